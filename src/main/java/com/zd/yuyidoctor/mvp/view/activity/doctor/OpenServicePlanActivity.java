/*
 * Hosts one service-plan setting screen in a fragment container, chosen by the "type" intent
 * extra: 0 and 1 open the price fragment, 2 the frequency fragment and 3 the time fragment. Each
 * fragment receives the plan type and a "first" flag, plus either the "price" or the "check" extra
 * passed through from the intent. The fragment is added only on first creation, so a recreated
 * activity relies on the fragment the framework restores into the container.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import android.os.Bundle;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.SetServicePlanFrequencyFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.SetServicePlanPriceFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.SetServicePlanTimeFragment;

public class OpenServicePlanActivity extends FragmentActivity {


    /**
     * Selects which setting fragment is shown; it is read from the intent only when there is no
     * saved state.
     */
    private int type;

    private int planType;

    private String price;
    private String check;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (savedInstanceState == null) {
            type = getIntent().getIntExtra("type", 0);
            planType = getIntent().getIntExtra("plantype", 0);
            price = getIntent().getStringExtra("price");
            check = getIntent().getStringExtra("check");
            Bundle args = new Bundle();
            args.putInt("plantype", planType);
            // Any type value other than 0 to 3 matches no case and leaves the container empty.
            switch (type) {
                case 0:
                    // Type 0 differs from type 1 only in passing "first" as true to the price
                    // fragment.
                    args.putBoolean("first", true);
                    args.putString("price", price);
                    showFragmentWithBundle(SetServicePlanPriceFragment.class, "随访价格", "", args, false);
                    break;
                case 1://随访价格
                    args.putBoolean("first", false);
                    args.putString("price", price);
                    showFragmentWithBundle(SetServicePlanPriceFragment.class, "随访价格", "", args, false);
                    break;
                case 2://随访频率
                    args.putBoolean("first", false);
                    args.putString("check", check);
                    showFragmentWithBundle(SetServicePlanFrequencyFragment.class, "随访频率", "", args, false);
                    break;
                case 3: //服务时间
                    args.putBoolean("first", false);
                    args.putString("check", check);
                    showFragmentWithBundle(SetServicePlanTimeFragment.class, "服务时间", "", args, false);
                    break;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_service_plan_new;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }
}
