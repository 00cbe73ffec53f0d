/*
 * Runs the phone-verification step before registration. The user enters a phone number and taps to
 * request a code, then submits the number with a six-digit code. Requesting a code starts a
 * 60-second countdown on the button and calls presenter.queryMessage; submitting calls
 * presenter.sendStickerMessage. Replies come back through onResult, which dismisses the progress
 * dialog and resets the button when a code request fails. When the check succeeds, onResult opens
 * RegisterFragment with the phone number in its arguments. initViews must run the Dagger injection
 * before any click reaches the presenter.
 */
package com.zd.yuyidoctor.mvp.view.fragment.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.di.DaggerAppComponent;
import app.di2.ConfigModule;
import app.net.request.MessageRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.CommonUtils;
import com.zd.yuyidoctor.app.util.DisplayUtils;
import com.zd.yuyidoctor.app.util.ToastUtils;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class FetchCodeFragment extends BaseTitledFragment {

    @Inject
    MessageRequest presenter;
    @BindView(R.id.et_phone)
    EditText phone;
    @BindView(R.id.et_code)
    EditText code;
    @BindView(R.id.btn_refetch_code)
    TextView refetchCode;
    /**
     * Holds the running countdown so cancelCountdown can stop it; it is null before the first
     * countdown and after cancelCountdown.
     */
    private Disposable countdownDisposable;
    /**
     * At most one dialog is kept here: showProgress replaces it and dismissProgress always clears
     * it.
     */
    private ProgressDialog progressDialog;
    /**
     * Set only by the register-button branch, so the later success callback for result 65283 can
     * pass the checked number to RegisterFragment.
     */
    private String phoneNumber;


    @Override
    public void onDestroyView() {
        // Stops the countdown before super.onDestroyView() tears down the view, so later ticks do
        // not update a button that belongs to a destroyed view.
        cancelCountdown();
        super.onDestroyView();
    }

    private void cancelCountdown() {
        // The guard makes this call harmless when no countdown exists or it has already been
        // disposed, which matters because the error callbacks call it too.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showProgress always builds a
        // fresh dialog.
        progressDialog = null;
    }

    @OnClick({R.id.root_view, R.id.btn_refetch_code, R.id.btn_entry_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refetch_code:
                // This local shadows the field, so requesting a code does not record the number
                // for the later registration step.
                String phoneNumber = phone.getText().toString().trim();
                if (CommonUtils.isPhoneNumber(phoneNumber)) {
                    // The dialog opens before the request and is dismissed when result 65282
                    // reaches onResult.
                    showProgress(0);
                    // Passes the clicked view, which is the same button bound to refetchCode, with
                    // a 60-second countdown.
                    startCountdown((TextView) view, 60, phoneNumber);
                } else {
                    ToastUtils.showToast(view, "手机号码格式有误");
                }
                break;
            case R.id.btn_entry_register:
                this.phoneNumber = phone.getText().toString().trim();
                String code = this.code.getText().toString().trim();
                if (!CommonUtils.isPhoneNumber(this.phoneNumber)) {
                    ToastUtils.showToast(view, "手机号码格式有误");
                } else if (!CommonUtils.isSixDigitCode(code)) {
                    ToastUtils.showToast(view, "验证码格式有误");
                } else {
                    // The 65283 branch of onResult dismisses this dialog.
                    showProgress(1);
                    presenter.sendStickerMessage(this.phoneNumber, code);
                }
                break;
            case R.id.root_view:
                // Tapping the background hides the keyboard from whichever view currently has
                // focus.
                View focus = activity.getWindow().getDecorView().findFocus();
                DisplayUtils.hideKeyboard(getContext(), focus);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_register_fetch_code;
    }

    @Override
    protected void initViews(View rootView) {
        initPresenter();
    }

    /**
     * Builds a component from a ConfigModule for this fragment plus the application component,
     * then injects presenter. Any click that reaches the presenter depends on this having run
     * first.
     */
    private void initPresenter() {
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.appModule(new ConfigModule(this));
        builder.dependencies(YuyiDoctorApplication.getComponent());
        builder.build().injectFetchCodeFragment(this);
    }

    @Override
    public <T> void onResult(int code, int action, Result<T> result) {
        // The base class sees every result first; this method then acts only on the two codes
        // below.
        super.onResult(code, action, result);
        switch (code) {
            case 65282:
                dismissProgress();
                handleResult(action, result, new ResultCallback<T>() {

                    @Override
                    public boolean onSuccess(Result<T> result) {
                        ToastUtils.showToastText(phone, "发送成功");
                        return true;
                    }

                    @Override
                    public boolean onError(int code, String message) {
                        // A failed send stops the countdown early and re-enables the button so the
                        // user can request again at once.
                        cancelCountdown();
                        refetchCode.setEnabled(true);
                        refetchCode.setText("重新获取");
                        return super.onError(code, message);
                    }

                    @Override
                    public boolean onNetworkError(Throwable throwable) {
                        cancelCountdown();
                        refetchCode.setEnabled(true);
                        refetchCode.setText("重新获取");
                        return super.onNetworkError(throwable);
                    }
                });
                break;
            case 65283:
                dismissProgress();
                handleResult(action, result, new ResultCallback<T>() {
                    @Override
                    public boolean onSuccess(Result<T> result) {
                        ToastUtils.showToastText(phone, "验证码校验成功");
                        Bundle bundle = new Bundle();
                        // RegisterFragment reads this "phone" key from its arguments when
                        // registering.
                        bundle.putString("phone", phoneNumber);
                        ((FragmentActivity) activity).showFragmentWithBundle(RegisterFragment.class, "", "", bundle, true);
                        return true;
                    }
                });
                break;
        }
    }

    private void startCountdown(TextView refetchCode, int countdown, String phoneNumber) {
        // intervalRange(0, countdown + 1, …) emits 0 through countdown: the first value at once,
        // then one every second on the io scheduler. map turns each value into remaining seconds,
        // so 60 gives 61 ticks: 60, 59, …, 0.
        countdownDisposable = Observable
                .intervalRange(0L, countdown + 1, 0L, 1L, TimeUnit.SECONDS, Schedulers.io())
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    // doOnSubscribe runs once, on the thread that subscribes. The button is
                    // therefore disabled and queryMessage is sent as the countdown begins.
                    refetchCode.setEnabled(false);
                    presenter.queryMessage(1, phoneNumber);
                })
                .map(aLong -> countdown - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    // Completion arrives after the 0 tick, so this text replaces the one set for
                    // 0.
                    refetchCode.setEnabled(true);
                    refetchCode.setText("获取验证码");
                })
                .subscribe((Consumer<Long>) aLong -> {
                    // Ticks arrive on the main thread because of observeOn. The final 0 re-enables
                    // the button, and every other tick shows the remaining seconds.
                    if (aLong == 0) {
                        refetchCode.setEnabled(true);
                        refetchCode.setText("重新获取");
                    } else {
                        refetchCode.setText("剩余" + aLong + "秒");
                    }
                });
    }

    private void showProgress(int style) {
        // Any earlier dialog is dismissed first so two are never stacked; a style other than 0 or
        // 1 leaves no dialog shown.
        dismissProgress();
        switch (style) {
            case 0:
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage("正在发送验证码,请稍后~");
                break;
            case 1:
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage("正在校验验证码,请稍后~");
                break;
        }
        if (progressDialog != null) {
            // Touches outside the dialog do not dismiss it; it stays until onResult dismisses it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
}
