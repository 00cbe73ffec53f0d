/*
 * Shows the received-flag list fragment in this layout's container. It adds the fragment with its
 * title only when there is no saved state, so a recreated activity does not get a second copy.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import android.os.Bundle;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ReceivedFlagFragment;

public class FlagActivity extends FragmentActivity {

  @Override protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    if(savedInstanceState == null) {
      showFragment(ReceivedFlagFragment.class, "收到锦旗", "", false);
    }
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_received_flag_list;
  }

  @Override protected int getFragmentContainerId() {
    return R.id.container;
  }
}
