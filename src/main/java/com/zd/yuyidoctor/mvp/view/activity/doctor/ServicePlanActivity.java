/*
 * Shows a doctor's call, video and follow-up prices and a list of service plans, each with an
 * on/off switch. Data comes from the cached doctor when it already holds plans; otherwise an empty
 * list is shown, presenter.queryStatus is sent, and the 65301 response fills the list and prices.
 * Tapping a price opens a numeric dialog whose PriceInputWatcher checks the input and sends the
 * new price; toggling a switch sends updateMessageState. The response handlers update views and
 * the doctor, then queue the doctor for saving with code 65280.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.doctor.ServicePlanEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.AsyncSaveQueue;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.mvp.view.common.BaseActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.di.DaggerAppComponent;
import app.di2.ConfigModule;
import app.net.request.MessageRequest;

public class ServicePlanActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.call_price)
    SeparatedTextview mCallPrice;
    @BindView(R.id.follow_up_price)
    SeparatedTextview mFollowUpPrice;
    @BindView(R.id.video_price)
    SeparatedTextview mVideoPrice;
    @BindView(R.id.follow_up_freq)
    SeparatedTextview mFollowUpFreq;
    @BindView(R.id.service_tile)
    SeparatedTextview mServiceTile;
    @BindView(R.id.service_container)
    RecyclerView mServiceContainer;
    /**
     * Neither presenter nor doctor is assigned in this class; initView runs setupStatusBar's
     * inject call before createStatusBarView reads them.
     */
    MessageRequest presenter;
    Doctor doctor;

    private ServicePlanAdapter adapter;
    /**
     * The adapter is given this same list, so inserts and state changes made in the result
     * handlers show up once the adapter is notified.
     */
    private List<ServicePlanEntity> servicePlanEntities;

    private void createStatusBarView() {
        // Plans cached on the doctor mean its prices are cached too; in the other branch the
        // prices stay unset until the 65301 response arrives.
        if (doctor.getServicePlanEntities() != null) {
            servicePlanEntities = doctor.getServicePlanEntities();
            mCallPrice.setSecondText(doctor.getCallPrice() + "元/次");
            mVideoPrice.setSecondText(doctor.getVideoPrice() + "元/次");
            mFollowUpPrice.setSecondText(doctor.getFollowUpPrice() + "元/次");
        } else {
            servicePlanEntities = new ArrayList<>();
            presenter.queryStatus(doctor.getUid());
        }
        // The adapter keeps the doctor uid so that each switch toggle can send it without reaching
        // back into the activity.
        adapter = new ServicePlanAdapter(servicePlanEntities, presenter, doctor.getUid());
        mServiceContainer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mServiceContainer.setAdapter(adapter);
    }


    private void setupStatusBar() {
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.dependencies(YuyiDoctorApplication.getComponent());
        builder.appModule(new ConfigModule(this));
        builder.build().injectServicePlanActivity(this);

    }

    private void initToolbar() {
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("我的服务计划");
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> finish());
    }

    private void showCallPriceDialog() {
        showPriceDialog("电话咨询价格", "价格", new PriceInputWatcher() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // inputPrice holds the last text afterTextChanged accepted; the 1 is the price
                // type that the 65303 handler treats as the call price.
                presenter.sendTimedMessage(inputPrice, 1, doctor.getUid());
                dialog.dismiss();
            }

        });

    }

    private void showFollowUpPriceDialog() {
        showPriceDialog("随访价格", "价格", new PriceInputWatcher() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Follow-up prices go through a separate presenter call and are answered under
                // request code 65304, not 65303.
                presenter.sendLocationMessage(inputPrice, doctor.getUid());
                dialog.dismiss();
            }

        });

    }

    private void showVideoPriceDialog() {
        showPriceDialog("视频咨询价格", "价格", new PriceInputWatcher() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Price type 2 is the one the 65303 handler applies to the video price.
                presenter.sendTimedMessage(inputPrice, 2, doctor.getUid());
                dialog.dismiss();
            }

        });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setupStatusBar();
        initToolbar();
        createStatusBarView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_service_plan;
    }


    @OnClick({R.id.call_price, R.id.follow_up_price, R.id.video_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.call_price:
                showCallPriceDialog();

                break;
            case R.id.follow_up_price:
                showFollowUpPriceDialog();
                break;
            case R.id.video_price:
                showVideoPriceDialog();
                break;
        }
    }


    @Override
    public <T> void onResult(int requestCode, int errorCode, Result<T> result) {

        if (requestCode == 65301) {
            handleResult(errorCode, result, new ResultCallback<List<ServicePlanEntity>>() {
                @Override
                public boolean onSuccess(Result<List<ServicePlanEntity>> result) {
                    List<ServicePlanEntity> newPlans = result.getData();
                    // Plans are inserted at the front and the matching range is announced; with an
                    // empty list and three new plans, rows 0 to 2 are inserted.
                    servicePlanEntities.addAll(0, newPlans);
                    adapter.notifyItemRangeInserted(0, newPlans.size());
                    // extra holds the prices: [0] follow-up, [1] call, [2] video
                    String[] prices = (String[]) result.getExtra();
                    mCallPrice.setSecondText(prices[1] + "元/次");
                    mVideoPrice.setSecondText(prices[2] + "元/次");
                    mFollowUpPrice.setSecondText(prices[0] + "元/次");
                    // Caching the plans on the doctor makes the next opening take the cached
                    // branch in createStatusBarView instead of querying again.
                    doctor.setServicePlanEntities(newPlans);
                    doctor.setCallPrice(prices[1]);
                    doctor.setVideoPrice(prices[2]);
                    doctor.setFollowUpPrice(prices[0]);
                    AsyncSaveQueue.enqueue(65280, doctor);
                    return true;
                }
            });
        }

    }

    @Override
    public <T> void onResultWithArgs(int requestCode, int errorCode, Result<T> result, Object... args) {
        switch (requestCode) {
            case 65302:
                // args carry the row position and the requested open state, in the same order as
                // the last two values the adapter passes to updateMessageState.
                int position = (Integer) args[0];
                boolean isOpen = (boolean) args[1];
                Log.e("switch", "onRequestResult: " + isOpen);
                handleResult(errorCode, result, new ResultCallback<T>() {
                    @Override
                    public boolean onSuccess(Result<T> result) {
                        if (isOpen) {
                            Toast.makeText(getApplicationContext(), "开通成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "关闭成功", Toast.LENGTH_SHORT).show();
                        }
                        // The entity stores 1 for open and 0 for closed, while the request itself
                        // sent 1 to open and 2 to close.
                        servicePlanEntities.get(position).setIsOpen(isOpen ? 1 : 0);
                        AsyncSaveQueue.enqueue(65280, doctor);
                        return true;
                    }

                    @Override
                    public boolean onError(int errorCode, String msg) {
                        // On failure the entity takes the opposite of the requested state: a
                        // failed attempt to open leaves isOpen 0, so the rebound switch shows
                        // unchecked again.
                        servicePlanEntities.get(position).setIsOpen(!isOpen ? 1 : 0);
                        return super.onError(errorCode, msg);
                    }

                    @Override
                    public boolean onNetworkError(Throwable throwable) {
                        servicePlanEntities.get(position).setIsOpen(!isOpen ? 1 : 0);
                        return super.onNetworkError(throwable);
                    }
                });
                // This runs after handleResult whatever the outcome; rebinding the row re-enables
                // the switch the click listener disabled and sets its checked state from the
                // entity.
                adapter.notifyItemChanged(position);
                break;
            case 65303:
                // priceType 1 updates the call price and 2 the video price; any other value
                // changes neither, yet still shows the toast and queues the save.
                int priceType = (Integer) args[0];
                String price = (String) args[1];
                handleResult(errorCode, result, new ResultCallback<T>() {
                    @Override
                    public boolean onSuccess(Result<T> result) {
                        Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
                        switch (priceType) {
                            case 1:
                                mCallPrice.setSecondText(price + "元/次");
                                doctor.setCallPrice(price);
                                break;
                            case 2:
                                mVideoPrice.setSecondText(price + "元/次");
                                doctor.setVideoPrice(price);
                                break;
                            default:
                                break;
                        }
                        AsyncSaveQueue.enqueue(65280, doctor);
                        return true;
                    }

                });
                break;
            case 65304:
                // The follow-up request carries only the price in args, since there is just one
                // follow-up price.
                String followPrice = (String) args[0];
                handleResult(errorCode, result, new ResultCallback<T>() {
                    @Override
                    public boolean onSuccess(Result<T> result) {
                        Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
                        mFollowUpPrice.setSecondText(followPrice + "元/次");
                        doctor.setFollowUpPrice(followPrice);
                        AsyncSaveQueue.enqueue(65280, doctor);
                        return true;
                    }
                });
                break;
        }
    }


    /**
     * The confirm button's label doubles as the validation message, which is why it starts as
     * "请输入金额" rather than a confirm word.
     */
    private void showPriceDialog(String title, String introduce, PriceInputWatcher watcher) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle(title);
        builder.setPlaceholder(introduce);
        // The signed flag lets a minus sign be typed, but afterTextChanged rejects any non-digit
        // text, so negative amounts never reach inputPrice.
        builder.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        builder.addAction(0, "取消", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
            dialog.dismiss();
        });
        builder.addAction(0, "请输入金额", QMUIDialogAction.ACTION_PROP_POSITIVE, watcher);
        Dialog dialog = builder.create();
        // If the private input view cannot be reached, the exception is printed and the dialog
        // keeps its default input background.
        try {
            // restyle the builder's private input view
            Field editField = builder.getClass().getDeclaredField("o");
            editField.setAccessible(true);
            ((View) editField.get(builder))
                    .setBackgroundResource(R.drawable.dialog_edit_background);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The watcher is attached only after create, when the builder's edit text exists.
        watcher.bindEditText(builder.getEditText());
        List<QMUIDialogAction> actions = builder.getPositiveAction();
        // Only with exactly one positive action is the button grayed and handed to the watcher;
        // otherwise confirmButton stays null and afterTextChanged returns early.
        if (actions.size() == 1) {
            Button positiveButton = actions.get(0).getButton();
            positiveButton.setTextColor(Color.GRAY);
            watcher.setConfirmButton(positiveButton);
        }
        dialog.show();
    }

    /**
     * Renders each plan as a name and a switch; a tap sends the new state and locks the switch
     * until the result rebinds the row.
     */
    private static class ServicePlanAdapter extends BaseQuickAdapter<ServicePlanEntity, BaseViewHolder> {
        WeakReference<MessageRequest> presenterRef;
        String doctorUid;

        public ServicePlanAdapter(List<ServicePlanEntity> data, MessageRequest presenter, String uid) {
            super(R.layout.item_service_plan, data);
            // The presenter is held weakly, so the adapter does not keep it alive.
            presenterRef = new WeakReference<>(presenter);
            doctorUid = uid;

        }

        @Override
        protected void convert(BaseViewHolder helper, ServicePlanEntity item) {
            helper.setText(R.id.name, item.getName());
            Switch openSwitch = helper.getView(R.id.open_switch);
            // Enabling on every bind undoes the lock set by the click listener once the result
            // handler calls notifyItemChanged.
            openSwitch.setEnabled(true);
            openSwitch.setChecked(item.getIsOpen() == 1);
            openSwitch.setOnClickListener(v -> {
                MessageRequest presenter = presenterRef.get();
                // By the time this click listener runs the Switch has already toggled, so
                // isChecked is the state being requested.
                boolean isChecked = openSwitch.isChecked();
                // The position is looked up by item in the current data rather than taken from the
                // holder, so it follows the entity if rows were inserted before it.
                presenter.updateMessageState(item.getType(), isChecked ? 1 : 2, doctorUid, getData().indexOf(item), isChecked);
                openSwitch.setEnabled(false);

            });

        }
    }

    /**
     * Serves both as the dialog's confirm listener and as the input's text watcher, so onClick can
     * send the price validated while typing; subclasses supply onClick.
     */
    private abstract class PriceInputWatcher implements QMUIDialogAction.ActionListener, TextWatcher {
        protected Button confirmButton;
        protected String inputPrice;

        public void bindEditText(EditText editText) {
            editText.addTextChangedListener(this);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (confirmButton == null) return;
            String s1 = s.toString().trim();
            // "" and "12.5" fail here because isDigitsOnly rejects the decimal point; "0" or "000"
            // pass it but parse to 0 and reach the too-small branch; "50" enables the button with
            // inputPrice "50".
            if (TextUtils.isEmpty(s1) || !TextUtils.isDigitsOnly(s1)) {
                confirmButton.setEnabled(false);
                confirmButton.setText("请输入金额");
                confirmButton.setTextColor(Color.GRAY);
            } else if (Double.valueOf(s1) <= 0) {
                confirmButton.setEnabled(false);
                confirmButton.setText("金额过小");
                confirmButton.setTextColor(Color.GRAY);
            } else {
                confirmButton.setEnabled(true);
                confirmButton.setText("设置");
                confirmButton.setTextColor(Color.parseColor("#2A8CFF"));
                // Invalid edits never clear inputPrice, so it keeps the last valid value typed.
                inputPrice = s1;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void setConfirmButton(Button confirmButton) {
            this.confirmButton = confirmButton;
        }
    }
}
