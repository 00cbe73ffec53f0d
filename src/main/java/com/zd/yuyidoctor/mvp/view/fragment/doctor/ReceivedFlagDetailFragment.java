/*
 * Shows the injected doctor's avatar and name, plus a fixed drawable in the flag image.
 * Dependencies come from a Dagger component built in initViews, and the views come from the
 * ButterKnife binding made in onCreateView and released in onDestroyView. showDoctorInfo needs
 * both: it reads the injected doctor and writes into the bound views.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.di.DaggerAppComponent;
import app.di2.ConfigModule;
import app.net.request.MessageRequest;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zd.repository.entity.doctor.Doctor;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ImageRequestBuilder;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;

import javax.inject.Inject;

public class ReceivedFlagDetailFragment extends BaseTitledFragment {
    @BindView(R.id.doctor_avatar)
    ImageView mAvatar;
    @BindView(R.id.doctor_name)
    TextView mName;
    @BindView(R.id.thanks)
    TextView mThanks;
    @BindView(R.id.received_flag)
    ImageView mReceivedFlag;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_received_flag_detail;
    }

    /**
     * Filled by injectDependencies; showDoctorInfo reads it, so it stays null until initViews has
     * run the injection.
     */
    @Inject
    Doctor doctor;
    @Inject
    MessageRequest presenter;
    /**
     * Binding created in onCreateView and released in onDestroyView; it is what nulls the four
     * view fields again.
     */
    Unbinder unbinder;

    private void injectDependencies() {
        DaggerAppComponent.builder()
                .appModule(new ConfigModule(this))
                .dependencies(YuyiDoctorApplication.getComponent())
                .build()
                .injectReceivedFlagDetailFragment(this);
    }


    @Override
    protected void initViews(View view) {
        // Injection has to come first because showDoctorInfo dereferences doctor right away;
        // reversing these calls would hit a NullPointerException.
        injectDependencies();

        showDoctorInfo();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the root view returned by the base class, so all four ids must exist in
        // activity_received_flag_detail.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding runs after the base teardown; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    private void showDoctorInfo() {
        // The placeholder and copy options are set on the builder before into() is given the
        // target view.
        ImageRequestBuilder<Drawable> builder = ImageLoader.with(this).load(doctor.getAvatar());
        builder.applyPlaceholder(R.drawable.avatar_placeholder);
        builder.applyCopyOptions();
        builder.into(mAvatar);
        mName.setText(doctor.getName());

        // The drawable id is boxed and passed to load, so this image always shows the same
        // resource and never uses data from doctor.
        ImageRequestBuilder<Drawable> flagRequest = ImageLoader.with(this).load(Integer.valueOf(R.drawable.splash_screen));
        flagRequest.applyPlaceholder(R.drawable.inset_patient_management);
        flagRequest.into(mReceivedFlag);
    }


}
