/*
 * Shows a patient's diet record history as a paged, pull-to-refresh list and opens a day's detail
 * page when a day row is tapped. initViews injects presenter and doctor, then setupList wires a
 * RefreshListHelper and requests the first page. Results come back through onResult, where code
 * 65386 feeds pages into the list. Tapping a day row shows a progress dialog, remembers the day in
 * selectedYmd and requests that day's record; code 65387 then opens DietDayRecordDetailFragment
 * with it and closes the dialog.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import base.refresh.layout.core.api.RefreshLayout;
import base.refresh.layout.core.listener.OnRefreshLoadMoreListener;

import app.di.PatientFragmentComponent;
import app.di2.StorageModule;
import app.net.request.DoctorRequest;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.health.diet.DietDayRecordEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.EmptyViewFactory;
import com.zd.yuyidoctor.app.util.RefreshListHelper;
import com.zd.yuyidoctor.mvp.view.adapter.DeitRecordHistoryAdapter;
import com.zd.yuyidoctor.mvp.view.adapter.entity.DietHistoryRecordItemEntity;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

import java.util.List;

public class DietRecordHistoryFragment extends BaseTitledFragment {

    /**
     * Expected to be filled in by the injection in initPresenter; setupList and the click handler
     * use both at once, since every request passes doctor.getUid().
     */
    DoctorRequest presenter;
    Doctor doctor;

    @BindView(R.id.rcl_diet_container)
    RefreshRecycleView mRefreshRecycleView;

    /**
     * Owns paging, load state and the adapter; its nextPage() supplies the page for the first and
     * load-more requests, while refresh always asks for page 1.
     */
    private RefreshListHelper<MultiItemEntity, BaseViewHolder, DeitRecordHistoryAdapter> recordList;

    private ProgressDialog progressDialog;

    private String patientId;
    /**
     * Day chosen by the last tap, kept because the 65387 callback only receives the record entity
     * and the detail page also needs the day.
     */
    private String selectedYmd;

    /**
     * Does nothing when no dialog exists or it has already closed.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void setupList() {
        recordList = new RefreshListHelper<>(mRefreshRecycleView, new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recordList.setAdapterFactory(new RefreshListHelper.AdapterFactory<MultiItemEntity, BaseViewHolder, DeitRecordHistoryAdapter>() {
            @Override
            public DeitRecordHistoryAdapter create(List<MultiItemEntity> data) {
                return new DeitRecordHistoryAdapter(data);
            }
        });
        // Refresh sets load state 3 and restarts from page 1; load more sets state 2 and asks the
        // helper for its next page.
        recordList.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                recordList.setLoadState(3);
                presenter.queryDoctorsByCount(doctor.getUid(), patientId, 1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                recordList.setLoadState(2);
                presenter.queryDoctorsByCount(doctor.getUid(), patientId, recordList.nextPage());
            }
        });
        recordList.setDataLoadedListener(new RefreshListHelper.DataLoadedListener<MultiItemEntity>() {
            @Override
            public void onDataLoaded(List<MultiItemEntity> data) {
                // After each load the adapter's first item is expanded, so the first group opens
                // with its rows visible.
                recordList.getAdapter().expand(0);
            }
        });

        recordList.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // only day-record rows open the detail page
                if (adapter.getItemViewType(position) == 2) {
                    // The dialog covers the list until onResult's 65387 branch closes it.
                    showProgressDialog();
                    DietHistoryRecordItemEntity.DietDayRecord record =
                            (DietHistoryRecordItemEntity.DietDayRecord) recordList.getItem(position);
                    selectedYmd = record.getYmd();
                    presenter.queryDoctorSchedule(doctor.getUid(), patientId, record.getYmd());
                }
            }
        });
        recordList.setEmptyView(EmptyViewFactory.createEmptyView(getContext(),
                R.drawable.no_diet_history, "此用户暂未上传饮食记录哦～"));
        // Sends the first request as soon as the list is wired, using the helper's page counter
        // rather than the literal 1 that refresh uses.
        presenter.queryDoctorsByCount(doctor.getUid(), patientId, recordList.nextPage());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_diet_records_list;
    }

    private void initPresenter() {
        PatientFragmentComponent.Builder builder = PatientFragmentComponent.builder();
        builder.setModule(new StorageModule(this));
        builder.setAppComponent(YuyiDoctorApplication.getComponent());
        builder.build().injectDietRecordHistoryFragment(this);
    }

    /**
     * Replaces any existing dialog first so only one is referenced; touches outside it do not
     * close it.
     */
    private void showProgressDialog() {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在获取饮食记录数据, 请稍等~");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected void initViews(View view) {
        // Injection must come first because setupList reads presenter and doctor immediately.
        // Without arguments no patientId is known, so the list is not set up and nothing is
        // requested.
        initPresenter();
        Bundle arguments = getArguments();
        if (arguments != null) {
            patientId = arguments.getString("patientId");
            setupList();
        }
    }

    @Override
    public <T> void onResult(int requestCode, int responseCode, Result<T> result) {
        switch (requestCode) {
            // Page results: success loads the data with state 0; error code 201 loads nothing with
            // state 2 and is reported as handled; any other error or a network failure loads
            // nothing with state 1, the network case then falling back to the default handling.
            case 65386:
                handleResult(responseCode, result, new ResultCallback<List<MultiItemEntity>>() {
                    @Override
                    public boolean onSuccess(Result<List<MultiItemEntity>> listResult) {
                        recordList.loadData(listResult.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onError(int code, String desc) {
                        if (code == 201) {
                            recordList.loadData(null, 2);
                            return true;
                        }
                        recordList.loadData(null, 1);
                        return false;
                    }

                    @Override
                    public boolean onNetworkError(Throwable e) {
                        recordList.loadData(null, 1);
                        return super.onNetworkError(e);
                    }
                });
                break;
            // Day detail result: success passes patientId, the remembered day and the parcelable
            // entity to DietDayRecordDetailFragment through the host FragmentActivity. The dialog
            // is closed after handleResult whatever the outcome.
            case 65387:
                handleResult(responseCode, result, new ResultCallback<DietDayRecordEntity>() {
                    @Override
                    public boolean onSuccess(Result<DietDayRecordEntity> entityResult) {
                        Bundle bundle = new Bundle();
                        bundle.putString("patientId", patientId);
                        bundle.putString("diet_ymd", selectedYmd);
                        bundle.putParcelable("data", entityResult.getData());
                        ((FragmentActivity) activity)
                                .showFragmentWithBundle(DietDayRecordDetailFragment.class,
                                        "饮食记录", currentTitle, bundle, false);
                        return true;
                    }
                });
                dismissProgressDialog();
                break;
        }
    }
}
