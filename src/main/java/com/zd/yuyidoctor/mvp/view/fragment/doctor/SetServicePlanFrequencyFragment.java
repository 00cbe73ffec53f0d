/*
 * Lets a doctor choose up to four monthly follow-up frequencies for a service plan. initViews
 * reads the plan type, price, step flag and prior selection from the arguments, then builds the
 * list and requests the options. A list of strings arriving under request code 65393 becomes the
 * rows, with the prior selection pre-marked. The button either passes plan type, price and chosen
 * frequencies on to the service time screen, or in edit mode sends them through the presenter and
 * closes the activity with RESULT_OK once that succeeds.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.widget.recycler.decoration.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SetServicePlanFrequencyFragment extends BaseTitledFragment {

    @BindView(R.id.rcl_container)
    RecyclerView mRecycleView;
    @BindView(R.id.tv1)
    TextView mTv;
    @BindView(R.id.btn)
    Button mBtn;
    @Inject
    MessageRequest presenter;
    @Inject
    Doctor doctor;

    private FrequencyAdapter adapter;
    private String price;
    /**
     * Comma-separated frequencies that start checked, such as "2,4".
     */
    private String check;
    private int planType;
    /**
     * True when this screen is a step in setting up a plan (the default if the argument is
     * missing); false means editing an existing frequency.
     */
    private boolean isNextStep;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_plan_frequency_or_time;
    }

    @Override
    protected void initViews(View view) {
        initInjection();
        Bundle bundle = getArguments();
        // Without arguments setupViews is skipped, so the list is never set up.
        if (bundle != null) {
            isNextStep = bundle.getBoolean("first", true);
            price = bundle.getString("price");
            planType = bundle.getInt("plantype",0);
            check = bundle.getString("check");
            setupViews();
        }
    }

    private void setupViews() {
        mTv.setText("医生开通健康管理服务计划后，随访频率可自行设置，最多可选4个。");
        if (isNextStep) {
            mBtn.setText("下一步");
        } else {
            mBtn.setText("确认");
        }
        adapter = new FrequencyAdapter();
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        ItemDivider.DividerBuilder decorationBuilder = new ItemDivider.DividerBuilder();
        decorationBuilder.setSpacing(2);
        mRecycleView.addItemDecoration(decorationBuilder.build());
        mRecycleView.setAdapter(adapter);
        presenter.markMessageRead(doctor.getUid(),String.valueOf(1));
    }

    private void initInjection() {
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.dependencies(YuyiDoctorApplication.getComponent());
        builder.appModule(new ConfigModule(this));
        builder.build().injectSetServicePlanFrequencyFragment(this);
    }

    @Override
    public <T> void onResult(int requestCode, int resultCode, Result<T> result) {
        switch (requestCode) {
            // Option strings arrive as a list and are turned into rows, with the ones named in
            // check pre-marked.
            case 65393:
                handleResult(resultCode, result, new ResultCallback<List<String>>() {
                    @Override
                    public boolean onSuccess(Result<List<String>> result) {
                        adapter.setNewData(buildFrequencyChecks(result.getData()));
                        return true;
                    }
                });
                break;
            // Success shows a toast, sets RESULT_OK and finishes the host activity, so the caller
            // learns the frequency changed.
            case 65394:
                handleResult(resultCode, result, new ResultCallback<T>() {
                    @Override
                    public boolean onSuccess(Result<T> result) {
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
     * Each option becomes an unchecked NumCheck at the same index, then each value from check that
     * is found among the options is marked. For example, options ["1","2","4"] with check "2,4"
     * check rows 1 and 2, while check "3" checks nothing. Matching uses indexOf, so a repeated
     * option marks only its first row.
     */
    private List<NumCheck> buildFrequencyChecks(List<String> result) {
        List<NumCheck> numChecks = new ArrayList<>();
        for (String num : result) {
            NumCheck numCheck = new NumCheck(num, false);
            numChecks.add(numCheck);
        }
        if (!TextUtils.isEmpty(check)) {
            if (check.contains(",")) {
                String[] checkedNums = check.split(",");
                for (int i = 0; i < checkedNums.length; i++) {
                    if (result.contains(checkedNums[i])) {
                        NumCheck numCheck = numChecks.get(result.indexOf(checkedNums[i]));
                        numCheck.setCheck(true);
                        numChecks.set(result.indexOf(checkedNums[i]), numCheck);
                    }
                }
            } else {
                if (result.contains(check)) {
                    NumCheck numCheck = numChecks.get(result.indexOf(check));
                    numCheck.setCheck(true);
                    numChecks.set(result.indexOf(check), numCheck);
                }
            }
        }
        return numChecks;
    }

    @OnClick(R.id.btn)
    public void onViewClicked(View v) {
        // An empty string means no row is selected.
        String frequency = adapter.getSelectableCount();
        if (TextUtils.isEmpty(frequency)) {
            Toast.makeText(getContext(), "请选择随访频率", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isNextStep) {
            Bundle bundle = new Bundle();
            bundle.putInt("plantype",planType);
            bundle.putBoolean("first", true);
            bundle.putString("price", price);
            bundle.putString("frequency", frequency);
            ((FragmentActivity) activity).showFragmentWithBundle(SetServicePlanTimeFragment.class, "服务时间", "", bundle, false);
        } else { //编辑
            // Edit mode sends the uid, the plan type, "1" and the frequencies, and the reply is
            // handled in onResult.
            presenter.sendQuotedMessage(doctor.getUid(), String.valueOf(planType), "1", frequency);
        }

    }

    private static class FrequencyAdapter extends MultiChoiceRvAdapter<NumCheck> {

        public FrequencyAdapter() {
            super(R.layout.item_frequency_or_time);
        }

        /**
         * A pre-checked item is recorded in checkedStates when bound. The listener is removed
         * before setChecked so that binding a recycled row does not fire the previous row's
         * listener.
         */
        @Override
        protected void convert(BaseViewHolder helper, NumCheck item) {
            helper.setText(R.id.tv_num, "每月" + item.getNum() + "次");
            final CheckBox cb = helper.getView(R.id.cb);
            if (item.isCheck()) {
                checkedStates.put(helper.getAdapterPosition(), true);
            }
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(checkedStates.get(helper.getAdapterPosition()));
            // A change is accepted while checkedStates holds fewer than 4 entries; otherwise the
            // item and the box are forced back to unchecked.
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (checkedStates.size() < 4) {
                    item.setCheck(isChecked);
                    setChecked(helper.getAdapterPosition(), isChecked);
                } else {
                    item.setCheck(false);
                    cb.setChecked(false);
                    setChecked(helper.getAdapterPosition(), false);
                }
            });
            // A row click toggles the box, which runs the listener above.
            helper.itemView.setOnClickListener(v -> cb.setChecked(!cb.isChecked()));
        }


        /**
         * Walks checkedStates from its last entry to its first, appending the number of each
         * checked row, with a comma after every entry except index 0. For example, checked entries
         * at positions 0 ("1") and 2 ("4") give "4,1".
         */
        public String getSelectableCount() {
            StringBuffer sb = new StringBuffer();
            for (int i = checkedStates.size() - 1; i >= 0; i--) {
                if (checkedStates.valueAt(i)) {
                    NumCheck path = getItem(checkedStates.keyAt(i));
                    sb.append(path.getNum() + (i == 0 ? "" : ","));
                }
            }
            if (sb.length() > 0) {
                return sb.toString();
            } else {
                return "";
            }
        }
    }
}
