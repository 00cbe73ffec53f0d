/*
 * Shows a patient's fetal heart rate history as a paged list with pull-to-refresh and load-more.
 * initViews injects doctor and dataApi first, then, when arguments exist, wires a
 * RefreshListHelper to the layout's RefreshRecycleView and requests the first page for the
 * "patientId" argument. Each page request goes through dataApi.followDoctor with the patient id, a
 * page number and the doctor's uid. The reply comes back through onResult, which feeds
 * refreshHelper.loadData, and tapping a row opens FetalHeartDetailFragment for that row's fid.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.fetalheart;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.di.PatientFragmentComponent;
import app.di2.StorageModule;
import app.net.request.DoctorRequest;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.CommonUtils;
import com.zd.yuyidoctor.app.util.EmptyViewFactory;
import com.zd.yuyidoctor.app.util.RefreshListHelper;
import com.zd.yuyidoctor.mvp.view.adapter.FetalHeartHistoryAdapter;
import com.zd.yuyidoctor.mvp.view.adapter.entity.FetalHeartHistoryRecordItemEntity;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

import base.refresh.layout.core.api.RefreshLayout;
import base.refresh.layout.core.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class FetalHeartHistoryFragment extends BaseTitledFragment {
    /**
     * Filled by FetalHistoryInjector during injectComponent; its uid goes into each page request,
     * so it must be set before setupRefresh runs.
     */
    Doctor doctor;

    DoctorRequest dataApi;
    private RefreshListHelper<FetalHeartHistoryRecordItemEntity, BaseViewHolder, FetalHeartHistoryAdapter> refreshHelper;

    /**
     * Builds the component from the application component and a StorageModule bound to this
     * fragment, then injects doctor and dataApi into this instance.
     */
    private void injectComponent() {
        PatientFragmentComponent.Builder builder = PatientFragmentComponent.builder();
        builder.setAppComponent(YuyiDoctorApplication.getComponent());
        builder.setModule(new StorageModule(this));
        builder.build().injectFetalHeartRecordFragment(this);
    }

    @Override
    protected void initViews(View layoutView) {
        injectComponent();
        Bundle bundle = getArguments();
        // Without arguments the list is never set up, refreshHelper stays null and nothing is
        // requested.
        if (bundle != null) {
            setupRefresh((RefreshRecycleView) layoutView, bundle.getString("patientId"));
        }
    }

    private void setupRefresh(RefreshRecycleView listView, final String patientId) {

        refreshHelper = new RefreshListHelper<>(listView, new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        refreshHelper.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1, whereas load more asks the helper for its
                // next page number.
                refreshHelper.setLoadState(3);
                dataApi.followDoctor(patientId, 1, doctor.getUid());
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshHelper.setLoadState(2);
                dataApi.followDoctor(patientId, refreshHelper.nextPage(), doctor.getUid());
            }
        });
        refreshHelper.setItemClickListener((adapter, view, position) -> {
            Bundle data = new Bundle();
            data.putString("id", patientId);
            // The detail screen receives the patient id as "id" and the tapped record's day fid as
            // "fid".
            data.putString("fid", refreshHelper.getItem(position).getDayData().getFid());
            ((FragmentActivity) activity).showFragmentWithBundle(FetalHeartDetailFragment.class, "胎心率详情", currentTitle, data, false);
        });

        // Joins a new page onto the loaded rows and returns the previous last index. Example: with
        // 5 loaded rows lastIndex is 4; if row 4 and the first incoming row fall in the same
        // month, that incoming row is dropped before the rest are appended, so the month is not
        // listed twice.
        refreshHelper.setItemMerger((lastDatas, incomingDatas) -> {
            final int lastIndex = lastDatas.size() == 0 ? 0 : lastDatas.size() - 1;
            if (lastIndex != 0) {
                if (CommonUtils.isSameMonth(lastDatas.get(lastIndex).getDate(), incomingDatas.get(0).getDate())) {
                    incomingDatas.remove(0);
                }
                lastDatas.addAll(incomingDatas);
            }
            return lastIndex;
        });
        refreshHelper.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), R.drawable.inset_health_data, "暂无胎心率数据"));
        refreshHelper.setAdapterFactory(FetalHeartHistoryAdapter::new);
        // Initial load, issued only after the helper is fully configured; the reply arrives later
        // in onResult.
        dataApi.followDoctor(patientId, refreshHelper.nextPage(), doctor.getUid());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_fetal_heart_history_records;
    }

    @Override
    public <T> void onResult(int requestId, int resultId, Result<T> result) {
        // Only request id 65317 is handled; replies with any other id are ignored.
        switch (requestId) {
            case 65317:
                handleResult(resultId, result, new ResultCallback<List<FetalHeartHistoryRecordItemEntity>>() {
                    @Override
                    public boolean onSuccess(Result<List<FetalHeartHistoryRecordItemEntity>> result) {
                        // Success hands the returned list to the helper with state 0 and marks the
                        // reply handled.
                        refreshHelper.loadData(result.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onError(int code, String msg) {
                        // Code 201 gets its own load state 2 and counts as handled; any other
                        // error code is passed on with state 1 and returns false, so this callback
                        // does not claim it.
                        if (code == 201) {
                            refreshHelper.loadData(null, 2);
                            return true;
                        } else {
                            refreshHelper.loadData(null, 1);
                            return false;
                        }
                    }

                    @Override
                    public boolean onNetworkError(Throwable e) {
                        // A network failure also uses state 1 before falling back to the default
                        // callback behaviour.
                        refreshHelper.loadData(null, 1);
                        return super.onNetworkError(e);
                    }
                });
                break;
        }
    }
}
