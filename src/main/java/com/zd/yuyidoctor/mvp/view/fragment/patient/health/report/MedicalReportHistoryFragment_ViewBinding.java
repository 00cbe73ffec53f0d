/*
 * Looks up the fragment's refreshable list view by id when constructed and clears it in unbind;
 * the lookup is required, so a layout without that id throws instead of leaving the field null.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

public class MedicalReportHistoryFragment_ViewBinding implements Unbinder {
  private MedicalReportHistoryFragment target;

  @UiThread
  public MedicalReportHistoryFragment_ViewBinding(MedicalReportHistoryFragment target, View source) {
    this.target = target;

    target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.rcl_report_container, "field 'mRefreshRecycleView'", RefreshRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalReportHistoryFragment target = this.target;
    // The target is nulled on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshRecycleView = null;
  }
}
