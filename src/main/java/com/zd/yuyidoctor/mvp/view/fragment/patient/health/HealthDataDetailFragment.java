/*
 * Shows a patient's health records for one module as a paged, pull-to-refresh list. initViews
 * injects the request object and doctor, reads the module and patient from the arguments, builds
 * the list helper and asks for the first page; refresh and load-more send the same request with
 * another page number. Each reply comes back through onResult, which hands the page, or an empty
 * page plus a state code, to the helper, whose merger joins pages. The helper field is shared by
 * the request side and the reply side, so replies can only be shown once setupRecycler has run.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.di.PatientFragmentComponent;
import app.di2.StorageModule;
import app.net.request.DoctorRequest;

import base.refresh.layout.core.api.RefreshLayout;
import base.refresh.layout.core.listener.OnRefreshLoadMoreListener;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.CommonUtils;
import com.zd.yuyidoctor.app.util.EmptyViewFactory;
import com.zd.yuyidoctor.app.util.RefreshListHelper;
import com.zd.yuyidoctor.mvp.view.adapter.HealthDataDetailAdapter;
import com.zd.yuyidoctor.mvp.view.adapter.entity.HealthRecordDetailItemEntity;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

import java.util.List;

public class HealthDataDetailFragment extends BaseTitledFragment {
    /**
     * Created in setupRecycler; it stays null when the fragment has no arguments.
     */
    private RefreshListHelper<HealthRecordDetailItemEntity, BaseViewHolder, HealthDataDetailAdapter> pagedLoader;
    private String patientId;
    private int moduleId;
    DoctorRequest presenter;
    Doctor doctor;

    private void injectDependencies() {
        PatientFragmentComponent.Builder builder = PatientFragmentComponent.builder();
        builder.setModule(new StorageModule(this));
        builder.setAppComponent(YuyiDoctorApplication.getComponent());
        builder.build().injectHealthRecordFragment(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_health_data_detail;
    }

    @Override
    public void onDestroyView() {
        StatisticsTracker.onPageEnd("健康数据");
        super.onDestroyView();
    }

    @Override
    protected void initViews(View view) {
        // Must run before setupRecycler, which reads presenter and doctor.getUid() for its first
        // request.
        injectDependencies();
        Bundle args = getArguments();
        // Without arguments no list is built and no request is sent.
        if (args != null) {
            moduleId = args.getInt("moduleId");
            patientId = args.getString("patientId");
            setupRecycler((RefreshRecycleView) view);
        }

    }

    @Override
    public <T> void onResult(int requestCode, int subCode, Result<T> result) {
        super.onResult(requestCode, subCode, result);
        // Only replies tagged 65324 are decoded here; other replies get just the base handling
        // above.
        if (requestCode == 65324) {
            handleResult(subCode, result, new ResultCallback<List<HealthRecordDetailItemEntity>>() {

                @Override
                public boolean onSuccess(Result<List<HealthRecordDetailItemEntity>> dataResult) {
                    // A successful page is handed over with state 0, and the helper's merger
                    // appends it.
                    pagedLoader.loadData(dataResult.getData(), 0);
                    return true;
                }

                @Override
                public boolean onError(int code, String msg) {
                    // Code 201 passes state 2 and counts as handled, while any other error code
                    // passes state 1 and returns false.
                    if (code == 201){
                        pagedLoader.loadData(null, 2);
                        return true;
                    }
                    else {
                        pagedLoader.loadData(null, 1);
                        return false;
                    }

                }

                @Override
                public boolean onNetworkError(Throwable t) {
                    // Network failures also pass state 1, then leave the return value to the
                    // callback's default handling.
                    pagedLoader.loadData(null, 1);
                    return super.onNetworkError(t);
                }
            });
        }
    }

    private void setupRecycler(RefreshRecycleView recycleView) {
        pagedLoader = new RefreshListHelper<HealthRecordDetailItemEntity, BaseViewHolder, HealthDataDetailAdapter>(recycleView,
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        pagedLoader.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always asks for page 1, while load-more asks the helper for its next
                // page number.
                pagedLoader.setLoadState(3);
                presenter.queryDoctorRange(patientId, moduleId, 1, doctor.getUid());
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pagedLoader.setLoadState(2);
                presenter.queryDoctorRange(patientId, moduleId, pagedLoader.nextPage(), doctor.getUid());
            }
        });
        // merges the new page into the list, dropping its first item when it repeats the last month
        pagedLoader.setItemMerger((data, items) -> {
            // offset is the index of the last item already shown. Example: with five items shown,
            // offset is 4; if item 4 and the first new item fall in the same month, that new item
            // is dropped, the rest are appended and 4 is returned. With zero or one item shown,
            // offset is 0 and nothing is appended.
            int offset = data.size() == 0 ? 0 : data.size() - 1;
            if (offset != 0) {
                boolean sameMonth = CommonUtils.isSameMonth(data.get(offset).getMonth(), items.get(0).getMonth());
                if (sameMonth) {
                    items.remove(0);
                }
                data.addAll(items);
            }
            return offset;
        });
        pagedLoader.setAdapterFactory(HealthDataDetailAdapter::new);
        pagedLoader.setEmptyView(EmptyViewFactory.createEmptyViewWithSecondary(recycleView.getContext(),
                R.drawable.inset_health_data, "暂无健康数据", "快去健康页面输入您的检测数据！"));
        // The first page is requested only after the merger, adapter factory and empty view are in
        // place.
        presenter.queryDoctorRange(patientId, moduleId, pagedLoader.nextPage(), doctor.getUid());
    }
}
