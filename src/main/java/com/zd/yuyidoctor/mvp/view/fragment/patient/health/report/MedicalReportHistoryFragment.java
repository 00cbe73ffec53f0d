/*
 * Lists one patient's medical examination reports for the current doctor, with pull-to-refresh,
 * paging, and a tap that opens the report details. initViews first injects presenter and doctor,
 * then reads patientId from the arguments and only then builds the list, which also asks for the
 * first page; without arguments nothing loads. Requests go out through presenter and answers come
 * back through onResult, which feeds data or a failure state into the shared RefreshListHelper.
 * Each row shows the hospital, two dates and up to three thumbnails.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.report;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import base.refresh.layout.core.api.RefreshLayout;
import base.refresh.layout.core.listener.OnRefreshLoadMoreListener;

import app.di.PatientFragmentComponent;
import app.di2.StorageModule;
import app.net.request.DoctorRequest;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.health.report.MedicalReportEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.EmptyViewFactory;
import com.zd.yuyidoctor.app.util.RefreshListHelper;
import com.zd.yuyidoctor.mvp.view.adapter.ImageAdapter;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 医生端查看用户体检报告记录fragment
 */
public class MedicalReportHistoryFragment extends BaseTitledFragment {

    /**
     * Filled by injectDependencies; setupList calls it, so injection has to run first.
     */
    @Inject
    DoctorRequest presenter;
    @Inject
    Doctor doctor;

    @BindView(R.id.rcl_report_container)
    RefreshRecycleView mRefreshRecycleView;

    /**
     * Read from the arguments and sent with every page request; null if the bundle lacks the key.
     */
    private String patientId;


    /**
     * Owns the adapter, paging and load state; it exists only after setupList runs.
     */
    private RefreshListHelper<MedicalReportEntity, BaseViewHolder, MedicalReportAdapter> listHelper;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_report_records_list;
    }

    private void setupList() {
        listHelper = new RefreshListHelper<>(mRefreshRecycleView,
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        listHelper.setItemSpacing(12);
        listHelper.setAdapterFactory(new RefreshListHelper.AdapterFactory<MedicalReportEntity,
                BaseViewHolder, MedicalReportAdapter>() {
            @Override
            public MedicalReportAdapter create(List<MedicalReportEntity> dataList) {
                return new MedicalReportAdapter(dataList);
            }
        });
        listHelper.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always asks for page 1, while load-more asks for
                // listHelper.nextPage(); each sets its load state before the request goes out.
                listHelper.setLoadState(3);
                presenter.queryDoctorSchedulePage(doctor.getUid(), patientId, 1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                listHelper.setLoadState(2);
                presenter.queryDoctorSchedulePage(doctor.getUid(), patientId, listHelper.nextPage());
            }
        });
        listHelper.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the tapped entity under the key MedicalReportDetailsFragment reads; the
                // cast requires the host activity to be a FragmentActivity.
                bundle.putParcelable("MedicalReportEntity", listHelper.getItem(position));
                ((FragmentActivity) activity).showFragmentWithBundle(MedicalReportDetailsFragment.class, "体检记录",
                        currentTitle, bundle, false);
            }
        });
        listHelper.setEmptyView(EmptyViewFactory.createEmptyView(getContext(),
                R.drawable.medical_record, "此用户暂未上传体检报告哦～"));
        // The first load takes its page number from nextPage() rather than a fixed 1.
        presenter.queryDoctorSchedulePage(doctor.getUid(), patientId, listHelper.nextPage());
    }

    private void injectDependencies() {
        // The component gets a StorageModule tied to this fragment and the application component
        // before it injects the fields.
        PatientFragmentComponent.Builder builder = PatientFragmentComponent.builder();
        builder.setModule(new StorageModule(this));
        builder.setAppComponent(YuyiDoctorApplication.getComponent());
        builder.build().injectMedicalReportHistoryFragment(this);
    }

    @Override
    protected void initViews(View view) {
        injectDependencies();
        Bundle bundle = getArguments();
        if (bundle != null) {
            patientId = bundle.getString("patientId");
            setupList();
        }

    }

    @Override
    public <T> void onResult(int caller, int resultCode, Result<T> result) {
        // Only results from caller 65431 are handled here; any other caller is ignored.
        if (caller == 65431) {

            handleResult(resultCode, result, new ResultCallback<List<MedicalReportEntity>>() {
                @Override
                public boolean onSuccess(Result<List<MedicalReportEntity>> result) {
                    // On success the list is handed over with state 0 and true reports the result
                    // as handled.
                    listHelper.loadData(result.getData(), 0);
                    return true;
                }

                @Override
                public boolean onError(int code, String message) {
                    // Code 201 gets its own path: no data, state 2, and true. Any other code sets
                    // state 1 and returns false.
                    if (code == 201) {
                        listHelper.loadData(null, 2);
                        return true;
                    }
                    listHelper.loadData(null, 1);
                    return false;
                }

                @Override
                public boolean onNetworkError(Throwable t) {
                    // A network failure also sets state 1 before the default handling in super
                    // runs.
                    listHelper.loadData(null, 1);
                    return super.onNetworkError(t);
                }
            });
        }
    }

    /**
     * Static, so it holds no reference to the fragment; rows come from item_medical_report.
     */
    private static class MedicalReportAdapter extends BaseQuickAdapter<MedicalReportEntity, BaseViewHolder> {
        private ImageAdapter imageAdapter;
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

        public MedicalReportAdapter(List<MedicalReportEntity> data) {
            super(R.layout.item_medical_report, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MedicalReportEntity item) {
            // Same seconds-to-milliseconds conversion as the details screen.
            String examinTime = dateFormat.format(item.getExamintime() * 1000L);
            String uploadTime = dateFormat.format(item.getAddtime() * 1000L);
            helper.setText(R.id.tv_name, item.getHospital());
            helper.setText(R.id.tv_medical_time, String.format("体检时间:%s", examinTime));
            helper.setText(R.id.tv_submint_time, String.format("上传时间:%s", uploadTime));

            RecyclerView recyclerView = helper.getView(R.id.rv_img);
            // The nested grid neither scrolls by itself nor takes focus in touch mode, so scroll
            // gestures go to the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();

            List<String> paths = item.getPath();

            if (paths != null && paths.size() > 0) {
                // In BaseViewHolder, setGone with true makes the view visible and false makes it
                // GONE, despite the name.
                helper.setGone(R.id.cl_img, true);
                // The layout manager is set only when this row's grid has none yet. The image
                // adapter is set on every bind.
                if (recyclerView.getLayoutManager() == null) {
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
                }
                // Only the first three paths are shown: with 5 paths, subList(0, 3) gives items 0
                // to 2, a view over the entity's list.
                if (paths.size() > 3) {//最多显示三张
                    imageAdapter = new ImageAdapter(paths.subList(0, 3));
                } else {
                    imageAdapter = new ImageAdapter(paths);
                }
                recyclerView.setAdapter(imageAdapter);

            } else {
                helper.setGone(R.id.cl_img, false);
            }


        }
    }
}
