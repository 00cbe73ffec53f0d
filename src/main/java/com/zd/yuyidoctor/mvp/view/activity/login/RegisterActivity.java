/*
 * Registration screen that hosts fragments in R.id.container and shows FetchCodeFragment first.
 */
package com.zd.yuyidoctor.mvp.view.activity.login;

import android.os.Bundle;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.fragment.login.FetchCodeFragment;

public class RegisterActivity extends FragmentActivity {
    @Override
    protected void initView(Bundle savedInstanceSate) {
        super.initView(savedInstanceSate);
        // Runs only on a fresh start; after recreation the fragment manager restores the fragments
        // already shown, and adding another would stack a duplicate.
        if (savedInstanceSate == null) {
            showFragment(FetchCodeFragment.class, "", "", false);
        }
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }

    @Override
    protected int getDefaultStatusBarColor() {
        return getResources().getColor(R.color.colorPrimary);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }
}
