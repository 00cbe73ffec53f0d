/*
 * Shows one patient's weight-record history to the current doctor as a paged, pull-to-refresh
 * list. initViews first injects the presenter and doctor, then reads the patient id from the
 * arguments, and only then sets up a RefreshListHelper and queries the first page. Pages come back
 * through onResult under request code 65411 and are passed to the helper with a state that depends
 * on the outcome. Unlike the step history, loaded data is neither preprocessed nor merged here,
 * and the first item is the one that gets expanded.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.weight;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.di.PatientFragmentComponent;
import app.di2.StorageModule;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.net.request.DoctorRequest;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.EmptyViewFactory;
import com.zd.yuyidoctor.app.util.RefreshListHelper;
import com.zd.yuyidoctor.mvp.view.adapter.WeightRecordHistoryAdapter;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;
import base.refresh.layout.core.api.RefreshLayout;
import base.refresh.layout.core.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class WeightRecordHistoryFragment extends BaseTitledFragment {
    /**
     * Package-private so WeightRecordHistoryFieldSetter can assign them, and setupRecycler reads
     * both, so initInjector has to run first.
     */
    DoctorRequest presenter;
    Doctor doctor;

    @BindView(R.id.rcl_weight_container) RefreshRecycleView mRefreshRecycleView;

    /**
     * Stays null when no arguments were given, because setupRecycler is then skipped.
     */
    private RefreshListHelper<MultiItemEntity, BaseViewHolder, WeightRecordHistoryAdapter> refreshHelper;
    private String patientId;

    public WeightRecordHistoryFragment() {
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_weight_records_list;
    }

    /**
     * Needs presenter, doctor and patientId already set, since the listeners and the first query
     * read them.
     */
    private void setupRecycler() {
        refreshHelper = new RefreshListHelper<>(mRefreshRecycleView, new LinearLayoutManager(getContext
                (), LinearLayoutManager.VERTICAL, false));
        refreshHelper.setAdapterFactory(new RefreshListHelper.AdapterFactory<MultiItemEntity, BaseViewHolder,
                WeightRecordHistoryAdapter>() {


            @Override
            public WeightRecordHistoryAdapter create(List<MultiItemEntity> data) {
                return new WeightRecordHistoryAdapter(data);
            }
        });

        refreshHelper.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The load state is set before the query so the later loadData runs under it. A
                // refresh always restarts at page 1.
                refreshHelper.setLoadState(3);
                presenter.queryDoctorSlots(doctor.getUid(), patientId, 1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshHelper.setLoadState(2);
                // The page number comes from the helper's nextPage.
                presenter.queryDoctorSlots(doctor.getUid(), patientId, refreshHelper.nextPage());
            }
        });

        // After each load, position 0 is expanded, because no header item is inserted in front of
        // the records.
        refreshHelper.setDataLoadedListener(new RefreshListHelper.DataLoadedListener<MultiItemEntity>() {
            @Override
            public void onDataLoaded(List<MultiItemEntity> data) {
                ((WeightRecordHistoryAdapter) refreshHelper.getAdapter()).expand(0);
            }
        });

        // The empty view is set before the first query goes out.
        refreshHelper.setEmptyView(EmptyViewFactory.createEmptyView(getContext(),
                R.drawable.inset_no_healthdata, "此用户暂未上传体重记录哦～"));
        // The first load uses nextPage() and sets no load state.
        presenter.queryDoctorSlots(doctor.getUid(), patientId, refreshHelper.nextPage());
    }

    /**
     * Builds the component with a StorageModule bound to this fragment, then injects this
     * fragment's fields.
     */
    private void initInjector() {
        PatientFragmentComponent.builder()
                .setModule(new StorageModule(this))
                .setAppComponent(YuyiDoctorApplication.getComponent())
                .build().injectWeightRecordHistoryFragment(this);
    }

    @Override
    protected void initViews(View rootView) {
        initInjector();
        Bundle args = getArguments();
        // Without arguments nothing is wired and no query is sent.
        if (args != null) {
            patientId = args.getString("patientId");
            setupRecycler();
        }
    }


    @Override
    public <T> void onResult(int requestCode, int resultCode, Result<T> result) {
        // Any other request code is ignored.
        if (requestCode == 65411) {
            handleResult(resultCode, result, new ResultCallback<List<MultiItemEntity>>() {
                @Override
                public boolean onSuccess(Result<List<MultiItemEntity>> result) {
                    // On success the page data goes in with state 0.
                    refreshHelper.loadData(result.getData(), 0);
                    return true;
                }

                @Override
                public boolean onError(int error, String msg) {
                    // Error 201 passes state 2 and returns true. Every other error passes state 1
                    // and returns false.
                    if (error == 201) {
                        refreshHelper.loadData(null, 2);
                        return true;
                    }
                    refreshHelper.loadData(null, 1);
                    return false;
                }

                @Override
                public boolean onNetworkError(Throwable throwable) {
                    // The helper is told about the failure before the default network-error
                    // handling runs.
                    refreshHelper.loadData(null, 1);
                    return super.onNetworkError(throwable);
                }
            });
        }
    }
}
