/*
 * Connects HealthPlanFragment's five text rows to views in a layout and later disconnects them.
 * The constructor looks up each row by id and requires it to exist as a SeparatedTextview. unbind
 * nulls the rows and the stored target, so it may run once per binding; a second call throws
 * IllegalStateException.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;

public class HealthPlanFragment_ViewBinding implements Unbinder {
  private HealthPlanFragment target;

  public HealthPlanFragment_ViewBinding(HealthPlanFragment target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", SeparatedTextview.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", SeparatedTextview.class);
    target.mFreq = Utils.findRequiredViewAsType(source, R.id.freq, "field 'mFreq'", SeparatedTextview.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", SeparatedTextview.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'mEndTime'", SeparatedTextview.class);
  }

  @Override
  public void unbind() {
    HealthPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mProgress = null;
    target.mFreq = null;
    target.mDuration = null;
    target.mEndTime = null;
  }
}
