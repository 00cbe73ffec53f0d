/*
 * ButterKnife binding for BloodSugarDetailFragment. The constructor looks up each of the six
 * annotated views in the inflated layout and assigns it to the fragment's field. unbind clears
 * those fields again.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodsugar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.zd.yuyidoctor.R;

public class BloodSugarDetailFragment_ViewBinding implements Unbinder {
  private BloodSugarDetailFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or its view has another
   * type, so the layout and these fields must stay in step.
   */
  public BloodSugarDetailFragment_ViewBinding(BloodSugarDetailFragment target, View source) {
    this.target = target;

    target.mDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mDay'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mResultType = Utils.findRequiredViewAsType(source, R.id.tv_result_type, "field 'mResultType'", TextView.class);
    target.mValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mValue'", TextView.class);
    target.mBloodPressureChart = Utils.findRequiredViewAsType(source, R.id.blood_pressure_chart, "field 'mBloodPressureChart'", LineChart.class);
    target.mMonth = Utils.findRequiredViewAsType(source, R.id.month, "field 'mMonth'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException, because target is set to null on the first call.
   */
  @Override
  public void unbind() {
    BloodSugarDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDay = null;
    target.mTime = null;
    target.mResultType = null;
    target.mValue = null;
    target.mBloodPressureChart = null;
    target.mMonth = null;
  }
}
