/*
 * Hosts ServicePlanNewFragment inside R.id.container of the activity_service_plan_new layout. It
 * shows the fragment with a fixed title only on a fresh start: after recreation savedInstanceState
 * is non-null, so no second fragment is added.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import android.os.Bundle;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ServicePlanNewFragment;

public class ServicePlanNewActivity extends FragmentActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(ServicePlanNewFragment.class, "我的服务计划", "", false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_service_plan_new;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }
}
