/*
 * Binds the RefreshRecycleView with id rcl_weight_container from the inflated layout into
 * WeightRecordHistoryFragment, and releases it again on unbind.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.weight;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

public class WeightRecordHistoryFragment_ViewBinding implements Unbinder {
  private WeightRecordHistoryFragment target;

  public WeightRecordHistoryFragment_ViewBinding(WeightRecordHistoryFragment target,
      View source) {
    this.target = target;

    target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.rcl_weight_container, "field 'mRefreshRecycleView'", RefreshRecycleView.class);
  }

  @Override
  public void unbind() {
    WeightRecordHistoryFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws. Clearing the field drops
    // the fragment's reference to the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshRecycleView = null;
  }
}
