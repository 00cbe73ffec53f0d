/*
 * Shows a paged list of message details for one sender, with pull-to-refresh and load-more.
 * initViews injects the request object and doctor, reads sendType and senderId from the arguments,
 * and only then builds the list helper and requests the first page. Each page arrives in onResult
 * and is handed to the helper together with a state value. ButterKnife binding is done in
 * onCreateView and released in onDestroyView.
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

import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.doctor.NewsDetailItemEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.RefreshListHelper;
import com.zd.yuyidoctor.mvp.view.adapter.NewsDetailAdapter;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

import java.util.List;

/**
 * 医生消息中心,消息详情
 */

public class NewsDetailFragment extends BaseTitledFragment {

    @BindView(R.id.news_detail_container)
    RefreshRecycleView mNewsDetailContainer;

    /**
     * Filled by injectDependencies; doctor.getUid(), sendType and senderId are sent with every
     * page request.
     */
    MessageRequest presenter;
    Doctor doctor;
    /**
     * Created in initRecycleView, which runs only when arguments exist.
     */
    private RefreshListHelper<NewsDetailItemEntity, BaseViewHolder, NewsDetailAdapter> listController;
    private int sendType;
    private String senderId;
    Unbinder unbinder;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can release the bound view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so the fragment holds no list view after its view is destroyed.
        unbinder.unbind();
    }

    private void initRecycleView() {
        listController = new RefreshListHelper<>(mNewsDetailContainer,
                new LinearLayoutManager(getContext(),
                        LinearLayoutManager.VERTICAL,
                        false));
        listController.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // 刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always asks for page 1 and marks the helper with state 3, while load
                // more uses state 2 and the helper's next page number.
                listController.setLoadState(3);
                presenter.sendRatedMessage(doctor.getUid(), sendType, senderId, 1);
            }

            // 加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                listController.setLoadState(2);
                presenter.sendRatedMessage(doctor.getUid(), sendType,
                        senderId, listController.nextPage());
            }
        });
        listController.setAdapterFactory(NewsDetailAdapter::new);
        // The first page is requested as soon as the list is set up, using the helper's page
        // counter rather than the fixed 1 that refresh uses.
        presenter.sendRatedMessage(doctor.getUid(), sendType, senderId, listController.nextPage());
    }

    private void injectDependencies() {
        // Builds the app component on the application-wide component with a ConfigModule tied to
        // this fragment, then injects this instance.
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.dependencies(YuyiDoctorApplication.getComponent());
        builder.appModule(new ConfigModule(this));
        builder.build().injectNewsDetailFragment(this);
    }

    @Override
    protected void initViews(View view) {
        injectDependencies();
        Bundle args = getArguments();
        // Without arguments the list is never set up and no request is sent.
        if (args != null) {
            sendType = args.getInt("sendType");
            senderId = args.getString("senderId");
            initRecycleView();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int action, int status, Result result) {
        switch (action) {
            case 65338:
                handleResult(status, result, new ResultCallback<List<NewsDetailItemEntity>>() {
                    @Override
                    public boolean onSuccess(Result<List<NewsDetailItemEntity>> result) {
                        // A successful page is passed to the helper with state 0.
                        listController.loadData(result.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onError(int code, String message) {
                        // Code 201 is handled here with state 2 and returns true; other error
                        // codes pass state 1 and return false.
                        if (code == 201) {
                            listController.loadData(null, 2);
                            return true;
                        } else {
                            listController.loadData(null, 1);
                            return false;
                        }
                    }

                    @Override
                    public boolean onNetworkError(Throwable error) {
                        // Network failures also pass state 1, then fall back to the default
                        // network-error handling.
                        listController.loadData(null, 1);
                        return super.onNetworkError(error);
                    }
                });
                break;
        }
    }
}
