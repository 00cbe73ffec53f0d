package com.zd.yuyidoctor.mvp.view.activity.patient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import b.b.a.e_2;
import b.b.a.t.d_2;
import b.b.a.t.h.f_2;
import b.j.b.g_2;
import b.j.b.i_2;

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

/**
 * Shows the doctor's QR code and a share button that captures the page as an image. doctor must be
 * set before initView runs, since initView reads it immediately.
 */
public class AppendPatientActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.qrcode)
    ImageView mQrcode;
    @BindView(R.id.page)
    View mPage;

    /**
     * Set through AppendPatientDoctorSetter; if it is still null, initView throws a
     * NullPointerException.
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
     * The logo is the avatar, or the bundled qrcode drawable when the avatar is empty, loaded as a
     * 64x64 bitmap.
     */
    private void generateQrcode(String qrcodeUrl) {
        ImageRequestBuilder<Bitmap> bitmapRequest = ImageLoader.with(this).asBitmap()
                .a(new d_2())
                .a(TextUtils.isEmpty(doctor.getAvatar()) ? (Object) Integer.valueOf(R.drawable.qrcode)
                        : (Object) doctor.getAvatar());
        bitmapRequest.applyOverrideSize(64, 64);
        bitmapRequest.applyDefaultOptions();
        bitmapRequest.a(new f_2<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, b.b.a.t.i.d_2<? super Bitmap> transition) {
                // The content string is "yuyi_doctor_" plus the uid, e.g. uid 42 gives
                // "yuyi_doctor_42".
                QrCodeGenerator generator = QrCodeGenerator.getInstance(String.format(Locale.CHINA, "yuyi_doctor_%s", doctor.getUid()));
                generator.setBackgroundColor(Color.TRANSPARENT);
                generator.setLogo(bitmap);
                generator.setLogoPath(qrcodeUrl);
                // The path is stored and queued for saving only inside the completion callback.
                // Until it runs, getQrcode stays empty and the next visit generates the code
                // again.
                generator.generateInto(mQrcode, result -> {
                    doctor.setQrcode(qrcodeUrl);
                    AsyncSaveQueue.enqueue(0xFF00, doctor);
                });
            }
        });
    }

    /**
     * Captures mPage through its drawing cache and passes it to the share call. Returns silently
     * when no bitmap is available.
     */
    private void createStatusBarView() {
        if (!mPage.isDrawingCacheEnabled()) {
            mPage.setDrawingCacheEnabled(true);
        }

        mPage.buildDrawingCache();
        Bitmap shareBitmap = mPage.getDrawingCache();

        if (shareBitmap == null) {
            return;
        }

        // A false result shows the toast saying no supported sharing app is installed. The share
        // callbacks do nothing.
        if (!b.k.a.a_2.a(shareBitmap, this, new i_2() {
            @Override
            public void a(b.j.b.l.a_2 share_media) {

            }

            @Override
            public void a(b.j.b.l.a_2 share_media, Throwable throwable) {

            }

            @Override
            public void b(b.j.b.l.a_2 share_media) {

            }

            @Override
            public void c(b.j.b.l.a_2 share_media) {

            }
        })) {
            Toast.makeText(this, "目前预医到家医生App支持微信和QQ分享，但是系统检测到您还未安装相应的App！", Toast.LENGTH_LONG).show();
        }
    }

    private void setupActivityComponent() {
        b.k.b.b.a.c_2.b_2 builder = b.k.b.b.a.c_2.a();
        builder.a(YuyiDoctorApplication.getComponent());
        builder.a(new b.k.b.b.b.i_2(this));
        builder.a().a(this);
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

        // A stored path is shown as is. Otherwise the new file name joins uid and the current
        // time, e.g. uid 42 at 1700000000000 gives "qrcode_uid42_1700000000000.png", so each
        // generation writes a separate file.
        String qrcode = doctor.getQrcode();
        if (!TextUtils.isEmpty(qrcode)) {
            e_2.a(this).a(qrcode).a(mQrcode);
        } else {
            String qrcodeUrl = ImageStorage.getImagePath(getApplicationContext(), String.format(Locale.CHINA, "qrcode_uid%s_%d.png", doctor.getUid(), System.currentTimeMillis()));
            generateQrcode(qrcodeUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to g_2 after super; this pairs with the release in onDestroy.
        g_2.a(this).a(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy.
        g_2.a(this).a();
        super.onDestroy();
    }

    @OnClick(R.id.share)
    public void onViewClicked() {
        createStatusBarView();
    }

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
