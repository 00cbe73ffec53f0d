/*
 * Lists a patient's blood sugar history in a paged, pull-to-refresh list and opens the detail
 * screen for a tapped reading. initViews injects the presenter and doctor, then setupRecycler
 * configures a RefreshListHelper and requests the first page. onResult routes each response by
 * request code: it feeds pages into the helper, updates records in the adapter, or opens
 * BloodSugarDetailFragment with the fetched detail. A progress dialog covers each detail request
 * until its result arrives.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodsugar;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import base.refresh.layout.core.api.RefreshLayout;
import base.refresh.layout.core.listener.OnRefreshLoadMoreListener;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.health.bloodsugar.BloodSuagrDetailEntity;
import com.zd.repository.entity.health.bloodsugar.BloodSugarChartHistoryRecordEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.CommonUtils;
import com.zd.yuyidoctor.app.util.EmptyViewFactory;
import com.zd.yuyidoctor.app.util.RefreshListHelper;
import com.zd.yuyidoctor.mvp.view.adapter.BloodSugarHistoryAdapter;
import com.zd.yuyidoctor.mvp.view.adapter.entity.BloodSugarHistoryRecordItemEntity;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

import app.di.PatientFragmentComponent;
import app.di2.StorageModule;
import app.net.request.DoctorRequest;

import java.util.List;

public class BloodSugarRecordsFragment extends BaseTitledFragment {
    /**
     * Both fields must be non-null before setupRecycler runs, since every presenter call there
     * reads doctor.getUid().
     */
    DoctorRequest presenter;
    Doctor doctor;
    private RefreshListHelper<BloodSugarHistoryRecordItemEntity, BaseViewHolder, BloodSugarHistoryAdapter> recordList;
    private ProgressDialog progressDialog;

    @Override
    protected void initViews(View view) {
        // Injection comes first so that presenter and doctor exist when setupRecycler issues its
        // first request.
        initPresenter();
        Bundle bundle = getArguments();
        // Without arguments no list is set up and nothing is requested. The root view itself is
        // cast to RefreshRecycleView, so the layout root must be that widget.
        if (bundle != null) {
            String patientId = bundle.getString("patientId");
            setupRecycler((RefreshRecycleView) view, patientId);
        }
    }

    private void dismissProgress() {
        // Only a showing dialog is dismissed and dropped; with no dialog this does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void initPresenter() {
        PatientFragmentComponent.Builder builder = PatientFragmentComponent.builder();
        builder.setAppComponent(YuyiDoctorApplication.getComponent());
        builder.setModule(new StorageModule(this));
        builder.build().injectBloodSugarRecordsFragment(this);
    }

    private void showProgress() {
        // Any dialog still showing is closed first, so quick repeated taps leave a single dialog.
        dismissProgress();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在获取血糖数据, 请稍等~");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public <T> void onResult(int requestCode, int seq, Result<T> result) {
        switch (requestCode) {
            case 65314:
                handleResult(seq, result, new ResultCallback<List<BloodSugarHistoryRecordItemEntity>>() {
                    @Override
                    public boolean onSuccess(Result<List<BloodSugarHistoryRecordItemEntity>> result) {
                        recordList.loadData(result.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onError(int code, String message) {
                        // Code 201 goes to the helper with state 2 and counts as handled. Every
                        // other error gets state 1 and returns false, leaving it unhandled here.
                        if (code == 201) {
                            recordList.loadData(null, 2);
                            return true;
                        }
                        recordList.loadData(null, 1);
                        return false;
                    }

                    @Override
                    public boolean onNetworkError(Throwable t) {
                        // The list's load state is updated before the base callback deals with the
                        // failure.
                        recordList.loadData(null, 1);
                        return super.onNetworkError(t);
                    }
                });
                break;
            case 65315:
                handleResult(seq, result, new ResultCallback<BloodSugarChartHistoryRecordEntity>() {
                    @Override
                    public boolean onSuccess(Result<BloodSugarChartHistoryRecordEntity> result) {
                        // Replaces the chart records inside the existing adapter without reloading
                        // the list pages.
                        BloodSugarHistoryAdapter adapter = recordList.getAdapter();
                        adapter.updateRecords(result.getData());
                        return true;
                    }
                });
                break;
            case 65316:
                // Dismissed before the result is examined, so the dialog closes on success and on
                // failure alike.
                dismissProgress();
                handleResult(seq, result, new ResultCallback<BloodSuagrDetailEntity>() {
                    @Override
                    public boolean onSuccess(Result<BloodSuagrDetailEntity> result) {
                        Bundle bundle = new Bundle();
                        // The key "data" matches what BloodSugarDetailFragment reads in initViews.
                        bundle.putParcelable("data", result.getData());
                        ((FragmentActivity) activity).showFragmentWithBundle(BloodSugarDetailFragment.class,
                                "血糖详情", currentTitle, bundle, false);
                        return true;
                    }
                });
                break;
            default:
                break;
        }
    }

    private void setupRecycler(RefreshRecycleView view, final String patientId) {
        recordList = new RefreshListHelper<>(view, new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        recordList.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always asks for page 1, while load-more asks for the helper's next page.
                recordList.setLoadState(3);
                presenter.updateDoctorNote(patientId, 1, doctor.getUid());
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                recordList.setLoadState(2);
                presenter.updateDoctorNote(patientId, recordList.nextPage(), doctor.getUid());
            }
        });

        recordList.setItemClickListener((adapter, view1, position) -> {
            // Only type-1 rows lead to a detail request. The progress dialog stays up until the
            // matching result reaches onResult.
            if (adapter.getItemViewType(position) == 1) {
                showProgress();
                BloodSugarHistoryRecordItemEntity target = recordList.getItem(position);
                presenter.queryDoctorAlbum(patientId, target.getDaydata().getRecordId(), doctor.getUid());
            }
        });

        recordList.setItemChildClickListener((adapter, view1, position) -> {
            // Child clicks matter only on type-2 rows, where they switch the adapter's time range.
            if (adapter.getItemViewType(position) == 2) {
                recordList.getAdapter().toggleTimeRange();
            }
        });

        recordList.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), R.drawable.inset_health_data, "暂无血糖数据"));

        recordList.setDataPreprocessor(new RefreshListHelper.DataPreprocessor<BloodSugarHistoryRecordItemEntity>() {
            @Override
            public void preprocess(List<BloodSugarHistoryRecordItemEntity> data) {
                // An empty item is inserted at index 0 of each incoming list before the helper
                // uses it.
                data.add(0, new BloodSugarHistoryRecordItemEntity());
            }
        });

        recordList.setItemMerger(new RefreshListHelper.ItemMerger<BloodSugarHistoryRecordItemEntity>() {
            @Override
            public int merge(List<BloodSugarHistoryRecordItemEntity> currentList, List<BloodSugarHistoryRecordItemEntity> data) {
                // For example, with 11 items shown lastPos is 10. If item 10 and the new page's
                // first item share a month, that first item is dropped before appending. With zero
                // or one current item the method returns 0 and appends nothing.
                int loadPos = currentList.size();
                int lastPos = loadPos == 0 ? 0 : loadPos - 1;
                if (lastPos != 0) {
                    BloodSugarHistoryRecordItemEntity last = currentList.get(lastPos);
                    // the next page starts with the same date group: drop its repeated head
                    if (CommonUtils.isSameMonth(last.getGroupDate(), data.get(0).getGroupDate())) {
                        data.remove(0);
                    }
                    currentList.addAll(data);
                }
                return lastPos;
            }
        });

        recordList.setAdapterFactory(new RefreshListHelper.AdapterFactory<BloodSugarHistoryRecordItemEntity, BaseViewHolder, BloodSugarHistoryAdapter>() {
            @Override
            public BloodSugarHistoryAdapter create(List<BloodSugarHistoryRecordItemEntity> dataList) {
                BloodSugarHistoryAdapter adapter = new BloodSugarHistoryAdapter(dataList, presenter,
                        patientId, doctor.getUid());
                return adapter;
            }
        });
        // Initial load, using the helper's first nextPage value.
        presenter.updateDoctorNote(patientId, recordList.nextPage(), doctor.getUid());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_blood_sugar_records;
    }
}
