/*
 * Paged list of a patient's blood pressure history. initViews injects mDoctor and mPresenter, then
 * setupList configures a RefreshListHelper and sends the first request. Refresh, load-more and row
 * clicks send more presenter calls. onResult routes the responses by request id: pages go into the
 * pager, chart entities go to the adapter, and a single record opens BloodPressureDetailFragment.
 * A progress dialog covers the single-record request. Injection must come before setupList,
 * because its listeners and first request read both fields.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodpressure;

import android.app.ProgressDialog;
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
import com.zd.repository.entity.health.bloodpressure.BloodPressureChartEntity;
import com.zd.repository.entity.health.bloodpressure.BloodPressureDetailEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.CommonUtils;
import com.zd.yuyidoctor.app.util.EmptyViewFactory;
import com.zd.yuyidoctor.app.util.RefreshListHelper;
import com.zd.yuyidoctor.mvp.view.adapter.BloodPressureHistoryAdapter;
import com.zd.yuyidoctor.mvp.view.adapter.entity.BloodPressureHistoryRecordItemEntity;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

import java.util.List;

public class BloodPressureRecordsFragment extends BaseTitledFragment {
  /**
   * Package-visible so BloodPressureRecordsInjector can assign it and mPresenter.
   */
  Doctor mDoctor;
  DoctorRequest mPresenter;

  private RefreshListHelper<BloodPressureHistoryRecordItemEntity, BaseViewHolder, BloodPressureHistoryAdapter> mPager;
  private ProgressDialog mProgressDialog;

  /**
   * A dialog that exists but is not showing is neither dismissed nor released here.
   */
  private void dismissProgress() {
    if (mProgressDialog != null && mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
      mProgressDialog = null;
    }
  }

  private void initPresenter() {
    PatientFragmentComponent.Builder builder = PatientFragmentComponent.builder();
    builder.setAppComponent(YuyiDoctorApplication.getComponent());
    builder.setModule(new StorageModule(this));
    builder.build().injectBloodPressureDetailFragment(this);
  }

  private void showProgress() {
    // Dismissing first keeps at most one dialog on screen when rows are tapped repeatedly.
    dismissProgress();

    mProgressDialog = new ProgressDialog(getContext());
    mProgressDialog.setMessage("正在获取血压数据, 请稍等~");
    mProgressDialog.setCanceledOnTouchOutside(false);
    mProgressDialog.show();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_blood_pressure_records;
  }

  @Override
  protected void initViews(View view) {
    initPresenter();

    Bundle data = getArguments();
    if (data != null) {
      String patientId = data.getString("patientId");
      // The root view is cast to RefreshRecycleView, so the layout root must be that type. Without
      // arguments, no list is set up and no request is sent.
      setupList((RefreshRecycleView) view, patientId);
    }
  }

  @Override
  public <T> void onResult(int requestId, int resultCode, final Result<T> result) {
    switch (requestId) {
      // history record list
      case 65309:
        handleResult(resultCode, result, new ResultCallback<List<BloodPressureHistoryRecordItemEntity>>() {
          @Override
          public boolean onSuccess(Result<List<BloodPressureHistoryRecordItemEntity>> result) {
            // Load state is 0 on success, 2 for server code 201 and 1 for other errors or network
            // failure.
            mPager.loadData(result.getData(), 0);
            return true;
          }

          @Override
          public boolean onError(int code, String msg) {
            // Only code 201 counts as handled (returns true). Other codes return false after
            // marking state 1.
            if (code == 201) {
              mPager.loadData(null, 2);
            } else {
              mPager.loadData(null, 1);
              return false;
            }

            return true;
          }

          @Override
          public boolean onNetworkError(Throwable e) {
            mPager.loadData(null, 1);
            // The state is set first, and the outcome is then left to the base ResultCallback
            // behaviour.
            return super.onNetworkError(e);
          }
        });
        break;
      // chart data
      case 65310:
        handleResult(resultCode, result, new ResultCallback<List<BloodPressureChartEntity>>() {
          @Override
          public boolean onSuccess(Result<List<BloodPressureChartEntity>> result) {
            // Chart entities go to the adapter, not into the pager's item list.
            mPager.getAdapter().updateEntities(result.getData());
            return true;
          }
        });
        break;
      // single record detail
      case 65311:
        // Dismissed before handleResult, so the dialog closes on success and failure alike.
        dismissProgress();
        handleResult(resultCode, result, new ResultCallback<BloodPressureDetailEntity>() {
          @Override
          public boolean onSuccess(Result<BloodPressureDetailEntity> result) {
            Bundle data = new Bundle();
            // The key "data" matches what BloodPressureDetailFragment.initViews reads.
            data.putParcelable("data", result.getData());

            ((FragmentActivity) activity)
                .showFragmentWithBundle(BloodPressureDetailFragment.class, "血压详情", currentTitle, data, false);
            return true;
          }
        });
        break;
      default:
        break;
    }
  }

  private void setupList(RefreshRecycleView recycleView, final String patientId) {
    // The second argument 1 is LinearLayoutManager.VERTICAL; the list is not reversed.
    mPager = new RefreshListHelper<>(recycleView, new LinearLayoutManager(getContext(), 1, false));
    mPager.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        mPager.setLoadState(3);
        // Refresh always asks for page 1 with load state 3. Load-more asks for mPager.nextPage()
        // with state 2.
        mPresenter.submitDoctorNote(patientId, 1, mDoctor.getUid());
      }

      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        mPager.setLoadState(2);
        mPresenter.submitDoctorNote(patientId, mPager.nextPage(), mDoctor.getUid());
      }
    });
    mPager.setItemClickListener((adapter, view, position) -> {
      int type = adapter.getItemViewType(position);
      // Only rows of view type 1 open a detail. They request the record by the row's day-data
      // record id while the progress dialog is shown.
      if (type == 1) {
        showProgress();
        mPresenter.queryDoctorTags(patientId, mPager.getItem(position).getDaydata().getRecordId(), mDoctor.getUid());
      }
    });
    mPager.setItemChildClickListener((adapter, view, position) -> {
      int type = adapter.getItemViewType(position);
      // Child clicks only matter on rows of type 2, where they toggle the adapter's time range.
      if (type == 2) {
        mPager.getAdapter().toggleTimeRange();
      }
    });
    mPager.setEmptyView(EmptyViewFactory
        .createEmptyView(getContext(), R.drawable.inset_health_data, "暂无血压数据"));
    mPager.setDataPreprocessor(dataList -> {
      // Every incoming page gets a blank entity inserted at index 0.
      dataList.add(0, new BloodPressureHistoryRecordItemEntity());
    });
    mPager.setItemMerger((originList, newData) -> {
      // originCount is the last index of the existing list, or 0 when it is empty. With 5 existing
      // items it is 4. If item 4 and newData's first item share a month, that first item is
      // removed and the rest are appended. When the list holds 0 or 1 items, nothing is appended
      // here. originCount is returned in every case.
      int originCount = (originList.size() == 0) ? 0 : originList.size() - 1;
      if (originCount != 0) {
        if (CommonUtils.isSameMonth(originList.get(originCount).getGroupDate(), newData.get(0).getGroupDate())) {
          newData.remove(0);
        }
        originList.addAll(newData);
      }
      return originCount;
    });
    mPager.setAdapterFactory(dataList -> new BloodPressureHistoryAdapter(dataList, mPresenter, patientId,
        mDoctor.getUid()));

    // The first page is requested as soon as the list is configured, before any user action.
    mPresenter.submitDoctorNote(patientId, mPager.nextPage(), mDoctor.getUid());
  }
}
