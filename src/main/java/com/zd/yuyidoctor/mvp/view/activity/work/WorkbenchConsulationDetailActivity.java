/*
 * Hosts a consultation detail screen inside a fragment container and, on first creation, shows
 * WorkbenchConsulationDetailFragment with the moduleId taken from the launching intent. A bound
 * image button opens the patient archives fragment using patientId and recordType, which are
 * public fields that other code assigns. hidePatientArchivesButton and showPatientArchivesButton
 * let other code toggle that button's visibility.
 */
package com.zd.yuyidoctor.mvp.view.activity.work;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.PatientArchivesFragment;
import com.zd.yuyidoctor.mvp.view.fragment.work.WorkbenchConsulationDetailFragment;

public class WorkbenchConsulationDetailActivity extends FragmentActivity {

    @BindView(R.id.jump_patient_archive)
    ImageView mJump2PatientArchives;
    public String patientId;
    public int recordType;

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_workbench_consulation_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // savedInstanceState is null only on a fresh start, so the detail fragment is not shown a
        // second time when the activity is recreated.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            // moduleId falls back to 0 when the intent carries none.
            bundle.putInt("moduleId", getIntent().getIntExtra("moduleId", 0));
            showFragmentWithBundle(WorkbenchConsulationDetailFragment.class, "咨询详情", "", bundle, false);
        }
    }

    @OnClick(R.id.jump_patient_archive)
    public void onViewClicked() {
        // patientId and recordType are read at click time, so they hold whatever was last assigned
        // to the public fields, or null and 0 if nothing assigned them.
        Bundle bundle = new Bundle();
        bundle.putString("patientId", patientId);
        bundle.putInt("type", recordType);
        bundle.putBoolean("fromWorkbench", true);
        showFragmentWithBundle(PatientArchivesFragment.class, "患者档案", "咨询详情", bundle, false);
    }

    public void hidePatientArchivesButton() {
        mJump2PatientArchives.setVisibility(View.GONE);
    }

    public void showPatientArchivesButton() {
        mJump2PatientArchives.setVisibility(View.VISIBLE);
    }
}
