/*
 * Hosts the follow-up input fragment for one patient. It passes the patientId intent extra wrapped
 * in a ResultMessage and a needFinish flag set to true.
 */
package com.zd.yuyidoctor.mvp.view.activity.patient;

import android.os.Bundle;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultMessage;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.FollowUpInputFragment;

public class FollowUpInputActivity extends FragmentActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_follow_up_input;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Runs only on first creation, so after recreation the arguments are not rebuilt and no
        // second fragment is shown from here.
        if (savedInstanceState == null) {
            String patientId = getIntent().getStringExtra("patientId");
            ResultMessage params = new ResultMessage(false, patientId);

            Bundle bundle = new Bundle();
            bundle.putParcelable("params", params);
            bundle.putBoolean("needFinish", true);

            showFragmentWithBundle(FollowUpInputFragment.class, "随访反馈", "", bundle, false);
        }
    }
}
