/*
 * Lets the doctor enter and bind an Alipay account. initViews injects dependencies, prefills the
 * field from the Doctor and attaches a watcher that enables the bind button only while the trimmed
 * text passes the phone-number or email check. A click hides the keyboard, stores the trimmed text
 * in boundAccount and sends it with the doctor's uid. A success reply under id 65297 shows a
 * toast, copies boundAccount into the Doctor and queues the Doctor for saving with 65280.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.zd.yuyidoctor.app.util.CommonUtils;
import com.zd.yuyidoctor.app.util.DisplayUtils;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;

import javax.inject.Inject;

public class BindAlipayFragment extends BaseTitledFragment {

    @BindView(R.id.alipay_account)
    EditText mAlipayAccount;
    @BindView(R.id.bind_btn)
    Button mBindBtn;

    @Inject
    MessageRequest presenter;
    /**
     * Holds the value sent on the last click, so the success handler stores what was submitted
     * even if the field is edited while the request is pending.
     */
    private String boundAccount;

    @Inject
    Doctor doctor;

    private void injectDependencies() {
        DaggerAppComponent.builder()
                .dependencies(YuyiDoctorApplication.getComponent())
                .appModule(new ConfigModule(this))
                .build()
                .injectBindAlipayFragment(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bind_alipay;
    }

    @Override
    protected void initViews(View view) {
        injectDependencies();
        // The prefill runs before the watcher is attached, so it does not trigger the button
        // logic, and the button keeps its layout state until the first edit.
        mAlipayAccount.setText(doctor.getAlipay());
        mAlipayAccount.requestFocus();

        mAlipayAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString().trim();
                // Trimming first means leading or trailing spaces never decide whether the text
                // passes.
                if (CommonUtils.isPhoneNumber(text) || CommonUtils.isEmail(text)) {
                    mBindBtn.setBackgroundResource(R.drawable.shape_btn);
                    mBindBtn.setEnabled(true);
                    mBindBtn.setText("确认绑定");
                } else {
                    // Once the text has been edited, disabling the button here stops clicks from
                    // sending text that failed both checks.
                    mBindBtn.setBackgroundColor(Color.GRAY);
                    mBindBtn.setEnabled(false);
                    mBindBtn.setText("请输入有效支付宝账号");
                }
            }
        });
    }

    @Override
    public <T> void onResult(int requestId, int status, Result<T> result) {
        if (requestId == 65297) {
            // The callback reads no data from the result; only the success itself matters.
            handleResult(status, result, new ResultCallback<T>() {
                @Override
                public boolean onSuccess(Result<T> result) {
                    Toast.makeText(getContext(), "绑定成功", Toast.LENGTH_SHORT).show();
                    doctor.setAlipay(boundAccount);
                    AsyncSaveQueue.enqueue(65280, doctor);
                    return true;
                }
            });
        }
    }

    @OnClick(R.id.bind_btn)
    public void onViewClicked() {
        DisplayUtils.hideKeyboard(getContext(), mAlipayAccount);
        // Trimmed the same way as the watcher's check, so the value sent is the one that was
        // validated.
        boundAccount = mAlipayAccount.getText().toString().trim();
        presenter.bindAccount(boundAccount, doctor.getUid());
    }
}
