/*
 * Links NewsListFragment to its layout by looking up the news_container view and assigning it to
 * mNewsContainer, and undoes that on unbind. The lookup throws if the view is missing or of
 * another type, and unbind may run only once, since a second call throws IllegalStateException.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

public class NewsListFragment_ViewBinding implements Unbinder {
  private NewsListFragment target;

  @UiThread
  public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
    this.target = target;

    target.mNewsContainer = Utils.findRequiredViewAsType(source, R.id.news_container, "field 'mNewsContainer'", RefreshRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewsContainer = null;
  }
}
