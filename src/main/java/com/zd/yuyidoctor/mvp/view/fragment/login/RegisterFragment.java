/*
 * Final registration step: the user enters and confirms a password for the phone number passed in
 * the fragment's arguments under "phone". Both values are sent with presenter.sendFileMessage. An
 * eye icon switches both password fields between hidden and visible together. When result code
 * 65281 succeeds, the number and password go back to the hosting activity as "mobile" and
 * "password" extras with RESULT_OK, and the activity finishes.
 */
package com.zd.yuyidoctor.mvp.view.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;

import javax.inject.Inject;

public class RegisterFragment extends BaseTitledFragment {
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_pwd_hind)
    ImageView ivPwdHind;
    @BindView(R.id.et_pwd_confirm)
    EditText etPwdConfirm;
    /**
     * True while both password fields show plain text; it starts false, so the first tap on the
     * eye icon reveals the passwords.
     */
    private boolean isHider;
    /**
     * phone and password are saved at submit time so the later success callback can put them in
     * the result Intent.
     */
    private String phone;
    private String password;
    @Inject
    MessageRequest presenter;
    @Inject
    Doctor doctor;

    @OnClick({R.id.root_view, R.id.iv_pwd_hind, R.id.btn_register, R.id.tv_service_proto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pwd_hind:
                if (isHider) {
                    ivPwdHind.setImageResource(R.drawable.ic_eye_close);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etPwdConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isHider = false;
                } else {
                    ivPwdHind.setImageResource(R.drawable.ic_eye_open);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etPwdConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isHider = true;
                }
                break;
            case R.id.btn_register:
                // Arguments come from FetchCodeFragment's bundle; without them the phone number is
                // unknown and nothing is sent.
                Bundle arguments = getArguments();
                if (arguments != null) {
                    phone = arguments.getString("phone");
                    password = etPwd.getText().toString().trim();
                    String configPwd = etPwdConfirm.getText().toString().trim();
                    // Both entries must pass the format check before they are compared, so a
                    // malformed password gets the format message even when the two match.
                    if (CommonUtils.isValidPassword(password) && CommonUtils.isValidPassword(configPwd)) {
                        if (password.equals(configPwd)) {
                            presenter.sendFileMessage(phone, password);
                        } else {
                            ToastUtils.showToast(view, "密码有误");
                        }
                    } else {
                        ToastUtils.showToast(view, "密码格式错误");
                    }
                } else {
                    Toast.makeText(view.getContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_service_proto:
                ((FragmentActivity) activity).showFragment(UserProtocolFragment.class, "用户协议", currentTitle, false);
                break;
            case R.id.root_view:
                View focus = activity.getWindow().getDecorView().findFocus();
                DisplayUtils.hideKeyboard(getContext(), focus);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initViews(View rootView) {
        initPresenter();
    }

    private void initPresenter() {
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.appModule(new ConfigModule(this));
        builder.dependencies(YuyiDoctorApplication.getComponent());
        builder.build().injectRegisterFragment(this);
    }

    @Override
    public <T> void onResult(int code, int action, Result<T> result) {
        super.onResult(code, action, result);
        switch (code) {
            case 65281:
                handleResult(action, result, new ResultCallback<T>() {
                    @Override
                    public boolean onSuccess(Result<T> result) {
                        Toast.makeText(RegisterFragment.this.getContext(), "注册成功", Toast.LENGTH_SHORT).show();
                        // The activity's caller receives the number under "mobile" and the
                        // password under "password".
                        Intent data = new Intent();
                        data.putExtra("mobile", phone);
                        data.putExtra("password", password);
                        ((FragmentActivity) activity).setResult(Activity.RESULT_OK, data);
                        ((FragmentActivity) activity).finish();
                        return true;
                    }
                });
                break;
        }
    }
}
