/*
 * Loads and edits the doctor's profile text in four input fields. initView sets up the toolbar,
 * injects presenter and doctor, then requests the stored summary with pinMessage. The save button
 * trims the four fields and sends them with sendMessageWithExtras. Both responses come back
 * through onResult, keyed by request id: one fills the inputs and the other shows a saved toast.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import app.di2.ConfigModule;
import app.di.DaggerAppComponent;
import app.net.request.MessageRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.doctor.SummaryEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.DisplayUtils;
import com.zd.yuyidoctor.mvp.view.common.BaseActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;

public class SummaryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.specialty_input)
    EditText mSpecialtyInput;
    @BindView(R.id.experience_input)
    EditText mExperienceInput;
    @BindView(R.id.qualifications_input)
    EditText mQualificationsInput;
    @BindView(R.id.honor_input)
    EditText mHonorInput;

    /**
     * Injected by createStatusBarView; initView calls pinMessage right after with doctor's uid, so
     * that order must hold.
     */
    MessageRequest presenter;
    Doctor doctor;

    private void createStatusBarView() {
        // Builds the app component with this activity's ConfigModule and injects presenter and
        // doctor.
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.dependencies(YuyiDoctorApplication.getComponent());
        builder.appModule(new ConfigModule(this));
        builder.build().injectSummaryActivity(this);
    }

    private void setupStatusBar() {
        mToolbar.setTitle("我的简介");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> finish());
        mToolbar.requestFocus();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setupStatusBar();
        createStatusBarView();
        // Must come after createStatusBarView, which sets presenter and doctor.
        presenter.pinMessage(doctor.getUid());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_doctor_summary;
    }

    @OnClick(R.id.save)
    public void onViewClicked() {
        DisplayUtils.hideKeyboard(this, mSpecialtyInput);
        // Each field is trimmed but not otherwise checked, so blank fields are sent as empty
        // strings.
        String specialty = mSpecialtyInput.getText().toString().trim();
        String experience = mExperienceInput.getText().toString().trim();
        String qualifications = mQualificationsInput.getText().toString().trim();
        String honor = mHonorInput.getText().toString().trim();
        presenter.sendMessageWithExtras(specialty, experience, qualifications, honor, doctor.getUid());
    }

    @Override
    public <T> void onResult(int requestId, int resultType, Result<T> result) {
        // summary loaded
        if (requestId == 65299) {
            handleResult(resultType, result, new ResultCallback<SummaryEntity>() {
                @Override
                public boolean onSuccess(Result<SummaryEntity> result) {
                    SummaryEntity summaryEntity = result.getData();
                    // Only non-empty values are written, so a blank server field leaves whatever
                    // the input already holds, such as text typed before the response arrived.
                    if (!TextUtils.isEmpty(summaryEntity.getSpeciality())) mSpecialtyInput.setText(summaryEntity.getSpeciality());
                    if (!TextUtils.isEmpty(summaryEntity.getExperience())) mExperienceInput.setText(summaryEntity.getExperience());
                    if (!TextUtils.isEmpty(summaryEntity.getQualification())) mQualificationsInput.setText(summaryEntity.getQualification());
                    if (!TextUtils.isEmpty(summaryEntity.getHonor())) mHonorInput.setText(summaryEntity.getHonor());
                    return true;
                }
            });
        // summary saved
        }else if (requestId == 65291){
            // The save response's data is not read here. Success only shows a toast, and errors go
            // to ResultCallback's own implementations.
            handleResult(resultType, result, new ResultCallback<T>() {
                @Override
                public boolean onSuccess(Result<T> result) {
                    Toast.makeText(SummaryActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        }
    }
}
