/*
 * Hosts the history record fragment in its container, adding it only on a fresh start, and lets
 * other code ask that fragment to finish with its result.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import android.os.Bundle;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.DoctorCenterHistoryRecordFragment;

public class HistoryRecordActivity extends FragmentActivity {

  @Override protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    if (savedInstanceState == null) {
      showFragment(DoctorCenterHistoryRecordFragment.class, "历史记录", "", false);
    }
  }

  /**
   * Finds the fragment through the inherited navigator; when it is not present nothing happens, so
   * calling this before the fragment is shown has no effect.
   */
  public void refreshFragment() {
    DoctorCenterHistoryRecordFragment historyRecordFragment = fragmentNavigator.findFragment(
        DoctorCenterHistoryRecordFragment.class);
    if (historyRecordFragment != null) {
      historyRecordFragment.finishWithResult();
    }
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_history_record;
  }

  @Override protected int getFragmentContainerId() {
    return R.id.container;
  }
}
