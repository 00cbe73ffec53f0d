/*
 * Shows the details of one health plan for a patient. initViews injects the request object and
 * doctor, reads the plan and patient ids from the arguments and sends one consultDoctor request.
 * The reply comes back through onResult, and showPlanDetail writes the plan's name, follow-up
 * progress, frequency, duration and expiry time into five two-part text rows that
 * HealthPlanFragment_ViewBinding assigns.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health;

import android.os.Bundle;
import android.view.View;

import app.di.PatientFragmentComponent;
import app.di2.StorageModule;
import app.net.request.DoctorRequest;

import butterknife.BindView;

import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.patient.HealthPlanDetailEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;

public class HealthPlanFragment extends BaseTitledFragment {

    /**
     * The rows are package-private so the view binding class can assign and clear them.
     */
    @BindView(R.id.name)
    SeparatedTextview mName;
    @BindView(R.id.progress)
    SeparatedTextview mProgress;
    @BindView(R.id.freq)
    SeparatedTextview mFreq;
    @BindView(R.id.duration)
    SeparatedTextview mDuration;
    @BindView(R.id.end_time)
    SeparatedTextview mEndTime;
    DoctorRequest presenter;
    Doctor doctor;

    private void injectDependencies() {
        PatientFragmentComponent.Builder builder = PatientFragmentComponent.builder();
        builder.setModule(new StorageModule(this));
        builder.setAppComponent(YuyiDoctorApplication.getComponent());
        builder.build().injectHealthPlanFragment(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_health_plan;
    }

    @Override
    protected void initViews(View view) {
        // Must come first, because presenter and doctor are read just below.
        injectDependencies();
        Bundle arguments = getArguments();
        // Without arguments no request is sent, so showPlanDetail never runs.
        if (arguments != null) {
            String planId = arguments.getString("healthPlanId");
            String userId = arguments.getString("patientId");
            presenter.consultDoctor(userId, planId, doctor.getUid());
        }
    }

    @Override
    public <T> void onResult(int requestCode, int subCode, Result<T> result) {
        // Only replies tagged 65319 are read, and their data is taken as a HealthPlanDetailEntity.
        if (requestCode == 65319) {
            handleResult(subCode, result, new ResultCallback<HealthPlanDetailEntity>() {
                @Override
                public boolean onSuccess(Result<HealthPlanDetailEntity> dataResult) {
                    HealthPlanDetailEntity detail = dataResult.getData();
                    showPlanDetail(detail);
                    return true;
                }
            });
        }
    }

    private void showPlanDetail(HealthPlanDetailEntity detail) {
        mName.setSecondText(detail.getName());
        // Progress reads completed over total follow-ups; for example, hadfollow 3 and totalfollow
        // 10 give "3/10".
        mProgress.setSecondText(String.format("%s/%s", detail.getHadfollow(), detail.getTotalfollow()));
        mFreq.setSecondText(detail.getFrequency());
        mDuration.setSecondText(detail.getDuration());
        mEndTime.setSecondText(detail.getExpirationtime());
    }
}
