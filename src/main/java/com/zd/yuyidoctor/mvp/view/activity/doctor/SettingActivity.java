/*
 * Shows SettingFragment with a fixed title in R.id.container of activity_setting, but only when
 * savedInstanceState is null, so a recreated activity does not add the fragment a second time.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import android.os.Bundle;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.SettingFragment;

public class SettingActivity extends FragmentActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(SettingFragment.class, "设置", "", false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }
}
