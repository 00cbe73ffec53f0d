/*
 * Signs a user in with phone number and password, and opens the registration and forgot-password
 * screens for a result. The login click validates both fields, shows a progress dialog and sends
 * them through the injected presenter. onResult receives the reply and closes the dialog; on
 * success it stores the returned doctor, starts push registration, broadcasts a logged-in action
 * and finishes. Results from the two child screens refill the input fields in onActivityResult.
 */
package com.zd.yuyidoctor.mvp.view.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.di.DaggerAppComponent;
import app.di2.ConfigModule;
import app.net.request.MessageRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.memory.ObjectProvider;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.AsyncSaveQueue;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.CommonUtils;
import com.zd.yuyidoctor.mvp.view.common.BaseActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.service.GetuiIntentService;
import com.zd.yuyidoctor.mvp.view.service.GetuiPushService;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText mPhone;
    @BindView(R.id.et_password)
    EditText mPassword;

    /**
     * Set by LoginActivityInjector when injectDependencies runs in initView.
     */
    MessageRequest presenter;

    /**
     * Injected instance that a successful login passes data into and hands to AsyncSaveQueue; the
     * field itself is never reassigned here.
     */
    Doctor doctor;

    private ProgressDialog progressDialog;

    @Override
    protected int getDefaultStatusBarColor() {
        return getResources().getColor(R.color.colorPrimary);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * The reference is cleared only when the dialog was showing; a dialog already closed another
     * way stays referenced until showProgress replaces it.
     */
    private void dismissProgress() {
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    private void injectDependencies() {
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.dependencies(YuyiDoctorApplication.getComponent());
        builder.appModule(new ConfigModule(this));
        builder.build().injectLoginActivity(this);
    }

    @Override
    public <T> void onResult(int sequenceId, int statusCode, Result<T> result) {
        super.onResult(sequenceId, statusCode, result);
        // Only this sequence id is handled; any other reply is seen only by the base class.
        switch (sequenceId) {
            case 65280: { //手机号码+密码登录
                dismissProgress();
                handleResult(statusCode, result, new ResultCallback<Doctor>() {

                    @Override
                    public boolean onSuccess(Result<Doctor> result) {
                        // resetWithDoctor is called on the injected instance with the returned
                        // one, so it is the injected object, not the returned one, that gets
                        // enqueued for saving.
                        Doctor doctor = result.getData();
                        LoginActivity.this.doctor.resetWithDoctor(doctor);

                        // Enqueued under 65280, the same value as this reply's sequence id.
                        AsyncSaveQueue.enqueue(65280, LoginActivity.this.doctor);

                        // 注册个推推送服务
                        PushManager.getInstance().initialize(getApplicationContext(), GetuiPushService.class);
                        // Uses the application context, so push registration is not bound to this
                        // activity, which finishes a few lines later.
                        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GetuiIntentService.class);

                        // Login is announced as a broadcast rather than an activity result; the
                        // activity then finishes without calling setResult.
                        Intent loginedIntent = new Intent("com.zd.yuyidoctor.intent.action.Logined");
                        sendBroadcast(loginedIntent);
                        finish();
                        return true;
                    }


                    @Override
                    public boolean onError(int code, String message) {
                        // Errors show the server message in a long toast and return true; the
                        // dialog was already dismissed before handleResult.
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        return true;
                    }

                    @Override
                    public boolean onNetworkError(Throwable throwable) {
                        Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_LONG).show();
                        return true;
                    }

                });
            }
            break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        injectDependencies();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves the fields untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both request codes, 65280 from forgot-password and 65281 from register, refill
                // the fields the same way. An extra the child didn't put, such as password from
                // ForgetPasswordActivity, comes back null.
                case 65280:
                case 65281:
                    String mobile = data.getStringExtra("mobile");
                    String password = data.getStringExtra("password");
                    mPhone.setText(mobile);
                    mPassword.setText(password);
                    break;

                default:
                    break;
            }
        }
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login: //登录
                // The flag is reset on every login click, before validation and whatever its
                // outcome.
                ObjectProvider.sharedInstance().set("tokenInvalid", false);
                String phoneNo = mPhone.getText().toString().trim();
                String password = mPassword.getText().toString().trim();
                if (!CommonUtils.isPhoneNumber(phoneNo)) {
                    Toast.makeText(LoginActivity.this, "手机号码格式有误", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!CommonUtils.isValidPassword(password)) {
                    Toast.makeText(LoginActivity.this, "密码格式有误", Toast.LENGTH_LONG).show();
                    return;
                }
                // The dialog stays up until the login reply reaches onResult.
                showProgress("正在登录中");
                // Sends the validated number and password; the reply arrives in onResult with
                // sequence id 65280.
                presenter.sendVoiceMessage(phoneNo, password);
                break;
            case R.id.tv_register://免费注册
                // The request codes used here must match the cases in onActivityResult.
                startActivityForResult(new Intent(this, RegisterActivity.class), 65281);
                break;
            case R.id.tv_forget_pwd: //忘记密码
                startActivityForResult(new Intent(LoginActivity.this, ForgetPasswordActivity.class), 65280);
                break;
        }
    }

    /**
     * Replaces any showing dialog with a new one carrying message.
     */
    private void showProgress(String message) {
        dismissProgress();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
