/*
 * Binds ReceivedFlagFragment's single list container field to its view by id when constructed,
 * failing if the id is missing or not a RefreshRecycleView; unbind nulls the field and the target,
 * so a second unbind throws.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

public class ReceivedFlagFragment_ViewBinding implements Unbinder {
  private ReceivedFlagFragment target;

  public ReceivedFlagFragment_ViewBinding(ReceivedFlagFragment target, View source) {
    this.target = target;

    target.mReceivedFlagListContainer = Utils.findRequiredViewAsType(source, R.id.received_flag_list_container, "field 'mReceivedFlagListContainer'", RefreshRecycleView.class);
  }

  @Override
  public void unbind() {
    ReceivedFlagFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReceivedFlagListContainer = null;
  }
}
