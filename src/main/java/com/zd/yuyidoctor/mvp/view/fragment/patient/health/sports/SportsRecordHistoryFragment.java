/*
 * Lists a patient's sports history page by page and opens the day detail screen for a tapped day.
 * initViews injects dependencies, then initRefresh wires a RefreshListHelper with an adapter
 * factory, paging listeners, expand-on-load, click handling and an empty view, and sends the first
 * page query. Every page reply comes back to onResult, which passes the data or a failure state to
 * listHelper.loadData. The detail screen receives the day and patient id under the same "data" and
 * "patientId" keys it reads.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.sports;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.di.PatientFragmentComponent;
import app.di2.StorageModule;
import app.net.request.DoctorRequest;

import butterknife.BindView;

import base.refresh.layout.core.api.RefreshLayout;
import base.refresh.layout.core.listener.OnRefreshLoadMoreListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.EmptyViewFactory;
import com.zd.yuyidoctor.app.util.RefreshListHelper;
import com.zd.yuyidoctor.mvp.view.adapter.SportsRecordHistoryAdapter;
import com.zd.yuyidoctor.mvp.view.adapter.entity.SportsHistortRecordItemEntity;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

import java.util.List;

import javax.inject.Inject;

/**
 * @describe 运动历史数据
 */

public class SportsRecordHistoryFragment extends BaseTitledFragment {

	@BindView(R.id.rcl_sports_container)
	RefreshRecycleView mRefreshRecycleView;

	@Inject
	DoctorRequest presenter;
	@Inject
	Doctor doctor;
	private RefreshListHelper<MultiItemEntity, BaseViewHolder, SportsRecordHistoryAdapter> listHelper;
	private String patientId;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_sports_records_list;
	}

	@Override
	protected void initViews(View rootView) {
		initInjector();

		Bundle bundle = getArguments();
		// No arguments means no list setup and no query at all.
		if(bundle != null) {
			patientId = bundle.getString("patientId");//用户id
			initRefresh();
		}
	}

	private void initRefresh() {
		listHelper = new RefreshListHelper<>(mRefreshRecycleView, new LinearLayoutManager(getContext(),
				LinearLayoutManager.VERTICAL, false));
		listHelper.setAdapterFactory(new RefreshListHelper.AdapterFactory<MultiItemEntity, BaseViewHolder,
				SportsRecordHistoryAdapter>() {
			@Override
			public SportsRecordHistoryAdapter create(List<MultiItemEntity> dataList) {
				return new SportsRecordHistoryAdapter(dataList);
			}
		});
		listHelper.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			//下拉刷新, 从第一页重新加载
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// The helper is told the load kind before each request; refresh always asks for
				// page 1, while load more below asks nextPage().
				listHelper.setLoadState(3);
				presenter.queryDoctorRank(doctor.getUid(), patientId, 1);
			}

			//上拉加载下一页
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				listHelper.setLoadState(2);
				presenter.queryDoctorRank(doctor.getUid(), patientId, listHelper.nextPage());
			}
		});

		listHelper.setDataLoadedListener(new RefreshListHelper.DataLoadedListener<MultiItemEntity>() {
			@Override
			public void onDataLoaded(List<MultiItemEntity> data) {
				// Expands group 0 after every load, so the first entry shows its days without a
				// tap.
				listHelper.getAdapter().expand(0);
			}
		});

		listHelper.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Only rows of view type 2 open the detail screen; the cast below relies on those
				// rows holding a SportDayRecord.
				if(adapter.getItemViewType(position) == 2) {
					SportsHistortRecordItemEntity.SportDayRecord dayRecord = (SportsHistortRecordItemEntity
							.SportDayRecord) listHelper.getItem(position);
					Bundle b = new Bundle();
					// These keys match what SportsDayRecordDetailFragment.initViews reads.
					b.putString("data", dayRecord.getYmd());
					b.putString("patientId", patientId);
					((FragmentActivity) activity).showFragmentWithBundle(SportsDayRecordDetailFragment.class, "运动记录",
							currentTitle, b, false);
				}
			}
		});

		listHelper.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), R.drawable.no_movement, "此用户暂未上传运动记录哦～"));

		// The first request goes through nextPage(), as load more does, rather than the fixed 1
		// used by refresh.
		presenter.queryDoctorRank(doctor.getUid(), patientId, listHelper.nextPage());
	}

	private void initInjector() {
		PatientFragmentComponent.Builder builder = PatientFragmentComponent.builder();
		builder.setModule(new StorageModule(this));
		builder.setAppComponent(YuyiDoctorApplication.getComponent());
		builder.build().injectSportsRecordHistoryFragment(this);
	}

	@Override
	public <T> void onResult(int methodId, int statusCode, Result<T> result) {
		switch (methodId) {
			case 65424: {
				handleResult(statusCode, result, new ResultCallback<List<MultiItemEntity>>() {
					@Override
					public boolean onSuccess(Result<List<MultiItemEntity>> result) {
						// A successful page is passed on with state 0.
						listHelper.loadData(result.getData(), 0);
						return true;
					}

					@Override
					public boolean onError(int code, String msg) {
						// Code 201 is passed on as load state 2 and reported handled with true;
						// any other code becomes state 1 and returns false.
						if(code == 201) {
							listHelper.loadData(null, 2);
							return true;
						} else {
							listHelper.loadData(null, 1);
							return false;
						}
					}

					@Override
					public boolean onNetworkError(Throwable e) {
						// Network failures also use state 1 and then go on to the default
						// handling.
						listHelper.loadData(null, 1);
						return super.onNetworkError(e);
					}
				});
				break;
			}
			default:
				break;
		}
	}

}
