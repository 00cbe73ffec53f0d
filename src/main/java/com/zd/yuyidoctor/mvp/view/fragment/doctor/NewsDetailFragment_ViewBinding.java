/*
 * Binds NewsDetailFragment's list view from its layout, failing when the id is missing, and clears
 * it on unbind, which throws if called a second time.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

public class NewsDetailFragment_ViewBinding implements Unbinder {
  private NewsDetailFragment target;

  public NewsDetailFragment_ViewBinding(NewsDetailFragment target, View source) {
    this.target = target;

    target.mNewsDetailContainer = Utils.findRequiredViewAsType(source, R.id.news_detail_container, "field 'mNewsDetailContainer'", RefreshRecycleView.class);
  }

  @Override
  public void unbind() {
    NewsDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewsDetailContainer = null;
  }
}
