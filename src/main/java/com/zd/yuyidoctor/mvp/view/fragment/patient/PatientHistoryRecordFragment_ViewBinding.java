/*
 * Connects a PatientHistoryRecordFragment to its tab and pager views by id, and clears those
 * references when unbinding.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;

public class PatientHistoryRecordFragment_ViewBinding implements Unbinder {
  private PatientHistoryRecordFragment target;

  public PatientHistoryRecordFragment_ViewBinding(PatientHistoryRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing from source or the view has a
    // different type.
    target.mHistoryRecordTab = Utils.findRequiredViewAsType(source, R.id.history_record_tab, "field 'mHistoryRecordTab'", TabLayout.class);
    target.mHistoryRecordContainer = Utils.findRequiredViewAsType(source, R.id.history_record_container, "field 'mHistoryRecordContainer'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PatientHistoryRecordFragment target = this.target;
    // target is cleared before the fields, so any second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryRecordTab = null;
    target.mHistoryRecordContainer = null;
  }
}
