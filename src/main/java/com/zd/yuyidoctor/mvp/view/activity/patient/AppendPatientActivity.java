/*
 * Shows a QR code for the injected doctor and lets the whole page be shared as an image. initView
 * injects the doctor first. It then either loads the doctor's saved QR image or builds a new code,
 * using the avatar or a bundled drawable as the code's logo. After a new code is generated, its
 * file path is stored on the doctor and the doctor is queued for saving. The share button captures
 * the page view as a bitmap and hands it to the share helper. The share API gets this activity's
 * results in onActivityResult and is released in onDestroy.
 */
package com.zd.yuyidoctor.mvp.view.activity.patient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import app.di.DaggerAppComponent;
import app.di2.ConfigModule;
import app.share.ShareImageHelper;
import app.share.core.ShareApi;
import app.share.core.ShareListener;
import app.share.core.platform.SharePlatform;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.repository.entity.doctor.Doctor;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.AsyncSaveQueue;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ImageRequestBuilder;
import com.zd.yuyidoctor.app.util.ImageStorage;
import com.zd.yuyidoctor.app.util.QrCodeGenerator;
import com.zd.yuyidoctor.mvp.view.common.BaseActivity;

import java.util.Locale;

public class AppendPatientActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.qrcode)
    ImageView mQrcode;
    @BindView(R.id.page)
    View mPage;

    /**
     * Read by initView and generateQrcode, so it has to be set before either runs.
     */
    Doctor doctor;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_append_patient;
    }

    @Override
    protected boolean isPermissionRequired() {
        return false;
    }

    @Override
    protected String getPermissionRationale() {
        return "为了正常使用二维码功能,请授权存储相关的权限";
    }

    @Override
    protected int getPermissionRequestCode() {
        return 0xFF00;
    }

    @Override
    protected String[] getRequiredPermissions() {
        return permissions;
    }

    /**
     * Builds a new code whose image file path is qrcodeUrl. The image request loads the doctor's
     * avatar URL, or the bundled qrcode drawable when the avatar is null or empty, at 64x64 for
     * use as the code's logo.
     */
    private void generateQrcode(String qrcodeUrl) {
        ImageRequestBuilder<Bitmap> bitmapRequest = ImageLoader.with(this).asBitmap()
                .apply(new RequestOptions())
                .load(TextUtils.isEmpty(doctor.getAvatar()) ? (Object) Integer.valueOf(R.drawable.qrcode)
                        : (Object) doctor.getAvatar());
        bitmapRequest.applyOverrideSize(64, 64);
        bitmapRequest.applyDefaultOptions();
        bitmapRequest.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                // The generator is obtained for a key built from the uid, so a uid of 42 gives
                // yuyi_doctor_42.
                QrCodeGenerator generator = QrCodeGenerator.getInstance(String.format(Locale.CHINA, "yuyi_doctor_%s", doctor.getUid()));
                generator.setBackgroundColor(Color.TRANSPARENT);
                generator.setLogo(bitmap);
                generator.setLogoPath(qrcodeUrl);
                // The path is written to the doctor and the doctor is queued for saving only
                // inside this callback. A later visit then finds a non-empty QR value and loads it
                // instead of generating again.
                generator.generateInto(mQrcode, result -> {
                    doctor.setQrcode(qrcodeUrl);
                    AsyncSaveQueue.enqueue(0xFF00, doctor);
                });
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Falls back to the bundled qrcode drawable as the logo.
                onResourceReady(BitmapFactory.decodeResource(getResources(), R.drawable.qrcode), null);
            }
        });
    }

    /**
     * Captures mPage as a bitmap from its drawing cache and passes it to the share helper. Caching
     * is enabled only if it is off, and the cache is rebuilt so the current content is captured.
     */
    private void createStatusBarView() {
        if (!mPage.isDrawingCacheEnabled()) {
            mPage.setDrawingCacheEnabled(true);
        }

        mPage.buildDrawingCache();
        Bitmap shareBitmap = mPage.getDrawingCache();

        // The cache can be null, for example when the view has zero size, and in that case sharing
        // is skipped without any message.
        if (shareBitmap == null) {
            return;
        }

        // All four listener callbacks are empty, so only the helper's boolean result is acted on.
        // A false result shows a long toast saying the needed sharing apps are not installed.
        if (!ShareImageHelper.shareImage(shareBitmap, this, new ShareListener() {
            @Override
            public void onStart(SharePlatform share_media) {

            }

            @Override
            public void onError(SharePlatform share_media, Throwable throwable) {

            }

            @Override
            public void onComplete(SharePlatform share_media) {

            }

            @Override
            public void onCancel(SharePlatform share_media) {

            }
        })) {
            Toast.makeText(this, "目前预医到家医生App支持微信和QQ分享，但是系统检测到您还未安装相应的App！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the component from the application's component plus a config module for this
     * activity, then injects this activity. initView calls it before anything reads doctor.
     */
    private void setupActivityComponent() {
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.dependencies(YuyiDoctorApplication.getComponent());
        builder.appModule(new ConfigModule(this));
        builder.build().injectAppendPatientActivity(this);
    }

    private void initToolbar() {
        mToolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        mToolbar.setTitle("添加患者");
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setupActivityComponent();
        initToolbar();

        // A non-empty stored QR value is loaded straight into the image view. Otherwise a new file
        // path is made and a fresh code is generated.
        String qrcode = doctor.getQrcode();
        if (!TextUtils.isEmpty(qrcode)) {
            Glide.with(this).load(qrcode).into(mQrcode);
        } else {
            // The timestamp makes the file name differ on each generation: uid 7 at 1000 ms gives
            // qrcode_uid7_1000.png, resolved through ImageStorage.
            String qrcodeUrl = ImageStorage.getImagePath(getApplicationContext(), String.format(Locale.CHINA, "qrcode_uid%s_%d.png", doctor.getUid(), System.currentTimeMillis()));
            generateQrcode(qrcodeUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the share API after super; this pairs with the release in onDestroy.
        ShareApi.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The share API is released before super.onDestroy, pairing with the get calls in
        // onActivityResult.
        ShareApi.get(this).release();
        super.onDestroy();
    }

    @OnClick(R.id.share)
    public void onViewClicked() {
        createStatusBarView();
    }

    /**
     * Returned by getRequiredPermissions, while isPermissionRequired returns false for this
     * screen.
     */
    private static final String[] permissions = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.CALL_PHONE,
            android.Manifest.permission.READ_LOGS,
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.SET_DEBUG_APP,
            android.Manifest.permission.SYSTEM_ALERT_WINDOW,
            android.Manifest.permission.GET_ACCOUNTS,
            android.Manifest.permission.WRITE_APN_SETTINGS,
    };
}
