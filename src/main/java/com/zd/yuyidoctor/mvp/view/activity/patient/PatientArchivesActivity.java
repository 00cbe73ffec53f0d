/*
 * Hosts a patient's archive fragment and a button that shows the history-record fragment, both
 * keyed by the patientId intent extra. The archive fragment also gets the type extra, which
 * defaults to 1 when absent. hideHistoryRecords and showHistoryRecords are public so other code
 * can toggle the button.
 */
package com.zd.yuyidoctor.mvp.view.activity.patient;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.PatientArchivesFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.PatientHistoryRecordFragment;

public class PatientArchivesActivity extends FragmentActivity {
    @BindView(R.id.history_records)
    ImageView mHistoryRecords;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_patient_archives;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Skipped on recreation, so the initial fragment is shown from here only once.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("patientId", getIntent().getStringExtra("patientId"));
            bundle.putInt("type", getIntent().getIntExtra("type", 1));

            showFragmentWithBundle(PatientArchivesFragment.class, "患者档案",  "", bundle, false);
        }
    }

    @OnClick(R.id.history_records)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("patientId", getIntent().getStringExtra("patientId"));

        showFragmentWithBundle(PatientHistoryRecordFragment.class, "历史记录",  "患者档案", bundle, false);
    }

    public void hideHistoryRecords() {
        mHistoryRecords.setVisibility(View.GONE);
    }

    public void showHistoryRecords() {
        mHistoryRecords.setVisibility(View.VISIBLE);
    }
}
