/*
 * Connects BloodPressureDetailFragment to its layout. The constructor looks up each view id in the
 * source view and assigns the type-checked result to the fragment's package-visible fields. unbind
 * sets those fields back to null. unbind works once per binding; a second call throws.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodpressure;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.zd.yuyidoctor.R;

public class BloodPressureDetailFragment_ViewBinding implements Unbinder {
  private BloodPressureDetailFragment mTarget;

  public BloodPressureDetailFragment_ViewBinding(BloodPressureDetailFragment target, View source) {
    mTarget = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.mMonth = Utils.findRequiredViewAsType(source, R.id.month, "field 'mMonth'", TextView.class);
    target.mDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mDay'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mDiastole = Utils.findRequiredViewAsType(source, R.id.tv_diastole, "field 'mDiastole'", TextView.class);
    target.mShrink = Utils.findRequiredViewAsType(source, R.id.tv_shrink, "field 'mShrink'", TextView.class);
    target.mHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_heartRate, "field 'mHeartRate'", TextView.class);
    target.mBloodPressureChart = Utils.findRequiredViewAsType(source, R.id.blood_pressure_chart, "field 'mBloodPressureChart'", LineChart.class);
  }

  @Override
  public void unbind() {
    BloodPressureDetailFragment target = mTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing mTarget before the fields is what makes a repeated unbind hit the
    // IllegalStateException above.
    mTarget = null;

    target.mMonth = null;
    target.mDay = null;
    target.mTime = null;
    target.mDiastole = null;
    target.mShrink = null;
    target.mHeartRate = null;
    target.mBloodPressureChart = null;
  }
}
