/*
 * Shows the qualification fragment titled "专业资质" in the layout's container, adding it only when
 * there is no saved state so a recreated activity keeps the restored fragment instead of adding a
 * second copy.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import android.os.Bundle;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.QualificationFragment;

public class ProfessionalQualificationActivity extends FragmentActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(QualificationFragment.class, "专业资质", "", false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_professional_qualification;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }
}
