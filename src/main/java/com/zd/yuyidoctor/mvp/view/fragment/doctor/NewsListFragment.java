/*
 * Shows the doctor's message list in a pull-to-refresh list and opens a detail screen for a tapped
 * entry. initViews injects presenter and doctor through Dagger, then builds a RefreshListHelper
 * over the bound container and asks the presenter for data with the doctor's uid. Refresh and
 * load-more repeat that same queryCount call after setting a different load state. Replies of type
 * 65337 come back through onResult, which feeds listHelper.loadData, so onResult relies on
 * initList having created the helper first.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.doctor.NewsListEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.RefreshListHelper;
import com.zd.yuyidoctor.mvp.view.adapter.NewsListAdapter;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

import base.refresh.layout.core.api.RefreshLayout;
import base.refresh.layout.core.listener.OnRefreshLoadMoreListener;

import java.util.List;

import javax.inject.Inject;

public class NewsListFragment extends BaseTitledFragment {
    private Unbinder unbinder;

    /**
     * Owns the list's adapter, layout and refresh callbacks; it is created in initList and read by
     * the click listener and by onResult.
     */
    private RefreshListHelper<NewsListEntity, BaseViewHolder, NewsListAdapter> listHelper;

    @BindView(R.id.news_container)
    RefreshRecycleView mNewsContainer;

    @Inject
    MessageRequest presenter;

    @Inject
    Doctor doctor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated views against the root built by the base class; the Unbinder is kept
        // so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view field once the view hierarchy is destroyed.
        unbinder.unbind();
    }

    @Override
    protected void initViews(View view) {
        // Injection must come first: initList calls presenter and doctor straight away, and both
        // stay null until injectNewsListFragment runs.
        initComponent();
        initList();
    }

    private void initList() {
        listHelper = new RefreshListHelper<>(mNewsContainer, new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        listHelper.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // All three values come from the entry at the tapped position; sendType and
                // senderId travel to NewsDetailFragment in the bundle under these exact keys,
                // while the name and this fragment's current title are passed alongside.
                String name = listHelper.getItem(position).getName();
                int sendType=listHelper.getItem(position).getSendType();
                String senderId=listHelper.getItem(position).getSenderId();
                Bundle bundle=new Bundle();
                bundle.putInt("sendType",sendType);
                bundle.putString("senderId",senderId);
                ((FragmentActivity) activity).showFragmentWithBundle(NewsDetailFragment.class, name, NewsListFragment.this.currentTitle,bundle,false);

            }
        });

        listHelper.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh and load-more send the same queryCount request; only the load state set
                // beforehand differs, 3 here and 2 for load-more.
                listHelper.setLoadState(3);
                presenter.queryCount(doctor.getUid());
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                listHelper.setLoadState(2);
                presenter.queryCount(doctor.getUid());
            }
        });
        // The helper builds its adapter through this constructor reference instead of receiving a
        // ready instance.
        listHelper.setAdapterFactory(NewsListAdapter::new);
        // Initial load for this doctor; its reply is handled in onResult.
        presenter.queryCount(doctor.getUid());
    }

    private void initComponent() {
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.dependencies(YuyiDoctorApplication.getComponent());
        builder.appModule(new ConfigModule(this));
        builder.build().injectNewsListFragment(this);
    }

    @Override
    public void onResult(int requestType, int status, Result result) {
        // Only replies of request type 65337 are handled; any other type is ignored by this
        // fragment.
        if (requestType == 65337) {
            handleResult(status, result, new ResultCallback<List<NewsListEntity>>(){
                @Override
                public boolean onSuccess(Result<List<NewsListEntity>> result) {
                    // Success hands the list to the helper with mode 0; error code 201 uses mode
                    // 2, and any other server error or a network failure uses mode 1, each with no
                    // data.
                    listHelper.loadData(result.getData(), 0);
                    return true;
                }

                @Override
                public boolean onError(int code, String err) {
                    // Code 201 returns true while other error codes return false, so handleResult
                    // gets a different answer for them.
                    if (code == 201) {
                        listHelper.loadData(null, 2);
                        return true;
                    }
                    listHelper.loadData(null, 1);
                    return false;
                }

                @Override
                public boolean onNetworkError(Throwable throwable) {
                    listHelper.loadData(null, 1);
                    return super.onNetworkError(throwable);
                }
            });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_news_list;
    }
}
