/*
 * Shows the doctor's Alipay account and withdrawable balance, and lets the user enter an amount to
 * withdraw. A text watcher re-validates each edit and enables the button only for amounts from 20
 * up to the balance. A click re-checks the input, shows a progress dialog and sends the amount
 * with the doctor's uid through presenter.sendGiftMessage. The answer comes back in onResult. A
 * result for request code 65296 updates the shown balance and the shared Doctor, marks the
 * activity result OK and queues the doctor with AsyncSaveQueue. Any result closes the dialog.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.zd.yuyidoctor.app.util.DisplayUtils;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.VectorCompatTextView;

public class WithDrawalsFragment extends BaseTitledFragment {
    @BindView(R.id.alipay_account)
    VectorCompatTextView mAlipayAccount;
    @BindView(R.id.amount)
    EditText mAmount;
    @BindView(R.id.balance)
    TextView mBalance;
    @BindView(R.id.with_drawals_btn)
    Button mWithDrawalsBtn;

    /**
     * Filled in by the injection in initPresenter; onViewClicked uses it to send the withdrawal
     * request.
     */
    MessageRequest presenter;

    /**
     * Source of the Alipay account, the balance string and the uid. After a successful withdrawal
     * its account is overwritten with the new balance.
     */
    Doctor doctor;

    /**
     * Holds at most one dialog at a time, and is reset to null once that dialog is dismissed.
     */
    private ProgressDialog progressDialog;

    /**
     * Needs doctor to be injected first, because every line below reads it. The amount is
     * prefilled with the full balance before the watcher is attached, so only later edits run the
     * validation below.
     */
    private void initViews() {
        mAlipayAccount.setText(doctor.getAlipay());
        mBalance.setText(String.format("可提现余额%s元", doctor.getAccount()));
        mAmount.setText(doctor.getAccount());
        mAmount.requestFocus();
        mAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed text that is empty (for example only spaces) disables the button and
                // asks for an amount.
                String s = editable.toString().trim();
                if (TextUtils.isEmpty(s)) {
                    mWithDrawalsBtn.setBackgroundColor(Color.GRAY);
                    mWithDrawalsBtn.setEnabled(false);
                    mWithDrawalsBtn.setText("请输入提现金额");
                    return;
                }
                Double amount;
                Double maxAmount;
                // Both the input and the balance are parsed again on every edit, so a balance
                // updated after a withdrawal bounds later input. Text such as "1.2.3" fails here
                // and disables the button.
                try {
                    amount = Double.valueOf(s);
                    maxAmount = Double.valueOf(doctor.getAccount());
                } catch (NumberFormatException e) {
                    mWithDrawalsBtn.setBackgroundColor(Color.GRAY);
                    mWithDrawalsBtn.setEnabled(false);
                    mWithDrawalsBtn.setText("请输入提现金额");
                    return;
                }
                // Both bounds are inclusive. With a balance of "100.5": "15" shows "too small",
                // "150" shows "exceeds the available amount", and "20" through "100.5" enable the
                // confirm button.
                if (amount < 20) {
                    mWithDrawalsBtn.setBackgroundColor(Color.GRAY);
                    mWithDrawalsBtn.setEnabled(false);
                    mWithDrawalsBtn.setText("输入金额过小");
                } else if (amount > maxAmount) {
                    mWithDrawalsBtn.setBackgroundColor(Color.GRAY);
                    mWithDrawalsBtn.setEnabled(false);
                    mWithDrawalsBtn.setText("超出可提取金额范围");
                } else {
                    mWithDrawalsBtn.setBackgroundResource(R.drawable.shape_btn);
                    mWithDrawalsBtn.setEnabled(true);
                    mWithDrawalsBtn.setText("确认提现");
                }
            }
        });
    }

    private void initPresenter() {
        DaggerAppComponent.builder()
                .dependencies(YuyiDoctorApplication.getComponent())
                .appModule(new ConfigModule(this))
                .build()
                .injectWithDrawalsFragment(this);
    }

    /**
     * Dismisses any dialog still showing before creating a new one, so repeated submissions never
     * stack dialogs. Touching outside the dialog does not close it.
     */
    private void showProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在提交提现申请,请稍等~");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog is showing, so onResult can call it for any request code.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Hides the keyboard, then repeats the empty and minimum-20 checks with toasts before sending.
     * The progress dialog opened here is closed in onResult.
     */
    @OnClick(R.id.with_drawals_btn)
    public void onViewClicked() {
        DisplayUtils.hideKeyboard(getContext(), mAmount);
        String s = mAmount.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(getContext(), "提现金额不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Double.valueOf(s) < 20) {
            Toast.makeText(getContext(), "提现金额不能小于20元", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog();
        // Sends the trimmed text exactly as typed, not the parsed number, together with the
        // doctor's uid.
        presenter.sendGiftMessage(s, doctor.getUid());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_with_drawals;
    }

    /**
     * initPresenter must run before initViews(), because initViews() dereferences doctor, which
     * only the injection supplies.
     */
    @Override
    protected void initViews(View view) {
        initPresenter();
        initViews();
    }

    /**
     * Only request code 65296 is decoded through handleResult. The progress dialog is dismissed
     * after every result, whatever its code.
     */
    @Override
    public <T> void onResult(int requestCode, int resultCode, Result<T> result) {
        if (requestCode == 65296) {
            handleResult(resultCode, result, new ResultCallback<String>() {
                @Override
                public boolean onSuccess(Result<String> result) {
                    // The returned data is the new balance string. Storing it in doctor also makes
                    // the watcher's upper bound use the reduced balance.
                    String data = result.getData();
                    mBalance.setText(String.format("可提现余额%s元", data));
                    doctor.setAccount(data);
                    // 提现成功
                    Toast.makeText(getContext(), "提取成功", Toast.LENGTH_SHORT).show();
                    ((FragmentActivity) activity).setResult(Activity.RESULT_OK);
                    // Passes the updated doctor to AsyncSaveQueue under 65280, after the activity
                    // result has been set to OK.
                    AsyncSaveQueue.enqueue(65280, doctor);
                    return true;
                }

                @Override
                public boolean onError(int errorCode, String message) {
                    // Shows the message carried by the error result as a short toast.
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        }
        dismissProgressDialog();
    }
}
