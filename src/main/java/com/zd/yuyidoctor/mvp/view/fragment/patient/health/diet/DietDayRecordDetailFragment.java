package com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.di.PatientFragmentComponent;
import app.di2.StorageModule;
import app.net.request.DoctorRequest;

import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.health.diet.DietDayRecordEntity;
import com.zd.repository.entity.health.diet.MealEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ToastUtils;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;

/**
 * One patient's diet for one day: a page per meal (breakfast, lunch, dinner, extra meal) and the
 * doctor's feedback for the day, a suggested calorie intake plus an optional advice. After a
 * successful upload the day is fetched again and shown.
 */
public class DietDayRecordDetailFragment extends BaseTitledFragment {

    /**
     * Set by DietDayRecordDetailInjector through initInjector(), before anything is sent.
     */
    DoctorRequest presenter;
    Doctor doctor;

    private static final String[] MEAL_TITLES = {"早餐", "午餐", "晚餐", "加餐"};

    private ViewPager mVpMeal;
    private ImageView mIvDoctor;
    private EditText mEtCalorie;
    private EditText mEtAdvice;

    private ProgressDialog progressDialog;
    private String patientId;
    private String ymd;
    private DietDayRecordEntity record;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_diet_day_record_detail;
    }

    @Override
    protected void initViews(View rootView) {
        // Must run before anything calls presenter or doctor.
        initInjector();
        mVpMeal = rootView.findViewById(R.id.vp_meal);
        mIvDoctor = rootView.findViewById(R.id.iv_doctor);
        mEtCalorie = rootView.findViewById(R.id.et_calorie);
        mEtAdvice = rootView.findViewById(R.id.et_advice);
        TabLayout tabLayout = rootView.findViewById(R.id.tl_meal);
        tabLayout.setupWithViewPager(mVpMeal);
        rootView.findViewById(R.id.btn_submit).setOnClickListener(v -> submitFeedback());

        Bundle bundle = getArguments();
        // With no arguments nothing is shown and nothing can be sent.
        if (bundle != null) {
            patientId = bundle.getString("patientId");
            ymd = bundle.getString("diet_ymd");
            showRecord(bundle.getParcelable("data"));
        }
    }

    private void initInjector() {
        PatientFragmentComponent.Builder builder = PatientFragmentComponent.builder();
        builder.setModule(new StorageModule(this));
        builder.setAppComponent(YuyiDoctorApplication.getComponent());
        builder.build().injectDietDayRecordDetailFragment(this);
    }

    /**
     * Rebuilds the meal pages and fills the feedback fields with what the doctor already gave.
     */
    private void showRecord(DietDayRecordEntity entity) {
        record = entity;
        mVpMeal.setAdapter(new MealPagerAdapter());
        DietDayRecordEntity.DoctorBean feedback = entity == null ? null : entity.getDoctor();
        if (feedback != null) {
            ImageLoader.with(getContext()).load(feedback.getHead_pic()).into(mIvDoctor);
            mEtCalorie.setText(feedback.getCalorie());
            mEtAdvice.setText(feedback.getAdvice());
        }
    }

    /**
     * The meal of the given type (1 to 4), or null when the patient recorded none.
     */
    private MealEntity findMeal(int type) {
        if (record == null || record.getRecord() == null) {
            return null;
        }
        for (MealEntity meal : record.getRecord()) {
            if (String.valueOf(type).equals(meal.getType())) {
                return meal;
            }
        }
        return null;
    }

    /**
     * The calorie is required; the advice may stay empty.
     */
    private void submitFeedback() {
        String calorie = mEtCalorie.getText().toString().trim();
        String advice = mEtAdvice.getText().toString().trim();
        if (TextUtils.isEmpty(calorie)) {
            ToastUtils.showToastMessage(mEtCalorie, "请填写建议摄入的热量！");
            return;
        }
        showProgress(1);
        presenter.queryDoctorsByFilter(doctor.getUid(), patientId, ymd, calorie, advice);
    }

    @Override
    public <T> void onResult(int methodId, int statusCode, Result<T> result) {
        switch (methodId) {
            // The upload: on success the progress dialog stays up while the day is fetched again.
            case 65388: {
                handleResult(statusCode, result, new ResultCallback<String>() {
                    @Override
                    public boolean onSuccess(Result<String> result) {
                        showProgress(2);
                        presenter.queryDoctorSchedule(doctor.getUid(), patientId, ymd);
                        return true;
                    }

                    @Override
                    public boolean onError(int code, String msg) {
                        dismissProgress();
                        return super.onError(code, msg);
                    }

                    @Override
                    public boolean onNetworkError(Throwable e) {
                        dismissProgress();
                        return super.onNetworkError(e);
                    }
                });
                break;
            }
            // The day fetched again; every outcome dismisses the progress dialog.
            case 65387: {
                handleResult(statusCode, result, new ResultCallback<DietDayRecordEntity>() {
                    @Override
                    public boolean onSuccess(Result<DietDayRecordEntity> result) {
                        dismissProgress();
                        showRecord(result.getData());
                        return true;
                    }

                    @Override
                    public boolean onError(int code, String msg) {
                        dismissProgress();
                        return super.onError(code, msg);
                    }

                    @Override
                    public boolean onNetworkError(Throwable e) {
                        dismissProgress();
                        return super.onNetworkError(e);
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 1 selects the upload message, any other value the reload message.
     */
    private void showProgress(int what) {
        dismissProgress();
        progressDialog = new ProgressDialog(getContext());
        if (what == 1)
            progressDialog.setMessage("上传建议中, 请稍等~");
        else
            progressDialog.setMessage("更新数据, 请稍等~");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * One DietDayChildRecordDetailFragment per meal type, in MealEntity's order 1 to 4.
     */
    private class MealPagerAdapter extends FragmentPagerAdapter {

        MealPagerAdapter() {
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            DietDayChildRecordDetailFragment fragment = new DietDayChildRecordDetailFragment();
            Bundle args = new Bundle();
            args.putParcelable("data", findMeal(position + 1));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return MEAL_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return MEAL_TITLES[position];
        }
    }
}
