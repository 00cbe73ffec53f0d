/*
 * Looks up the five views of MedicalReportDetailsFragment by resource id when constructed and
 * clears them in unbind. Each lookup is required, so a layout lacking any of these ids throws here
 * instead of leaving a null field.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;

public class MedicalReportDetailsFragment_ViewBinding implements Unbinder {
  private MedicalReportDetailsFragment target;

  @UiThread
  public MedicalReportDetailsFragment_ViewBinding(MedicalReportDetailsFragment target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has
    // another type.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvMedicalTime = Utils.findRequiredViewAsType(source, R.id.tv_medical_time, "field 'mTvMedicalTime'", TextView.class);
    target.mRvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'mRvImg'", RecyclerView.class);
    target.mClImg = Utils.findRequiredViewAsType(source, R.id.cl_img, "field 'mClImg'", ConstraintLayout.class);
    target.mTvSubmitTime = Utils.findRequiredViewAsType(source, R.id.tv_submint_time, "field 'mTvSubmitTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalReportDetailsFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvMedicalTime = null;
    target.mRvImg = null;
    target.mClImg = null;
    target.mTvSubmitTime = null;
  }
}
