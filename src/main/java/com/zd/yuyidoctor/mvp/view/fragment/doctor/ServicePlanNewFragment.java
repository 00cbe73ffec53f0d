/*
 * Shows a doctor's service plans in a list alongside editable call and video consultation prices,
 * and keeps the injected Doctor in step with server results. initViews injects dependencies,
 * registers a broadcast receiver and builds the list. The plan list arrives through onResult and
 * is copied into the list the adapter displays. Tapping a price opens a numeric dialog whose
 * watcher enables the confirm button and sends the new price, and the outcome returns through
 * onResultWithArgs. Each successful change updates the views and the Doctor, then enqueues the
 * Doctor with AsyncSaveQueue under code 65280.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.di.DaggerAppComponent;
import app.di2.ConfigModule;
import app.net.request.MessageRequest;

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
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ServicePlanNewFragment extends BaseTitledFragment {


    @BindView(R.id.call_price)
    SeparatedTextview mCallPrice;
    @BindView(R.id.video_price)
    SeparatedTextview mVideoPrice;
    @BindView(R.id.service_container)
    RecyclerView mServiceContainer;
    @Inject
    MessageRequest presenter;
    @Inject
    Doctor doctor;

    /**
     * Built on the plans list, so in-place edits to plans appear after a notify call.
     */
    private ServicePlanAdapter adapter;
    /**
     * Rows shown by the adapter; toggle results index it by adapter position, so it has to stay
     * the same list the adapter shows.
     */
    private List<ServicePlanEntity> plans;
    private PlanChangeReceiver receiver;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_service_plan;
    }

    @Override
    protected void initViews(View view) {
        initInjection();
        registerReceiver();
        setupViews();
    }

    /**
     * Prices come from the cached Doctor only when it already holds a plan list; otherwise the
     * price rows keep their layout text until the query result arrives.
     */
    private void setupViews() {
        if (doctor.getServicePlanEntities() !=null){
            plans = doctor.getServicePlanEntities();
            mCallPrice.setSecondText(doctor.getCallPrice() + "元/次");
            mVideoPrice.setSecondText(doctor.getVideoPrice() + "元/次");
        }
        // Whatever was cached, the adapter starts on a fresh empty list, which case 65301 of
        // onResult later fills in place.
        plans = new ArrayList<>();

        presenter.queryStatus(doctor.getUid());

        adapter = new ServicePlanAdapter(plans, doctor.getUid());

        mServiceContainer.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        mServiceContainer.setAdapter(adapter);
        // Opening a plan passes only its type under "plantype"; the null check skips positions the
        // adapter cannot resolve to an item.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ServicePlanEntity item = (ServicePlanEntity) adapter.getItem(position);
            if (item == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("plantype",item.getType());
            ((FragmentActivity) activity).showFragmentWithBundle(ServicePlanDetailsFragment.class, "我的服务计划", currentTitle, bundle, false);
        });
    }

    /**
     * Builds a component from the application component with a ConfigModule bound to this
     * fragment, filling presenter and doctor; it runs first in initViews because setupViews reads
     * both.
     */
    private void initInjection() {
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.dependencies(YuyiDoctorApplication.getComponent());
        builder.appModule(new ConfigModule(this));
        builder.build().injectServicePlanNewFragment(this);
    }

    /**
     * Registers on the host activity rather than the fragment, so onDestroyView has to undo it or
     * the receiver stays registered after the view is gone.
     */
    private void registerReceiver() {
        receiver=new PlanChangeReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.zd.yuyi.intent.action.Plan");
        activity.registerReceiver(receiver,filter);
    }

    private void showCallPriceDialog() {
        showPriceDialog("电话咨询价格", "价格", new AmountInputWatcher() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Price type 1 is the call price; onResultWithArgs case 65303 maps it back to mCallPrice.
                presenter.sendTimedMessage(amount, 1, doctor.getUid());
                dialog.dismiss();
            }
        });
    }

    private void showVideoPriceDialog() {
        showPriceDialog("视频咨询价格", "价格", new AmountInputWatcher() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Price type 2 is the video price, matched by case 2 in onResultWithArgs.
                presenter.sendTimedMessage(amount, 2, doctor.getUid());
                dialog.dismiss();
            }
        });
    }

    private void unregisterReceiver() {
        activity.unregisterReceiver(receiver);
    }

    /**
     * Builds and shows a numeric input dialog with a cancel action and a confirm action handled by
     * the watcher, which also listens to the text field and holds the confirm button.
     */
    private void showPriceDialog(String title, String hintText, AmountInputWatcher watcher) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());
        builder.setTitle(title);
        builder.setPlaceholder(hintText);
        // The signed flag lets a minus sign be typed, but the watcher's digits-only check keeps
        // any such entry from enabling the button.
        builder.setInputType((InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED));
        builder.addAction(0, "取消", 2, (dialog, index) -> dialog.dismiss());
        // The confirm action's label starts as the prompt text and is replaced by the watcher as
        // the input changes.
        builder.addAction(0, "请输入金额", 0, watcher);
        Dialog dialog = builder.create();
        try {
            // The edit container field is only reachable by reflection
            Field field = builder.getClass().getDeclaredField("o");
            field.setAccessible(true);
            View editContainer = (View) field.get(builder);
            editContainer.setBackgroundResource(R.drawable.dialog_edit_background);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EditText editor = builder.getEditText();
        watcher.watch(editor);
        List<QMUIDialogAction> buttons = builder.getPositiveAction();
        // The button starts gray and disabled, and is handed to the watcher, only when
        // getPositiveAction returns exactly one action; otherwise the watcher's button stays null
        // and afterTextChanged returns early.
        if (buttons.size() == 1) {
            Button btn = buttons.get(0).getButton();
            btn.setTextColor(Color.GRAY);
            btn.setEnabled(false);
            watcher.setButton(btn);
        }
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // Pairs with registerReceiver in initViews, before the view is torn down.
        unregisterReceiver();
        super.onDestroyView();
    }

    @Override
    public <T> void onResult(int requestCode, int resultCode, Result<T> result) {
        switch (requestCode){
            // The result carries the plan list as data and a String array as extra, read at
            // indexes 1 and 2 as call and video price; all of it goes to the views, the Doctor and
            // the save queue.
            case 65301:
                handleResult(resultCode, result, new ResultCallback<List<ServicePlanEntity>>() {
                    @Override
                    public boolean onSuccess(Result<List<ServicePlanEntity>> result) {
                        List<ServicePlanEntity> pls = result.getData();
                        // Clearing and refilling keeps the same list object that the adapter and
                        // the receiver refer to.
                        plans.clear();
                        plans.addAll(0,pls);
                        // Passing plans again keeps the adapter on the same list object that
                        // plans refers to.
                        adapter.setNewData(plans);
                        String[] extra = (String[]) result.getExtra();
                        mCallPrice.setSecondText(extra[1] + "元/次");
                        mVideoPrice.setSecondText(extra[2] + "元/次");
                        doctor.setServicePlanEntities(pls);
                        doctor.setCallPrice(extra[1]);
                        doctor.setVideoPrice(extra[2]);
                        AsyncSaveQueue.enqueue(65280, doctor);
                        return true;
                    }
                });
                break;
        }
    }

    @Override
    public <T> void onResultWithArgs(int requestCode, int resultCode, Result<T> result, Object... args) {
        switch (requestCode){
            // args holds the toggled row's position and the requested open state. On success the
            // row's isOpen becomes 1 or 0 to match. On a server or network error it is set to the
            // opposite value, so a failed request to open leaves the row at 0.
            case 65302:
                int position = (int) args[0];
                boolean isOpen = (boolean) args[1];
                Log.e("switch","onRequestResult: " +isOpen);
                handleResult(resultCode, result, new ResultCallback<T>() {
                    @Override
                    public boolean onSuccess(Result<T> result) {
                        if(isOpen) {
                            Toast.makeText(getContext(), "开通成功", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getContext(), "关闭成功", Toast.LENGTH_SHORT).show();
                        }
                        plans.get(position).setIsOpen(isOpen?1:0);
                        AsyncSaveQueue.enqueue(65280, doctor);
                        return true;
                    }

                    @Override
                    public boolean onError(int errorCode, String msg) {
                        plans.get(position).setIsOpen(isOpen?0:1);
                        return super.onError(errorCode,msg);
                    }

                    @Override
                    public boolean onNetworkError(Throwable throwable) {
                        plans.get(position).setIsOpen(isOpen?0:1);
                        return super.onNetworkError(throwable);
                    }
                });
                // Runs after handleResult whatever the outcome, so the row redraws with the value
                // the callback set.
                adapter.notifyItemChanged(position);
                break;
            // args holds the price type (1 call, 2 video) and the entered price string; any other
            // type still shows the toast and saves the Doctor without changing either price.
            case 65303:
                int priceType = (int) args[0];
                String price = (String) args[1];
                handleResult(resultCode, result, new ResultCallback<T>() {
                    @Override
                    public boolean onSuccess(Result<T> result) {
                        Toast.makeText(getContext(), "设置成功", Toast.LENGTH_SHORT).show();
                        switch (priceType) {
                            case 1:
                                mCallPrice.setSecondText(price + "元/次");
                                doctor.setCallPrice(price);
                                break;
                            case 2:
                                mVideoPrice.setSecondText(price + "元/次");
                                doctor.setVideoPrice(price);
                                break;
                        }
                        AsyncSaveQueue.enqueue(65280, doctor);
                        return true;
                    }
                });
                break;
        }
    }

    /**
     * Both price rows share this handler, and the view id picks which dialog opens.
     */
    @OnClick({R.id.call_price, R.id.video_price})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.call_price:
                showCallPriceDialog();
                break;
            case R.id.video_price:
                showVideoPriceDialog();
                break;
        }
    }

    /**
     * Draws each row as a SeparatedTextview with the plan name and an open or not-open label; any
     * isOpen value other than 1 is shown as not open.
     */
    private static class ServicePlanAdapter extends BaseQuickAdapter<ServicePlanEntity, BaseViewHolder> {


        public ServicePlanAdapter(List<ServicePlanEntity> data, String userId) {
            super(R.layout.item_service_plan_new, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServicePlanEntity item) {
            SeparatedTextview itemView = (SeparatedTextview) helper.itemView;
            itemView.setText(item.getName());
            if (item.getIsOpen() == 1) {
                itemView.setSecondText("已开通");
                itemView.setSecondTextColor(Color.parseColor("#FF2A8CFF"));
            } else {
                itemView.setSecondText("未开通");
                itemView.setSecondTextColor(Color.parseColor("#FF9B9B9B"));
            }
        }
    }
    /**
     * Acts as both the dialog's confirm listener and the text watcher, so onClick sends the amount
     * that was validated while typing; subclasses supply onClick.
     */
    private abstract class AmountInputWatcher implements QMUIDialogAction.ActionListener, TextWatcher {

        /**
         * Holds the last input that passed validation; it is not cleared when later input fails.
         */
        protected String amount;

        protected Button button;

        public void watch(EditText editText) {
            editText.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Re-validates on every edit. For example, "" or "12a" gives the disabled prompt label,
         * "0" or "00" gives the disabled too-small label, and "25" enables the button with the set
         * label and stores "25" in amount.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (button == null) {
                return;
            }
            String inputAmount = s.toString().trim();
            if (TextUtils.isEmpty(inputAmount) || !TextUtils.isDigitsOnly(inputAmount)) {
                button.setEnabled(false);
                button.setText("请输入金额");
                button.setTextColor(Color.GRAY);
                return;
            } else {
                if (Double.valueOf(inputAmount) <= 0) {
                    button.setEnabled(false);
                    button.setText("金额过小");
                    button.setTextColor(Color.GRAY);
                    return;
                } else {
                    button.setEnabled(true);
                    button.setText("设置");
                    button.setTextColor(Color.parseColor("#2A8CFF"));
                }
            }
            amount = inputAmount;
        }

        public void setButton(Button button) {
            this.button = button;
        }

    }
    /**
     * Reacts to the plan-change action by pointing plans at the adapter's current list and
     * querying the plans again, whose result reloads the rows through case 65301.
     */
    public class PlanChangeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zd.yuyi.intent.action.Plan".equals(intent.getAction())){
                // Keeps the toggle handlers and the 65301 copy working on the list the adapter
                // actually shows.
                plans = adapter.getData();
                presenter.queryStatus(doctor.getUid());
            }
        }
    }
}
