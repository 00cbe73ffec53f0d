/*
 * Shows one patient's step-record history to the current doctor as a paged, pull-to-refresh list
 * with a chart header. initViews first injects the presenter and doctor, then reads the patient id
 * from the arguments, and only then wires up a RefreshListHelper and fires the first page query.
 * Results come back later through onResult. Request code 65412 feeds list pages into the helper.
 * Request code 65413 pushes chart data into the adapter the helper currently holds. The anonymous
 * callbacks all share the helper, the doctor and patientId, so these must be set before any
 * callback can run.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.step;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.di.PatientFragmentComponent;
import app.di2.StorageModule;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.net.request.DoctorRequest;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.health.step.StepChartEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.CommonUtils;
import com.zd.yuyidoctor.app.util.EmptyViewFactory;
import com.zd.yuyidoctor.app.util.RefreshListHelper;
import com.zd.yuyidoctor.mvp.view.adapter.StepRecordHistoryAdapter;
import com.zd.yuyidoctor.mvp.view.adapter.entity.StepHistoryRecordItemEntity;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;
import base.refresh.layout.core.api.RefreshLayout;
import base.refresh.layout.core.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class StepRecordHistoryFragment extends BaseTitledFragment {

    /**
     * Package-private so StepRecordHistoryFieldSetter can assign them, and both are read in
     * setupRecycler, so initInjector has to run first.
     */
    DoctorRequest presenter;
    Doctor doctor;

    @BindView(R.id.rcl_blood_pressure_container) RefreshRecycleView mRefreshRecycleView;


    /**
     * Stays null when the fragment has no arguments, because setupRecycler is then never called.
     */
    private RefreshListHelper<MultiItemEntity, BaseViewHolder, StepRecordHistoryAdapter> refreshHelper;
    private String patientId;

    public StepRecordHistoryFragment() {

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_step_records;
    }

    /**
     * Needs presenter, doctor and patientId already set, since the factory, the listeners and the
     * final query all read them.
     */
    private void setupRecycler() {
        refreshHelper = new RefreshListHelper<>(mRefreshRecycleView, new LinearLayoutManager(getContext
                (), LinearLayoutManager.VERTICAL, false));
        refreshHelper.setAdapterFactory(new RefreshListHelper.AdapterFactory<MultiItemEntity, BaseViewHolder,
                StepRecordHistoryAdapter>() {


            @Override
            public StepRecordHistoryAdapter create(List<MultiItemEntity> data) {
                // The adapter gets the same presenter, doctor uid and patient id that the list
                // queries use.
                return new StepRecordHistoryAdapter(data, presenter, doctor.getUid(), patientId);
            }
        });

        refreshHelper.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The load state is set before the query so that the later loadData call runs
                // under it. A refresh always asks for page 1 instead of the helper's next page.
                refreshHelper.setLoadState(3);
                presenter.queryDoctorFans(doctor.getUid(), patientId, 1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshHelper.setLoadState(2);
                // The page number comes from the helper, so paging order depends on how nextPage
                // advances.
                presenter.queryDoctorFans(doctor.getUid(), patientId, refreshHelper.nextPage());
            }
        });

        refreshHelper.setItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only items of view type 666 react to child clicks. The adapter is cast only
                // after this check passes.
                if (adapter.getItemViewType(position) == 666) {
                    ((StepRecordHistoryAdapter) refreshHelper.getAdapter()).switchRange();
                }
            }
        });
        // Adding a header entity at index 0 of every loaded list moves all records down by one,
        // which is why expand(1) below targets the first real record.
        refreshHelper.setDataPreprocessor(new RefreshListHelper.DataPreprocessor<MultiItemEntity>() {
            @Override
            public void preprocess(List<MultiItemEntity> data) {
                // Insert an empty record entity at the top of the list
                data.add(0, new StepHistoryRecordItemEntity());
            }
        });

        // Runs after each load and expands position 1, the item just after the inserted header.
        refreshHelper.setDataLoadedListener(new RefreshListHelper.DataLoadedListener<MultiItemEntity>() {
            @Override
            public void onDataLoaded(List<MultiItemEntity> data) {
                ((StepRecordHistoryAdapter)refreshHelper.getAdapter()).expand(1);
            }
        });

        refreshHelper.setItemMerger(new RefreshListHelper.ItemMerger<MultiItemEntity>() {
            @Override
            public int merge(List<MultiItemEntity> oldData, List<MultiItemEntity> newData) {
                // Worked example: 5 old items give startPos 4. An empty list, or a list of one
                // item, gives 0, and then nothing is appended here.
                int startPos = (oldData.size() == 0 ? 0 : oldData.size() - 1);
                if (startPos != 0) {
                    // This stays 0 if the last old item is neither a record entity nor a day
                    // record.
                    long newestTime = 0;
                    if (oldData.get(oldData.size() - 1) instanceof StepHistoryRecordItemEntity) {
                        newestTime = ((StepHistoryRecordItemEntity) oldData.get(oldData.size() - 1)).getDate();
                    } else if (oldData.get(oldData.size() - 1) instanceof StepHistoryRecordItemEntity.StepDayRecord) {
                        newestTime = ((StepHistoryRecordItemEntity.StepDayRecord) oldData.get(oldData.size() - 1)).getDate();
                    }
                    long oldestTime = 0;
                    // Reads newData.get(0), so this code relies on at least one new item whenever
                    // old items exist.
                    if (newData.get(0) instanceof StepHistoryRecordItemEntity) {
                        oldestTime = ((StepHistoryRecordItemEntity) newData.get(0)).getDate();
                    } else if (newData.get(0) instanceof StepHistoryRecordItemEntity.StepDayRecord) {
                        oldestTime = ((StepHistoryRecordItemEntity.StepDayRecord) newData.get(0)).getDate();
                    }
                    // Drop the first new item if it falls in the same month as the last loaded one
                    if (CommonUtils.isSameMonth(newestTime, oldestTime)) {
                        newData.remove(0);
                    }
                    // This changes oldData in place, appending the rest of the new page in its
                    // original order.
                    oldData.addAll(newData);
                }

                // Returns the old size minus one, measured before appending.
                return startPos;
            }
        });
        // The empty view is set before the first query, so it is already in place when that first
        // result arrives.
        refreshHelper.setEmptyView(EmptyViewFactory.createEmptyView(getContext(),
                R.drawable.no_theycount_history, "此用户暂未上传步数记录哦～！"));
        // The first load uses nextPage() without setting any load state, unlike refresh and
        // load-more.
        presenter.queryDoctorFans(doctor.getUid(), patientId, refreshHelper.nextPage());
    }

    /**
     * Builds the component with a StorageModule bound to this fragment, then injects this
     * fragment's fields.
     */
    private void initInjector() {
        PatientFragmentComponent.builder()
                .setModule(new StorageModule(this))
                .setAppComponent(YuyiDoctorApplication.getComponent())
                .build().injectStepRecordHistoryFragment(this);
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
        switch (requestCode) {
            // List page result: the error code and network outcome decide which state is passed to
            // loadData.
            case 65412:
                handleResult(resultCode, result, new ResultCallback<List<MultiItemEntity>>() {
                    @Override
                    public boolean onSuccess(Result<List<MultiItemEntity>> result) {
                        // On success the data goes in with state 0, which also runs the
                        // preprocessor and the data-loaded listener.
                        refreshHelper.loadData(result.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onError(int error, String msg) {
                        // Error 201 gets its own state, 2, and returns true. Every other error
                        // passes state 1 and returns false.
                        if (error == 201) {
                            refreshHelper.loadData(null, 2);
                            return true;
                        }
                        refreshHelper.loadData(null, 1);
                        return false;
                    }

                    @Override
                    public boolean onNetworkError(Throwable throwable) {
                        refreshHelper.loadData(null, 1);
                        // The helper is told about the failure before the default network-error
                        // handling runs.
                        return super.onNetworkError(throwable);
                    }
                });
                break;
            case 65413:
                // Chart data result: only onSuccess is overridden, so errors go through the
                // default ResultCallback handling.
                handleResult(resultCode, result, new ResultCallback<List<StepChartEntity>>() {
                    @Override
                    public boolean onSuccess(Result<List<StepChartEntity>> result) {
                        ((StepRecordHistoryAdapter) refreshHelper.getAdapter()).
                                updateChartData(result.getData());
                        return true;
                    }
                });
                break;
        }
    }
}
