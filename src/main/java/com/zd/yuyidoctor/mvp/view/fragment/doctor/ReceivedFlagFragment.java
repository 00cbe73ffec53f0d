/*
 * Shows a pull-to-refresh, paged list of FollowUpHistoryRecordEntity rows in a RefreshRecycleView,
 * driven through RefreshListHelper. initViews injects presenter and doctor, then builds the list
 * and sends the first page request with the doctor's uid. Refresh and load-more listeners send
 * further requests through the same presenter call. onResult takes type 65288 results and hands
 * rows or an empty state back to the helper. listController is shared by the listeners and
 * onResult.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.di.DaggerAppComponent;
import app.di2.ConfigModule;
import app.net.request.MessageRequest;

import base.refresh.layout.core.api.RefreshLayout;
import base.refresh.layout.core.listener.OnRefreshLoadMoreListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.doctor.FollowUpHistoryRecordEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.RefreshListHelper;
import com.zd.yuyidoctor.mvp.view.adapter.ReceivedFlagAdapter;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

import java.util.List;

import javax.inject.Inject;

public class ReceivedFlagFragment extends BaseTitledFragment {
    @BindView(R.id.received_flag_list_container)
    RefreshRecycleView mReceivedFlagListContainer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_received_flag;
    }

    /**
     * Owns the adapter, layout manager and page counter; created in initList, so it must exist
     * before any result reaches onResult.
     */
    private RefreshListHelper<FollowUpHistoryRecordEntity, BaseViewHolder, ReceivedFlagAdapter> listController;

    @Inject
    MessageRequest presenter;
    @Inject
    Doctor doctor;

    Unbinder unbinder;

    private void initList() {
        // Vertical, non-reversed layout for the list.
        listController = new RefreshListHelper<>(mReceivedFlagListContainer, new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        listController.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // The tapped position and adapter are ignored, so every row opens the same detail
            // fragment, which shows the injected doctor rather than the row's data.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((FragmentActivity) activity).showFragment(ReceivedFlagDetailFragment.class, "锦旗详情", currentTitle, false);
            }
        });
        listController.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // pull to refresh: reload from the first page
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The load state is set before the request is sent; refresh uses state 3 and
                // always asks for page 1, not nextPage().
                listController.setLoadState(3);
                presenter.cancelMessage(1, doctor.getUid());
            }

            // load more: request the next page
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more records state 2 and asks the helper for the following page number.
                listController.setLoadState(2);
                presenter.cancelMessage(listController.nextPage(), doctor.getUid());
            }
        });
        // The helper builds ReceivedFlagAdapter instances itself through this constructor
        // reference.
        listController.setAdapterFactory(ReceivedFlagAdapter::new);
        // The first load takes its page from nextPage(), like load more, and runs once per
        // initList call.
        presenter.cancelMessage(listController.nextPage(), doctor.getUid());
    }

    private void initInjection() {
        // Same component setup as the detail screen, with the dependency and module set in the
        // other order on the builder.
        DaggerAppComponent.builder().dependencies(YuyiDoctorApplication.getComponent()).appModule(new ConfigModule(this)).build().injectReceivedFlagFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    protected void initViews(View view) {
        initInjection();
        // Injection must precede initList, which uses presenter and doctor immediately.
        initList();

    }


    @Override
    public <T> void onResult(int type, int status, Result<T> result) {
        // Results of any other type are ignored here.
        if (type == 65288) {
            handleResult(status, result, new ResultCallback<List<FollowUpHistoryRecordEntity>>() {
                @Override
                public boolean onSuccess(Result<List<FollowUpHistoryRecordEntity>> result) {
                    // Success passes the received list with state 0.
                    listController.loadData(result.getData(), 0);
                    return true;
                }

                @Override
                public boolean onError(int code, String message) {
                    // code 201 is treated as handled
                    if (code == 201) {
                        listController.loadData(null, 2);
                    } else {
                        listController.loadData(null, 1);
                    }
                    // Code 201 stores state 2 and returns true, while any other code stores state
                    // 1 and returns false, so handleResult knows only 201 was handled here.
                    return code == 201;
                }

                @Override
                public boolean onNetworkError(Throwable throwable) {
                    // A network failure also stores state 1 before deferring to the default
                    // callback behaviour.
                    listController.loadData(null, 1);
                    return super.onNetworkError(throwable);
                }
            });
        }
    }


}
