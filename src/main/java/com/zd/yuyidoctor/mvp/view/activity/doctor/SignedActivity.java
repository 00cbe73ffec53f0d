/*
 * Lists the current doctor's signed users page by page, with pull-to-refresh and load-more.
 * initView sets up the toolbar, injects presenter and doctor through the app component, then
 * builds a RefreshListHelper and asks the presenter for the first page. Responses arrive in
 * onResult, which feeds each page or error state back into the helper. The injection step has to
 * run before the list setup, which dereferences both injected fields.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;

import base.refresh.layout.core.api.RefreshLayout;
import base.refresh.layout.core.listener.OnRefreshLoadMoreListener;
import app.di2.ConfigModule;
import app.di.DaggerAppComponent;
import app.net.request.MessageRequest;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.patient.PatientSummaryEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.EmptyViewFactory;
import com.zd.yuyidoctor.app.util.RefreshListHelper;
import com.zd.yuyidoctor.mvp.view.adapter.SignedUserAdapter;
import com.zd.yuyidoctor.mvp.view.common.BaseActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

import java.util.List;

public class SignedActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.container)
    RefreshRecycleView mRefreshRecycleView;
    /**
     * Set through SignedActivityInjector; createStatusBarView and both list listeners read them,
     * so they must be in place before the list is built.
     */
    MessageRequest presenter;
    Doctor doctor;

    /**
     * Drives paging for the list: it supplies the next page number, holds the load state and the
     * empty view, and creates the adapter from the factory given below.
     */
    private RefreshListHelper<PatientSummaryEntity, BaseViewHolder, SignedUserAdapter> pagingHelper;

    private void createStatusBarView() {
        // Builds the paged list and sends the first request; it needs presenter and doctor to be
        // injected already.
        pagingHelper = new RefreshListHelper<>(mRefreshRecycleView, new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        pagingHelper.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // pull to refresh: reload the first page
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh asks for page 1 explicitly rather than calling nextPage, after setting
                // load state 3. Load more sets state 2 and takes its page from nextPage.
                pagingHelper.setLoadState(3);
                presenter.queryConversation(1, doctor.getUid());
            }

            // load more: request the next page
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pagingHelper.setLoadState(2);
                presenter.queryConversation(pagingHelper.nextPage(), doctor.getUid());
            }
        });
        pagingHelper.setEmptyView(EmptyViewFactory
                .createEmptyViewWithSecondary(this, R.drawable.inset_patient_management, "啊哦~暂无签约用户", "快去扫码签约用户吧！"));
        pagingHelper.setAdapterFactory(SignedUserAdapter::new);
        // For the initial request the page number comes from nextPage, and no load state is set
        // beforehand.
        presenter.queryConversation(pagingHelper.nextPage(), doctor.getUid());
    }

    private void setupStatusBar() {
        // Builds the app component with this activity's ConfigModule and injects presenter and
        // doctor into this activity.
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.dependencies(YuyiDoctorApplication.getComponent());
        builder.appModule(new ConfigModule(this));
        builder.build().injectSignedActivity(this);
    }

    private void initToolbar() {
        mToolbar.setTitle("签约用户");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters: injection must come before createStatusBarView, which dereferences
        // presenter and doctor.
        initToolbar();
        setupStatusBar();
        createStatusBarView();
    }

    @Override
    public int getDefaultStatusBarColor() {
        return getResources().getColor(R.color.colorPrimary);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_signed;
    }

    @Override
    public void onResult(int requestId, int resultType, Result result) {
        // signed users list
        if (requestId == 65335) {
            handleResult(resultType, result, new ResultCallback<List<PatientSummaryEntity>>() {
                @Override
                public boolean onSuccess(Result<List<PatientSummaryEntity>> result) {
                    // Every successful response, whether first page or later, is passed to the
                    // helper with state 0.
                    pagingHelper.loadData(result.getData(), 0);
                    return true;
                }

                @Override
                public boolean onError(int code, String error) {
                    // 201: no signed users, show the empty view
                    if (code == 201) {
                        pagingHelper.loadData(null, 2);
                        return true;
                    }
                    // Any other error code is passed as state 1 and returns false, unlike the 201
                    // case, which returns true.
                    pagingHelper.loadData(null, 1);
                    return false;
                }

                @Override
                public boolean onNetworkError(Throwable e) {
                    // Network failures also use state 1, then return whatever the default handler
                    // returns.
                    pagingHelper.loadData(null, 1);
                    return super.onNetworkError(e);
                }
            });
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

}
