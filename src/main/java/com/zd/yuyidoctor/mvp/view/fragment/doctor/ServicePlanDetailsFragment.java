/*
 * Shows and edits one service plan for the injected doctor, with the plan type taken from the
 * fragment arguments. initSwitch sends presenter.forwardMessage with the doctor's uid and the type
 * as a string; type 65392 results in onResult store planDetails and fill the views. The switch
 * either starts OpenServicePlanActivity when the plan is incomplete or sends
 * updateMessageStateSimple, whose type 65302 result arrives in onResultWithArgs. Field rows also
 * open OpenServicePlanActivity with request code 65281, and a RESULT_OK return triggers the fetch
 * again. planDetails is the shared state and is null until the first fetch succeeds.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.di.DaggerAppComponent;
import app.di2.ConfigModule;
import app.net.request.MessageRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.doctor.ServicePlanDetails;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.mvp.view.activity.doctor.OpenServicePlanActivity;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;

import javax.inject.Inject;

public class ServicePlanDetailsFragment extends BaseTitledFragment {

    @BindView(R.id.name)
    TextView mTvName;
    @BindView(R.id.open_switch)
    Switch mStOpen;
    @BindView(R.id.follow_up_freq)
    SeparatedTextview mFollowUpFreq;
    @BindView(R.id.follow_up_price)
    SeparatedTextview mFollowUpPrice;
    @BindView(R.id.service_tile)
    SeparatedTextview mServiceTile;
    @BindView(R.id.cl_type)
    ConstraintLayout mCLType;
    /**
     * Replaced by each successful fetch; the switch and row click handlers return or show a toast
     * while it is still null.
     */
    private ServicePlanDetails planDetails;
    @Inject
    Doctor doctor;
    @Inject
    MessageRequest presenter;
    /**
     * Read from the "plantype" argument and sent as a string; an argument bundle without that key
     * yields 0.
     */
    private int planType;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_service_plan_details;
    }

    private void initSwitch() {
        // The fetch is sent before the listener is attached, and the listener ignores clicks until
        // the result has set planDetails.
        presenter.forwardMessage(doctor.getUid(), planType + "");
        mStOpen.setOnClickListener(view -> {
            // A Switch toggles itself before its click listener runs, so isChecked below already
            // holds the state the user asked for.
            if (planDetails == null) {
                return;
            }
            // an incomplete plan has to be set up before it can be switched on
            if (TextUtils.isEmpty(planDetails.getPrice()) || TextUtils.isEmpty(planDetails.getService_time()) || TextUtils.isEmpty(planDetails.getAccess_frequency())) {
                // Without a price, service time or frequency the switch is forced back off and the
                // setup screen opens with type 0 and the current price.
                mStOpen.setChecked(false);
                Intent intent = new Intent(getContext(), OpenServicePlanActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("plantype", planDetails.getHealth_plan_type());
                intent.putExtra("price", planDetails.getPrice());
                startActivityForResult(intent, 65281);
            } else {
                boolean open = mStOpen.isChecked();

                // Sends 1 to open and 2 to close, and passes open as the last argument;
                // onResultWithArgs reads args[0] as that boolean for type 65302.
                presenter.updateMessageStateSimple(planDetails.getHealth_plan_type(), open ? 1 : 2, doctor.getUid(), open);
            }
        });
    }

    private void initInjection() {
        DaggerAppComponent.builder().dependencies(YuyiDoctorApplication.getComponent()).appModule(new ConfigModule(this)).build().injectServicePlanDetailsFragment(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any request code with that result refetches the plan, while a
        // cancelled return changes nothing.
        if (resultCode == -1) {
            presenter.forwardMessage(doctor.getUid(), planType + "");
        }
    }

    @Override
    protected void initViews(View view) {
        initInjection();
        Bundle arguments = getArguments();
        // Without arguments, planType stays 0 and initSwitch never runs, so no fetch is sent and
        // the switch has no listener.
        if (arguments != null) {
            this.planType = arguments.getInt("plantype");
            initSwitch();
        }
    }

    @Override
    public <T> void onResult(int type, int status, Result<T> result) {
        if (type == 65392) {
            handleResult(status, result, new ResultCallback<ServicePlanDetails>() {
                @Override
                public boolean onSuccess(Result<ServicePlanDetails> result) {
                    // setChecked does not fire the switch's click listener, so showing the fetched
                    // status sends no update request.
                    planDetails = result.getData();
                    mTvName.setText(planDetails.getName());
                    mStOpen.setChecked(planDetails.getStatus() == 1);
                    if (!TextUtils.isEmpty(planDetails.getPrice())) {
                        // A price of "30" is shown as "30元/次"; an empty price clears the text.
                        mFollowUpPrice.setSecondText(planDetails.getPrice() + "元/次");
                    } else {
                        mFollowUpPrice.setSecondText("");
                    }
                    // For plan type 4 the cl_type section is hidden and its frequency and
                    // service-time texts are left unchanged.
                    if (planDetails.getHealth_plan_type() == 4) {
                        mCLType.setVisibility(View.GONE);
                    } else {
                        mCLType.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(planDetails.getAccess_frequency())) {
                            // A frequency of "1,2" becomes "每月1次,2次"; a service time of "3,6"
                            // becomes "3个月,6个月".
                            mFollowUpFreq.setSecondText(formatWithUnit(planDetails.getAccess_frequency(), "次"));
                        } else {
                            mFollowUpFreq.setSecondText("");
                        }
                        if (!TextUtils.isEmpty(planDetails.getService_time())) {
                            mServiceTile.setSecondText(formatWithUnit(planDetails.getService_time(), "个月"));
                        } else {
                            mServiceTile.setSecondText("");
                        }
                    }
                    return true;
                }
            });
        }
    }

    @OnClick({R.id.follow_up_freq, R.id.follow_up_price, R.id.service_tile})
    public void onViewClicked(View view) {
        // Each row opens the setup screen only for a loaded plan whose status is 1; frequency uses
        // type 2, price type 1 and service time type 3. Frequency and service time send the
        // current value as "check", while price sends it as "price".
        switch (view.getId()) {
            case R.id.follow_up_freq:
                if (planDetails != null && planDetails.getStatus() == 1) {
                    Intent intent = new Intent(getContext(), OpenServicePlanActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("plantype", planDetails.getHealth_plan_type());
                    intent.putExtra("check", planDetails.getAccess_frequency());
                    startActivityForResult(intent, 65281);
                } else {
                    Toast.makeText(getContext(), "请开通服务后设置", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.follow_up_price:
                if (planDetails != null && planDetails.getStatus() == 1) {
                    Intent intent = new Intent(getContext(), OpenServicePlanActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("plantype", planDetails.getHealth_plan_type());
                    intent.putExtra("price", planDetails.getPrice());
                    startActivityForResult(intent, 65281);
                } else {
                    Toast.makeText(getContext(), "请开通服务后设置", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.service_tile:
                if (planDetails != null && planDetails.getStatus() == 1) {
                    Intent intent = new Intent(getContext(), OpenServicePlanActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("plantype", planDetails.getHealth_plan_type());
                    intent.putExtra("check", planDetails.getService_time());
                    startActivityForResult(intent, 65281);
                } else {
                    Toast.makeText(getContext(), "请开通服务后设置", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    public <T> void onResultWithArgs(int type, int status, Result<T> result, Object... args) {
        if (type == 65302) {
            // args[0] must be present and a Boolean, or the cast throws before any result is
            // handled.
            boolean open = (boolean) args[0];
            Log.e("switch", "onRequestResult: " + open);
            handleResult(status, result, new ResultCallback<T>() {
                @Override
                public boolean onSuccess(Result<T> result) {
                    // The broadcast is sent before local state changes, and the host activity must
                    // be a FragmentActivity for the cast to succeed.
                    Intent intent = new Intent("com.zd.yuyi.intent.action.Plan");
                    ((FragmentActivity) activity).sendBroadcast(intent);
                    if (open) {
                        // The local status becomes 1 when opening and 0 when closing, so the row
                        // clicks in onViewClicked are enabled only after a successful open.
                        planDetails.setStatus(1);
                        Toast.makeText(getContext(), "开通成功", Toast.LENGTH_SHORT).show();
                    } else {
                        planDetails.setStatus(0);
                        Toast.makeText(getContext(), "关闭成功", Toast.LENGTH_SHORT).show();
                    }
                    mStOpen.setChecked(open);
                    return true;
                }

                @Override
                public boolean onError(int code, String message) {
                    // On failure the switch is set opposite to the requested state, undoing the
                    // user's toggle.
                    mStOpen.setChecked(!open);
                    return super.onError(code, message);
                }

                @Override
                public boolean onNetworkError(Throwable throwable) {
                    mStOpen.setChecked(!open);
                    return super.onNetworkError(throwable);
                }
            });
        }
    }


    // Appends the unit to every comma-separated value; frequencies also get a "每月" prefix.
    private String formatWithUnit(String origin, String unit) {
        String result = "";
        // Values are split on commas and each piece gets the unit, with commas kept between
        // pieces; split drops trailing empty pieces, so "1,2," gives the same "1次,2次" as "1,2".
        if (origin.contains(",")) {
            String[] planDetailsArr = origin.split(",");
            for (int i = 0; i < planDetailsArr.length; i++) {
                if (i != planDetailsArr.length - 1) {
                    result += planDetailsArr[i] + unit + ",";
                } else {
                    result += planDetailsArr[i] + unit;
                }
            }
            if (unit.equals("次")) {
                result = "每月" + result;
            }
        } else {
            // A single value just gets the unit, so "2" with "次" becomes "每月2次". Callers pass only
            // non-empty strings.
            result = origin + unit;
            if (unit.equals("次")) {
                result = "每月" + result;
            }
        }
        return result;
    }
}
