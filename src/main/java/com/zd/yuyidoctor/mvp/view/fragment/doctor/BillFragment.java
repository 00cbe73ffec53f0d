/*
 * Lists the doctor's bill entries in a paged pull-to-refresh list. initList wires a
 * RefreshListHelper to the container and requests the first page at once. It then asks for page 1
 * on refresh or the helper's next page on load-more, each through setMessageFlag with the doctor's
 * uid. Replies come back to onResult under id 65295 and go to listHelper.loadData, with state 0 on
 * success, 2 for error code 201 and 1 for other errors or network failures. BillAdapter turns each
 * BillEntity into a row with a type icon, name, formatted time and amount.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.di.DaggerAppComponent;
import app.di2.ConfigModule;
import app.net.request.MessageRequest;

import base.refresh.layout.core.api.RefreshLayout;
import base.refresh.layout.core.listener.OnRefreshLoadMoreListener;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.BillEntity;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.EmptyViewFactory;
import com.zd.yuyidoctor.app.util.RefreshListHelper;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class BillFragment extends BaseTitledFragment {

    /**
     * Owns paging, load state, adapter and empty view for mBillContainer; it is created in
     * initList, so it stays null until initViews runs.
     */
    private RefreshListHelper<BillEntity, BaseViewHolder, BillAdapter> listHelper;
    @BindView(R.id.bill_container)
    RefreshRecycleView mBillContainer;
    @Inject
    MessageRequest presenter;

    @Inject
    Doctor doctor;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bill;
    }

    @Override
    protected void initViews(View view) {
        // Injection comes first because initList reads presenter and doctor.
        injectDependencies();
        initList();
    }

    private void initList() {
        listHelper = new RefreshListHelper<>(mBillContainer, new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        listHelper.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1 under load state 3, while load-more below uses
                // state 2 with whatever page nextPage returns.
                listHelper.setLoadState(3);
                presenter.setMessageFlag(1, doctor.getUid());
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                listHelper.setLoadState(2);
                presenter.setMessageFlag(listHelper.nextPage(), doctor.getUid());
            }
        });
        // BillAdapter::new fits a factory that receives the entry list, matching the adapter's
        // only constructor.
        listHelper.setAdapterFactory(BillAdapter::new);
        listHelper.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), R.drawable.inset_billing_details, "暂无任何账单明细哦！"));

        // The first page is requested as soon as the list is set up, without waiting for a pull
        // gesture.
        presenter.setMessageFlag(listHelper.nextPage(), doctor.getUid());
    }

    private void injectDependencies() {
        DaggerAppComponent.builder()
                .dependencies(YuyiDoctorApplication.getComponent())
                .appModule(new ConfigModule(this))
                .build()
                .injectBillFragment(this);
    }

    @Override
    public <T> void onResult(int requestId, int status, Result<T> result) {
        // Only replies tagged 65295 reach the list; other ids are dropped.
        if (requestId == 65295) {
            handleResult(status, result, new ResultCallback<List<BillEntity>>() {
                @Override
                public boolean onSuccess(Result<List<BillEntity>> result) {
                    listHelper.loadData(result.getData(), 0);
                    return true;
                }

                @Override
                public boolean onError(int code, String error) {
                    // code 201 is handled here; any other code falls through to the default handling
                    if (code == 201) {
                        // Both branches hand the helper null data, and only the state differs: 2
                        // for code 201, 1 for the rest.
                        listHelper.loadData(null, 2);
                    } else {
                        listHelper.loadData(null, 1);
                    }
                    return code == 201;
                }

                @Override
                public boolean onNetworkError(Throwable e) {
                    // A network failure updates the list like a non-201 error, with state 1, and
                    // still leaves the return value to the default handling.
                    listHelper.loadData(null, 1);
                    return super.onNetworkError(e);
                }
            });
        }
    }

    /**
     * Static, so rows keep no reference to the fragment.
     */
    private static class BillAdapter extends BaseQuickAdapter<BillEntity, BaseViewHolder> {

        private SimpleDateFormat dateFormat;

        public BillAdapter(List<BillEntity> data) {
            super(R.layout.item_bill, data);

            // One formatter per adapter is reused for every row, giving year-first dates with
            // minutes on a 24-hour clock.
            dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
        }

        @Override
        protected void convert(BaseViewHolder helper, BillEntity bill) {
            int bg;
            // Types 0 to 4 each pick their own icon resource.
            switch (bill.getType()) {
                case 0:
                    bg = R.drawable.ic_mybills_consulting_fees;
                    break;
                case 1:
                    bg = R.drawable.ic_mybills_follow_up;
                    break;
                case 2:
                    bg = R.drawable.ic_mybills_servicepack;
                    break;
                case 3:
                    bg = R.drawable.ic_mybills_withdrawal;
                    break;
                case 4:
                    bg = R.drawable.ic_mybills_withdrawal_fail;
                    break;
                default:
                    bg = -1;
            }
            helper.setImageResource(R.id.icon, bg);
            helper.setText(R.id.name, bill.getName());
            // the entity holds the time in seconds
            helper.setText(R.id.time, dateFormat.format(bill.getTime() * 1000L));
            helper.setText(R.id.value, bill.getValue() + "元");
        }
    }
}
