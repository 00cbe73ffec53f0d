/*
 * Runs the doctor settings screen: showing and opening the Alipay binding, clearing the cache and
 * logging out. The Alipay text is read from doctor both in initViews and each time the screen
 * becomes visible. Logout shows a progress dialog and calls presenter.queryDetail. The 65333
 * result closes the dialog; on success it resets and saves the doctor and finishes the host with
 * RESULT_OK, and on error it shows a failure toast.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.di.DaggerAppComponent;
import app.di2.ConfigModule;
import app.net.request.MessageRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.AsyncSaveQueue;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.CacheUtils;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;

public class SettingFragment extends BaseTitledFragment {

    @BindView(R.id.bind_alipay)
    SeparatedTextview mBindAlipay;
    @BindView(R.id.clear_cache)
    TextView mClearCache;

    MessageRequest presenter;
    Doctor doctor;

    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_setting;
    }

    /**
     * Re-reads the Alipay value on every visibility change, so a value changed while another
     * screen was in front shows on return.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        mBindAlipay.setSecondText(doctor.getAlipay());
    }

    @OnClick({R.id.bind_alipay, R.id.clear_cache, R.id.logout_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_alipay:
                ((FragmentActivity) activity).showFragment(BindAlipayFragment.class,
                        "绑定支付宝", currentTitle, false);
                break;
            case R.id.clear_cache:
                clearCache();
                break;
            case R.id.logout_btn:
                logout();
                break;
        }
    }

    private void clearCache() {
        // An empty size string counts as no cache; otherwise the cache is cleared and the returned
        // string is put in place of %s in the toast.
        String s = CacheUtils.getTotalCacheSize(getContext());
        if (!TextUtils.isEmpty(s)) {
            CacheUtils.clearAllCache(getContext());
            Toast.makeText(getContext(), String.format("清除了%s缓存", s), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "没有缓存可清除", Toast.LENGTH_SHORT).show();
        }
    }

    private void logout() {
        showLogoutProgress();
        presenter.queryDetail(doctor.getUid());
    }

    private void showLogoutProgress() {
        // Closing any dialog already showing first keeps a repeated logout tap from stacking
        // dialogs.
        dismissProgress();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在登出, 请稍等~");
        // Outside touches don't close the dialog; the back key still can, because cancelable keeps
        // its default.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void dismissProgress() {
        // The field is nulled only when the dialog was showing; a hidden one stays referenced
        // until showLogoutProgress replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void initViews(View view) {
        // Injection must come before doctor is read on the next line.
        injectDependencies();
        mBindAlipay.setSecondText(doctor.getAlipay());
    }

    private void injectDependencies() {
        DaggerAppComponent.builder()
                .dependencies(YuyiDoctorApplication.getComponent())
                .appModule(new ConfigModule(this))
                .build()
                .injectSettingFragment(this);
    }

    @Override
    public <T> void onResult(int requestCode, int resultCode, Result<T> result) {
        if (requestCode == 65333) {
            // The dialog is closed before the result is handled, so it goes away on both success
            // and failure.
            dismissProgress();
            handleResult(resultCode, result, new ResultCallback<T>() {
                @Override
                public boolean onSuccess(Result<T> result) {
                    // The doctor object is reset in place from a new Doctor rather than replaced,
                    // then queued for saving under code 65280.
                    doctor.resetWithDoctor(new Doctor());
                    AsyncSaveQueue.enqueue(65280, doctor);
                    ((FragmentActivity) (activity)).setResult(Activity.RESULT_OK);
                    ((FragmentActivity) (activity)).finish();
                    ((FragmentActivity) (activity)).finish();
                    return true;
                }

                @Override
                public boolean onError(int status, String message) {
                    Toast.makeText(getContext(), "登出失败", Toast.LENGTH_SHORT).show();
                    // After the toast, the base error handling still runs through super.
                    return super.onError(status, message);
                }

                @Override
                public boolean onNetworkError(Throwable throwable) {
                    Toast.makeText(getContext(), "登出失败", Toast.LENGTH_SHORT).show();
                    return super.onNetworkError(throwable);
                }
            });
        }
    }
}
