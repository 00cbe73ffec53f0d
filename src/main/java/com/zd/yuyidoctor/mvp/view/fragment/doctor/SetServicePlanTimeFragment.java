/*
 * Lets the user choose up to four service durations and submits them for a plan. initViews(View)
 * injects dependencies, reads the flow flag, price, plan type, frequency and a comma-separated
 * "check" list of preselected values, sets up the list and then calls presenter.markMessageRead. A
 * 65395 result supplies the available values, and buildCheckList turns them into NumCheck items
 * with the preselections applied. On click, the adapter's comma-joined selection goes to
 * sendSignedMessage with price and frequency in the first flow, or to sendQuotedMessage otherwise.
 * A 65394 or 65396 success broadcasts the plan action, shows a toast, sets RESULT_OK and finishes
 * the host.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import app.di.DaggerAppComponent;
import app.di2.ConfigModule;
import app.net.request.MessageRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.doctor.NumCheck;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.mvp.view.adapter.base.MultiChoiceRvAdapter;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.recycler.decoration.ItemDivider;

import java.util.ArrayList;
import java.util.List;

public class SetServicePlanTimeFragment extends BaseTitledFragment {

    @BindView(R.id.rcl_container)
    RecyclerView mRecycleView;
    @BindView(R.id.tv1)
    TextView mTv;
    @BindView(R.id.btn)
    Button mBtn;
    private boolean isFirst;
    private int planType;
    private String price;
    private String frequency;
    /**
     * Values to preselect, separated by commas and matched exactly against the strings in the
     * 65395 result list.
     */
    private String check;

    Doctor doctor;
    MessageRequest presenter;
    private NumCheckAdapter adapter;

    @OnClick(R.id.btn)
    public void onViewClicked(View view) {
        // An empty string means nothing is checked, so the user gets a toast and nothing is sent.
        String selectableCount = adapter.getSelectableCount();
        if (TextUtils.isEmpty(selectableCount)) {
            Toast.makeText(getContext(), "请选择服务时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isFirst) {
            // The first flow also carries the price and frequency collected by the earlier steps.
            presenter.sendSignedMessage(doctor.getUid(), planType + "", price, frequency, selectableCount);
        } else {
            // This path sends only the uid, the plan type, the literal "2" and the selection;
            // price and frequency are not sent.
            presenter.sendQuotedMessage(doctor.getUid(), planType + "", "2",
                    selectableCount);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_plan_frequency_or_time;
    }

    @Override
    protected void initViews(View view) {
        injectDependencies();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The defaults match the price step: a missing flag means the first flow and a missing
            // plan type means 0.
            isFirst = bundle.getBoolean("first", true);
            price = bundle.getString("price");
            planType = bundle.getInt("plantype", 0);
            check = bundle.getString("check");
            frequency = bundle.getString("frequency");
            initViews();
        }
    }

    private void initViews() {
        mTv.setText("医生开通健康管理服务计划后，服务时间可自行设置，最多可选4个。");
        if (isFirst) {
            mBtn.setText("完成");
        } else {
            mBtn.setText("确认");
        }
        // The adapter must exist before any 65395 result is handled, because that handler calls
        // adapter.setNewData.
        adapter = new NumCheckAdapter();
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        ItemDivider.DividerBuilder dividerBuilder = new ItemDivider.DividerBuilder();
        dividerBuilder.setSpacing(2);
        mRecycleView.addItemDecoration(dividerBuilder.build());
        mRecycleView.setAdapter(adapter);

        presenter.markMessageRead(doctor.getUid(), "2");
    }

    private void injectDependencies() {
        DaggerAppComponent.builder()
                .dependencies(YuyiDoctorApplication.getComponent())
                .appModule(new ConfigModule(this))
                .build()
                .injectSetServicePlanTimeFragment(this);
    }

    @Override
    public <T> void onResult(int requestCode, int resultCode, Result<T> result) {
        switch (requestCode) {
            // Replaces the adapter data with the returned values, each wrapped as a NumCheck that
            // is either unchecked or preselected.
            case 65395:
                handleResult(resultCode, result, new ResultCallback<List<String>>() {
                    @Override
                    public boolean onSuccess(Result<List<String>> result) {
                        adapter.setNewData(buildCheckList(result.getData()));
                        return true;
                    }
                });
                break;
            // Both codes share one success path, sending the broadcast before the toast and the
            // finish.
            case 65394:
            case 65396:
                handleResult(resultCode, result, new ResultCallback<T>() {
                    @Override
                    public boolean onSuccess(Result<T> result) {
                        Intent intent = new Intent("com.zd.yuyi.intent.action.Plan");
                        ((FragmentActivity) activity).sendBroadcast(intent);
                        Toast.makeText(getContext(), "设置成功", Toast.LENGTH_SHORT).show();
                        ((FragmentActivity) activity).setResult(Activity.RESULT_OK);
                        ((FragmentActivity) activity).finish();
                        return true;
                    }
                });
                break;
        }
    }

    /**
     * Builds one item per returned value, in the same order, then marks the ones listed in check.
     * For example, data ["3","6","12"] with check "3,12" marks items 0 and 2. A check value that
     * is not in data is skipped, and if a value appears twice in data, indexOf marks only the
     * first.
     */
    private List<NumCheck> buildCheckList(List<String> data) {

        List<NumCheck> list = new ArrayList<>();
        for (String dataIndex : data) {
            list.add(new NumCheck(dataIndex, false));
        }
        if (!TextUtils.isEmpty(check)) {
            if (check.contains(",")) {
                String[] split = check.split(",");
                for (int i = 0; i < split.length; i++) {
                    if (data.contains(split[i])) {
                        NumCheck numCheck = list.get(data.indexOf(split[i]));
                        numCheck.setCheck(true);
                        list.set(data.indexOf(split[i]), numCheck);
                    }
                }
            } else {
                if (data.contains(check)) {
                    NumCheck numCheck = list.get(data.indexOf(check));
                    numCheck.setCheck(true);
                    list.set(data.indexOf(check), numCheck);
                }
            }
        }

        return list;
    }

    /**
     * A multi-choice adapter; its inherited checkedStates map records which adapter positions are
     * selected.
     */
    private static class NumCheckAdapter extends MultiChoiceRvAdapter<NumCheck> {

        public NumCheckAdapter() {
            super(R.layout.item_frequency_or_time);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final NumCheck item) {
            helper.setText(R.id.tv_num, item.getNum() + "个月");
            final CheckBox cb = helper.getView(R.id.cb);

            // A preselected item seeds checkedStates for its position when it is bound.
            if (item.isCheck()) {
                checkedStates.put(helper.getAdapterPosition(), true);
            }

            // The old listener is cleared before setChecked, so restoring the state of a recycled
            // row does not fire the previous item's listener.
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(checkedStates.get(helper.getAdapterPosition()));
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // While checkedStates holds fewer than four entries, the change is stored;
                // otherwise the box is forced back off and false is recorded for the position.
                if (checkedStates.size() < 4) {
                    item.setCheck(isChecked);
                    setChecked(helper.getAdapterPosition(), isChecked);
                } else {
                    item.setCheck(false);
                    cb.setChecked(false);
                    setChecked(helper.getAdapterPosition(), false);
                }
            });
            // A tap anywhere on the row toggles the checkbox, which goes through the listener
            // above and so obeys the same limit.
            helper.itemView.setOnClickListener((v) -> cb.setChecked(!cb.isChecked()));
        }


        /**
         * Walks checkedStates from the last entry to the first and joins the numbers of checked
         * items, adding a comma after each one except at entry index 0. For example, {0:true,
         * 2:true} over items "3","6","12" visits key 2 and then key 0, and returns "12,3".
         */
        public String getSelectableCount() {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = checkedStates.size() - 1; i >= 0; i--) {
                if (checkedStates.valueAt(i)) {
                    NumCheck item = getItem(checkedStates.keyAt(i));
                    stringBuffer.append(item.getNum()).append((i == 0) ? "" : ",");
                }
            }
            if (stringBuffer.length() > 0) {
                return stringBuffer.toString();
            }
            return "";
        }
    }
}
