/*
 * Drives the doctor's personal center screen: it fills an avatar, a name and a three-part overview
 * from the shared doctor object, and routes each tapped entry to its screen once a login check
 * passes. initViews builds the injection component and then draws the view. Later redraws come
 * from loadData, from onResume while no uid is set, and from any sub-screen that returns
 * RESULT_OK. When a uid is present, mPresenter is asked for the doctor's status, and the status
 * result written back into the doctor object drives the qualification icon, the overview counts
 * and the history-record indicator.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import app.di.DaggerAppComponent;
import app.di2.ConfigModule;
import app.net.request.MessageRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.doctor.StatusEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.AsyncSaveQueue;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ImageRequestBuilder;
import com.zd.yuyidoctor.app.util.LoginChecker;
import com.zd.yuyidoctor.mvp.view.activity.doctor.AccountActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.DoctorInfoActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.FlagActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.HistoryRecordActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.LevelActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.NewsActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.ProfessionalQualificationActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.QualificationCardActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.ServicePlanNewActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.SettingActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.SignedActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.SummaryActivity;
import com.zd.yuyidoctor.mvp.view.common.BaseColorFragment;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.DoctorOverviewView;
import com.zd.yuyidoctor.mvp.view.widget.MutilDrawableTextView;

public class DoctorCenterFragment extends BaseColorFragment {
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.doctor_overview)
    DoctorOverviewView mDoctorOverview;
    @BindView(R.id.record)
    MutilDrawableTextView mHistoryRecord;
    @BindView(R.id.qualification)
    MutilDrawableTextView mQualification;
    /**
     * Doctor shown by every view and checked by every gate here; this class only reads it, and
     * changes it through its setters when a status result arrives.
     */
    Doctor doctor;

    MessageRequest mPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_doctor_center;
    }

    @Override
    protected void initViews(View rootView) {
        // Order matters: refreshView may call mPresenter for a logged-in doctor, so the injection
        // component is built first.
        initPresenter();
        refreshView();
    }

    @Override
    public int getThemeColor() {
        return Color.parseColor("#2893ff");
    }

    /**
     * Builds the injection component with a ConfigModule wrapping this fragment and the
     * application's component as its dependency, then injects this fragment into it.
     */
    private void initPresenter() {
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.appModule(new ConfigModule(this));
        builder.dependencies(YuyiDoctorApplication.getComponent()).build().injectDoctorCenterFragment(this);
    }

    @Override
    public void loadData() {
        refreshView();
    }

    /**
     * Redraws every doctor-bound view from the current doctor object and re-installs the overview
     * listeners; each overview tap must pass the login check before the signed, flag or level
     * screen opens.
     */
    private void refreshView() {
        mDoctorOverview.setValues(doctor.getSigns(), doctor.getFlags(), doctor.getLevel());
        mDoctorOverview.setClickListener(new DoctorOverviewView.OnOverviewClickListener() {
            @Override
            public void onFirstClick() {
                if (!LoginChecker.checkLogin(doctor, activity)) return;
                Intent intent = new Intent(getContext(), SignedActivity.class);
                startActivity(intent);
            }

            @Override
            public void onSecondClick() {
                if (!LoginChecker.checkLogin(doctor, activity)) return;
                Intent intent = new Intent(getContext(), FlagActivity.class);
                startActivity(intent);
            }

            @Override
            public void onThirdClick() {
                if (!LoginChecker.checkLogin(doctor, activity)) return;
                Intent intent = new Intent(getContext(), LevelActivity.class);
                startActivity(intent);
            }
        });
        ImageRequestBuilder<Drawable> request = ImageLoader.with(this).load(doctor.getAvatar());
        request.applyPlaceholder(R.drawable.avatar_placeholder);
        request.applyCopyOptions();
        request.into(mAvatar);

        // A missing doctor or an empty uid counts as logged out and shows a fixed not-logged-in
        // label instead of a name.
        if (doctor == null || TextUtils.isEmpty(doctor.getUid())) {
            mName.setText("未登录");
        } else mName.setText(doctor.getName());
        // Logged in: request fresh status for this uid. Logged out: drop both indicators so no
        // badge from an earlier status result remains.
        if (LoginChecker.isLoggedIn(doctor)) {
            mPresenter.unmuteConversation(doctor.getUid());
        } else {
            mQualification.clearIndicator();
            mHistoryRecord.clearIndicator();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible with a uid, the status is requested again,
        // keeping counts and icons current.
        if (!TextUtils.isEmpty(doctor.getUid())) {
            mPresenter.unmuteConversation(doctor.getUid());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sub-screens opened for result (doctor info, history, qualification form, settings)
        // trigger a full redraw only when they finish with RESULT_OK; any other result leaves the
        // view as it is.
        if (resultCode == Activity.RESULT_OK) refreshView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the logged-out state is redrawn on resume; a logged-in view is kept current through
        // onVisible and status results instead.
        if (TextUtils.isEmpty(doctor.getUid())) {
            refreshView();
        }
    }

    @OnClick({R.id.avatar, R.id.record, R.id.qualification, R.id.news, R.id.setting, R.id.account,
            R.id.service_plan, R.id.summary, R.id.online_service}) public void onViewClicked(View view) {
        // When checkLogin returns false, none of the entries below opens.
        if (!LoginChecker.checkLogin(doctor, activity)) return;
        switch (view.getId()) {
        case R.id.avatar:
            openDoctorInfo();
            break;
        case R.id.record:
            openHistoryRecord();
            break;
        case R.id.qualification:
            openQualification();
            break;
        case R.id.news:
            openNews();
            break;
        case R.id.setting:
            openSetting();
            break;
        case R.id.account:
            openAccount();
            break;
        case R.id.service_plan:
            // Verify status 2 is the same value that shows the audit-passed icon; any other status
            // keeps the service plan closed and shows a long toast instead.
            if (doctor.getVerifyStatus() == 2) {
                openServicePlan();
            } else {
                Toast.makeText(getContext(), "您的医生资质还未审核通过,请耐心等待审核通过后再进入您的服务计划设置相关选项~",
                        Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.summary:
            openSummary();
            break;
        case R.id.online_service:
            contactQq();
            break;
        }
    }

    /**
     * Copies verify status, signs, flags and level from the status entity into the doctor and
     * queues the doctor for saving. It then updates the qualification icon, the overview and the
     * history badge from the new values.
     */
    @Override public void onResult(int requestCode, int resultCode, Result response) {
        // result of the doctor status request
        if (requestCode == 65300) {
            handleResult(resultCode, response, new ResultCallback<StatusEntity>() {
                @Override public boolean onSuccess(Result<StatusEntity> response) {
                    StatusEntity statusEntity = response.getData();
                    doctor.setVerifyStatus(statusEntity.getVerify());
                    doctor.setSigns(statusEntity.getSigns());
                    doctor.setFlags(statusEntity.getFlags());
                    doctor.setLevel(statusEntity.getLevel());
                    AsyncSaveQueue.enqueue(65280, doctor);
                    updateQualificationIcon(statusEntity.getVerify());
                    mDoctorOverview.setValues(doctor.getSigns(), doctor.getFlags(), doctor.getLevel());
                    // A positive pending-feedback count, for example 3, puts the unfeedback badge
                    // on history records; 0 or a negative value clears it.
                    if (statusEntity.getWaiteedback() > 0) {
                        mHistoryRecord.setTargetResource(R.drawable.ic_unfeedback);
                    } else {
                        mHistoryRecord.clearIndicator();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Maps verify status 0, 1 and 2 to the perfecting, awaiting-audit and audit-passed icons; any
     * other value leaves the current icon unchanged.
     */
    private void updateQualificationIcon(Integer verifyStatus) {
        switch (verifyStatus) {
        case 0:
            mQualification.setTargetResource(R.drawable.ic_perfecting_qualification);
            break;
        case 1:
            mQualification.setTargetResource(R.drawable.ic_waitfor_audit);
            break;
        case 2:
            mQualification.setTargetResource(R.drawable.ic_audit_getthrough);
            break;
        default:
            break;
        }
    }

    private void openDoctorInfo() {
        Intent intent = new Intent(getContext(), DoctorInfoActivity.class);
        // Opened for result with code 65281, so a RESULT_OK return redraws the view through
        // onActivityResult.
        startActivityForResult(intent, 65281);
    }

    private void openHistoryRecord() {
        Intent intent = new Intent(getContext(), HistoryRecordActivity.class);
        startActivityForResult(intent, 255);
    }

    private void openServicePlan() {
        Intent intent = new Intent(getContext(), ServicePlanNewActivity.class);
        startActivity(intent);
    }

    private void openNews() {
        Intent intent = new Intent(getContext(), NewsActivity.class);
        startActivity(intent);
    }

    /**
     * Status 0 opens the qualification form for result with code 65282, and status 2 shows the
     * qualification card; status 1 and any other value open nothing.
     */
    private void openQualification() {
        switch (doctor.getVerifyStatus()) {
        case 0:
            Intent intent = new Intent(getContext(), ProfessionalQualificationActivity.class);
            startActivityForResult(intent, 65282);
            break;
        case 2:
            Intent qualification = new Intent(getContext(), QualificationCardActivity.class);
            startActivity(qualification);
            break;
        default:
            break;
        }
    }

    private void openSetting() {
        Intent intent = new Intent(getContext(), SettingActivity.class);
        startActivityForResult(intent, 65283);
    }

    private void openAccount() {
        Intent intent = new Intent(getContext(), AccountActivity.class);
        startActivity(intent);
    }

    private void openSummary() {
        Intent intent = new Intent(getContext(), SummaryActivity.class);
        startActivity(intent);
    }

    private void contactQq() {
        // opens a QQ chat with the customer service account
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
        // Asks the package manager whether any activity can handle the chat URI. With an empty
        // list the intent is not started, since starting it would throw ActivityNotFoundException,
        // and a long toast is shown instead.
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        if (list.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), "请先安装手机QQ再发起在线客服!", Toast.LENGTH_LONG).show();
        }
    }

}
