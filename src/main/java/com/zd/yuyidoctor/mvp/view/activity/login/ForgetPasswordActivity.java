/*
 * Lets a user reset a forgotten password by phone. A fetch-code click validates the number,
 * remembers it in phone, shows a progress dialog and starts a 60-second countdown whose
 * subscription sends the code request through presenter. A confirm click checks several things:
 * the entered number must match the remembered one, both passwords must be valid and equal, and
 * the code must be six digits; it then submits through presenter. Replies arrive in onResult,
 * which closes the dialog and then either resets the countdown button on failure or returns the
 * phone to the caller and finishes. Dependencies must be injected in initView before any click,
 * since both click paths use presenter.
 */
package com.zd.yuyidoctor.mvp.view.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.CommonUtils;
import com.zd.yuyidoctor.app.util.DisplayUtils;
import com.zd.yuyidoctor.app.util.ToastUtils;
import com.zd.yuyidoctor.mvp.view.common.BaseActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import io.reactivex.schedulers.Schedulers;

public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_phone)
    EditText mPhone;
    @BindView(R.id.et_code)
    EditText mCode;
    @BindView(R.id.et_pwd)
    EditText mPwd;
    @BindView(R.id.iv_pwd_hind)
    ImageView mPwdHind;
    @BindView(R.id.et_pwd_confirm)
    EditText mPwdConfirm;

    /**
     * Filled by ForgetPasswordActivityInjector during injectDependencies, so it is null until
     * initView has run.
     */
    MessageRequest presenter;
    /**
     * Injected alongside presenter through ForgetPasswordActivityInjector.
     */
    Doctor doctor;

    /**
     * Stays false until the eye icon is first clicked, so the first click switches both password
     * fields to visible text.
     */
    private boolean passwordVisible;
    /**
     * Subscription of the current countdown; null when none has started or after cancelCountdown
     * has disposed it.
     */
    private Disposable countdownDisposable;
    /**
     * Number used for the last code request; the confirm path requires the entered number to equal
     * it, and the success reply hands it back to the caller.
     */
    private String phone;
    /**
     * At most one dialog exists at a time, because showProgress dismisses any previous one before
     * creating another.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getDefaultStatusBarColor() {
        return getResources().getColor(R.color.colorPrimary);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Disposing the countdown before super.onDestroy stops interval ticks from writing to the
        // button after the activity is gone.
        cancelCountdown();
        super.onDestroy();
    }

    /**
     * Disposes only a still-active subscription, so calling it again, or with no countdown
     * started, does nothing.
     */
    private void cancelCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * Hides the dialog if it is showing and drops the reference either way, so the next
     * showProgress starts from null.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Builds the Dagger component on top of the application component and injects presenter and
     * doctor into this activity; this must run before any click uses presenter.
     */
    private void injectDependencies() {
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.dependencies(YuyiDoctorApplication.getComponent());
        builder.appModule(new ConfigModule(this));
        builder.build().injectForgetPasswordActivity(this);
    }

    private void setupToolbar() {
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        // The navigation arrow closes the screen without setting a result.
        mToolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        injectDependencies();
        setupToolbar();
    }

    /**
     * One handler for the four bound views, dispatched on view id; the listeners are attached in
     * ForgetPasswordActivity_ViewBinding.
     */
    @OnClick({R.id.iv_pwd_hind, R.id.btn_confirm_modified, R.id.btn_refetch_code, R.id.root_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_modified: //修改密码
                String phoneNo = mPhone.getText().toString().trim();
                String password = mPwd.getText().toString().trim();
                String confirmPwd = mPwdConfirm.getText().toString().trim();
                String code = mCode.getText().toString().trim();
                // Shows the phone-format toast both for a malformed number and for one that
                // differs from phone. Before any code fetch phone is null, so equals is false and
                // the submit always stops here.
                if (!(CommonUtils.isPhoneNumber(phoneNo) && phoneNo.equals(phone))) {
                    ToastUtils.showToast(mPwd, "手机号码格式有误");
                    return;
                }
                // Both fields are checked for format before they are compared, so two equal but
                // invalid passwords still get the format toast.
                if (!CommonUtils.isValidPassword(password) || !CommonUtils.isValidPassword(confirmPwd)) {
                    ToastUtils.showToast(mPwd, "密码格式有误");
                    return;
                }
                if (!password.equals(confirmPwd)) {
                    ToastUtils.showToast(mPwd, "密码错误");
                    return;
                }
                if (!CommonUtils.isSixDigitCode(code)) {
                    ToastUtils.showToast(mPwd, "验证码格式错误");
                    return;
                }
                // Type 1 selects the reset message; the dialog stays up until onResult dismisses
                // it.
                showProgress(1);
                // Sends the number, new password and code; the reply comes back through onResult.
                presenter.sendTextMessage(phoneNo, password, code);
                break;
            case R.id.btn_refetch_code: //重新发送短信验证码
                // Stored before validation, so an invalid entry still replaces the previously
                // remembered number.
                phone = mPhone.getText().toString().trim();
                if (!CommonUtils.isPhoneNumber(phone)) {
                    ToastUtils.showToast(view, "手机号码格式有误");
                    return;
                }
                // Type 0 selects the send-code message; the request itself goes out when the
                // countdown subscribes.
                showProgress(0);
                // The clicked view is the fetch-code button, cast to TextView so the countdown can
                // rewrite its label.
                startCountdown((TextView) view, 60, phone);
                break;
            case R.id.iv_pwd_hind:
                if (passwordVisible) { //隐藏密码
                    mPwdHind.setImageResource(R.drawable.ic_eye_close);
                    // Both password fields and the eye icon are switched together, which keeps the
                    // two fields in the same visibility.
                    mPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mPwdConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    passwordVisible = false;
                } else { //显示密码
                    mPwdHind.setImageResource(R.drawable.ic_eye_open);
                    mPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mPwdConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    passwordVisible = true;
                }
                break;
            case R.id.root_view:
                // Tapping the background hides the soft keyboard for whichever view currently has
                // focus.
                DisplayUtils.hideKeyboard(this, getWindow().getDecorView().findFocus());
                break;
        }
    }

    @Override
    public <T> void onResult(int sequenceId, int statusCode, Result<T> result) {
        // The base class sees every reply first; the switch then handles only the two sequence ids
        // this screen uses and ignores all others.
        super.onResult(sequenceId, statusCode, result);
        switch (sequenceId) {
            // Reply to the code request. On an error or a network failure, the countdown is
            // cancelled and the button is re-enabled at once instead of waiting out 60 seconds.
            case 65282: //发送手机验证码
                dismissProgress();
                handleResult(statusCode, result, new ResultCallback<T>() {
                    @Override
                    public boolean onSuccess(Result<T> result) {
                        ToastUtils.showToastText(mPhone, "发送成功");
                        return true;
                    }

                    @Override
                    public boolean onError(int code, String message) {
                        // Cancelling before re-enabling matters, because otherwise the next tick
                        // would overwrite the label again.
                        cancelCountdown();
                        TextView refetchCode = findViewById(R.id.btn_refetch_code);
                        refetchCode.setEnabled(true);
                        refetchCode.setText("重新获取");
                        return super.onError(code, message);
                    }

                    @Override
                    public boolean onNetworkError(Throwable throwable) {
                        cancelCountdown();
                        TextView refetchCode = findViewById(R.id.btn_refetch_code);
                        refetchCode.setEnabled(true);
                        refetchCode.setText("重新获取");
                        return super.onNetworkError(throwable);
                    }
                });
                break;
            // Reply to the reset request; only success is overridden, so errors use
            // ResultCallback's defaults.
            case 65284: //忘记密码修改密码
                dismissProgress();
                handleResult(statusCode, result, new ResultCallback<T>() {

                    @Override
                    public boolean onSuccess(Result<T> result) {
                        Toast.makeText(ForgetPasswordActivity.this, "成功修改密码", Toast.LENGTH_SHORT).show();
                        Intent data = new Intent();
                        // Returns the remembered phone under "mobile"; LoginActivity reads this
                        // extra for request code 65280 and puts it into its phone field.
                        data.putExtra("mobile", phone);
                        setResult(RESULT_OK, data);
                        finish();
                        return true;
                    }
                });
                break;
        }
    }

    // Counts down from time to 0 once per second, requesting the code on subscribe
    private void startCountdown(TextView view, int time, String phone) {
        // intervalRange(0, time + 1, ...) emits 0 through time with no initial delay, and map
        // turns each value t into time - t. For time 60 that is 61 values, 60 down to 0, one per
        // second on the io scheduler, then moved to the main thread. doOnSubscribe runs on the
        // subscribing thread, which is the UI thread here; it disables the button and issues the
        // code request. Value 0 re-enables the button with the re-fetch label, then completion
        // follows and sets the label once more, so the doOnComplete text is what remains.
        countdownDisposable = Observable.intervalRange(0L, time + 1, 0L, 1L, TimeUnit.SECONDS, Schedulers.io())
                .doOnSubscribe(disposable -> {
                    view.setEnabled(false);
                    presenter.queryMessage(2, phone);
                })
                .map(t -> time - t)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    view.setEnabled(true);
                    view.setText("获取验证码");
                })
                .subscribe(i -> {
                    if (i == 0) {
                        view.setEnabled(true);
                        view.setText("重新获取");
                    } else {
                        view.setText("剩余" + i + "秒");
                    }
                });
    }

    /**
     * Type 0 or 1 picks the message; any other value leaves progressDialog null after
     * dismissProgress, so nothing is shown.
     */
    private void showProgress(int type) {
        dismissProgress();
        switch (type) {
            case 0:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在发送验证码,请稍后~");
                break;
            case 1:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在重置密码,请稍后~");
                break;
            default:
                break;
        }
        if (progressDialog != null) {
            // Outside touches don't close the dialog; only dismissProgress or the back key do.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
}
