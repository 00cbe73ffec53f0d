/*
 * Binds the fragment's tab layout and view pager by id from the inflated view, and unbind nulls
 * them again. Each lookup is a required lookup, so the view must contain both ids.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;

public class DoctorCenterHistoryRecordFragment_ViewBinding implements Unbinder {
  private DoctorCenterHistoryRecordFragment target;

  public DoctorCenterHistoryRecordFragment_ViewBinding(DoctorCenterHistoryRecordFragment target,
      View source) {
    this.target = target;

    target.mHistoryRecordTab = Utils.findRequiredViewAsType(source, R.id.history_record_tab, "field 'mHistoryRecordTab'", TabLayout.class);
    target.mHistoryRecordContainer = Utils.findRequiredViewAsType(source, R.id.history_record_container, "field 'mHistoryRecordContainer'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DoctorCenterHistoryRecordFragment target = this.target;
    // Unbind works only once: it clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryRecordTab = null;
    target.mHistoryRecordContainer = null;
  }
}
