/*
 * Hosts the account fragment in this layout's container. It adds the fragment with its title only
 * on a fresh start, so a recreated activity keeps the restored fragment instead of adding a second
 * one.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import android.os.Bundle;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.AccountFragment;

public class AccountActivity extends FragmentActivity {

  @Override protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    if(savedInstanceState == null) {
      showFragment(AccountFragment.class, "我的账户", "", false);
    }
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_account;
  }

  @Override protected int getFragmentContainerId() {
    return R.id.container;
  }
}
