/*
 * Collects a per-visit price for a service plan and either passes it on or submits it.
 * initViews(View) injects dependencies, then reads the "first", "price" and "plantype" arguments,
 * labels the button and attaches PriceTextWatcher, which enables the button only for a parseable
 * amount of at least one. When isFirst is set, a click opens SetServicePlanFrequencyFragment with
 * the plan type and the typed price; otherwise the price goes to presenter.reportMessage. A
 * success result for request code 65304 shows a toast, sets RESULT_OK on the host activity and
 * finishes it.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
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
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;

import java.math.BigDecimal;

public class SetServicePlanPriceFragment extends BaseTitledFragment {

    @BindView(R.id.et_price)
    EditText mEtPrice;
    @BindView(R.id.btn)
    Button mBtnSure;

    /**
     * True in the first-time setup flow; it picks between the forward step and the direct submit,
     * and it sets the button label.
     */
    private boolean isFirst;
    /**
     * Price given by the caller; it is only displayed in mFollowUpPrice with a per-visit suffix
     * and is not the value submitted.
     */
    private String price;
    /**
     * Compared with compareTo, so scale is ignored: "1" and "1.00" both pass.
     */
    private BigDecimal minPrice = new BigDecimal(1);

    MessageRequest presenter;
    Doctor doctor;

    private int planType;// 计划类型

    @OnClick(R.id.btn)
    public void onViewClicked(View view) {
        // The local value shadows the field, so what is forwarded or submitted is exactly the
        // trimmed text typed now.
        String price = mEtPrice.getText().toString().trim();
        if (isFirst) {
            Bundle bundle = new Bundle();
            bundle.putInt("plantype", planType);
            bundle.putBoolean("first", true);
            bundle.putString("price", price);
            ((FragmentActivity) activity).showFragmentWithBundle(SetServicePlanFrequencyFragment.class,
                    "随访频率", "", bundle, false);
        } else {
            // planType is turned into its decimal string, e.g. 2 becomes "2".
            presenter.reportMessage(price, planType + "", doctor.getUid());
        }
    }

    @BindView(R.id.follow_up_price)
    SeparatedTextview mFollowUpPrice;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_set_service_plan_price;
    }

    @Override
    protected void initViews(View view) {
        injectDependencies();

        // With no arguments at all, the private initViews() is skipped, so the button keeps its
        // layout label and no watcher is attached.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "first" flag defaults to true and a missing plan type to 0.
            isFirst = bundle.getBoolean("first", true);
            price = bundle.getString("price");
            planType = bundle.getInt("plantype", 0);
            initViews();
        }
    }

    private void initViews() {
        if (isFirst) {
            mBtnSure.setText("下一步");
        } else {
            mBtnSure.setText("确认");
        }
        // Allows digits with an optional decimal point; no sign flag is set, so negative amounts
        // can't be typed.
        mEtPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEtPrice.addTextChangedListener(new PriceTextWatcher());
        // The passed price is shown only when present; the edit field itself starts empty.
        if (!TextUtils.isEmpty(price)) {
            mFollowUpPrice.setSecondText(price + "元/次");
        }
    }

    private class PriceTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Re-evaluates the button on every edit: empty or unparseable text disables it, an amount
         * below minPrice disables it and shows the too-small label, and anything else enables it
         * with the label that matches isFirst. For example "0.5" gives compareTo 1 and is
         * rejected, while "1" gives 0 and is accepted.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String toString = s.toString().trim();
            if (!TextUtils.isEmpty(toString)) {
                BigDecimal priceBigDecimal;
                try {
                    priceBigDecimal = new BigDecimal(toString);
                } catch (NumberFormatException e) {
                    // 例如只输入了小数点，无法解析为金额
                    mBtnSure.setEnabled(false);
                    return;
                }
                // 计划设置的金额不能小于1元
                if (minPrice.compareTo(priceBigDecimal) > 0) {
                    mBtnSure.setEnabled(false);
                    mBtnSure.setText("金额过小");
                } else {
                    mBtnSure.setEnabled(true);
                    if (isFirst) {
                        mBtnSure.setText("下一步");
                    } else {
                        mBtnSure.setText("确认");
                    }
                }
            } else {
                mBtnSure.setEnabled(false);
                if (isFirst) {
                    mBtnSure.setText("下一步");
                } else {
                    mBtnSure.setText("确认");
                }
            }
        }
    }

    private void injectDependencies() {
        DaggerAppComponent.builder()
                .dependencies(YuyiDoctorApplication.getComponent())
                .appModule(new ConfigModule(this))
                .build()
                .injectSetServicePlanPriceFragment(this);
    }

    @Override
    public <T> void onResultWithArgs(int requestCode, int resultCode, Result<T> result, Object... args) {
        // Only request code 65304 is handled here; results with any other code are ignored.
        if (requestCode == 65304) {
            String price = (String) args[0];
            handleResult(resultCode, result, new ResultCallback<T>() {
                @Override
                public boolean onSuccess(Result<T> result) {
                    Toast.makeText(getContext(), "设置成功", Toast.LENGTH_SHORT).show();
                    ((FragmentActivity) activity).setResult(Activity.RESULT_OK);
                    ((FragmentActivity) activity).finish();
                    return true;
                }
            });
        }
    }
}
