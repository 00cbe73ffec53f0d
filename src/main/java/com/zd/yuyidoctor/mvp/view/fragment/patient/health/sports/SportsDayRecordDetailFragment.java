/*
 * Shows one patient's sports records for a single day and lets the doctor attach advice and a
 * rating to a record. initViews injects the presenter and doctor, reads the day and patient id
 * from the arguments, then builds the list and sends the day's query; replies come back through
 * onResult, keyed by method id. Tapping an item's feedback icon opens a suggestion dialog whose
 * confirm button sends the advice. The String-typed reply then triggers a fresh query, and the
 * list-typed reply fills the adapter. progressDialog is shared state: showProgress replaces it and
 * the result paths dismiss it.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.sports;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.di.PatientFragmentComponent;
import app.di2.StorageModule;
import app.net.request.DoctorRequest;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.health.sports.SportsDayRecordEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ToastUtils;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.dialog.SuggestionDialog;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class SportsDayRecordDetailFragment extends BaseTitledFragment {

	@BindView(R.id.rv_record)
	RecyclerView mRvDayRecord;//运动数据

	/**
	 * At most one dialog is held here at a time: showProgress drops the previous one before
	 * creating another, and dismissProgress clears the field once it has dismissed a showing
	 * dialog.
	 */
	private ProgressDialog progressDialog;
	private SportsDayRecordDetailAdapter adapter;

	@Inject
	DoctorRequest presenter;
	@Inject
	Doctor doctor;
	/**
	 * Day key read from the "data" argument and passed unchanged to every query;
	 * SportsRecordHistoryFragment fills it from the tapped day record's getYmd().
	 */
	private String ymd;
	private String patientId;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_sports_day_record_detail;
	}

	@Override
	protected void initViews(View rootView) {
		// Injection has to run first because initList reads presenter and doctor.
		initInjector();

		Bundle bundle = getArguments();
		// Without arguments the list is never set up, so adapter stays null and no query is sent.
		if(bundle != null) {
			ymd = bundle.getString("data");
			patientId = bundle.getString("patientId");
			initList();
		}
	}

	private void dismissProgress() {
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private void initList() {
		adapter = new SportsDayRecordDetailAdapter(getContext());
		mRvDayRecord.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		mRvDayRecord.setAdapter(adapter);

		// First load of the day's records; its list reply is placed by setNewData in onResult, and
		// no progress dialog is shown for this request.
		presenter.queryDoctorFee(doctor.getUid(), patientId, ymd);

		//运动建议
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// getItem gives null for a position outside the data, so such a tap opens nothing.
				SportsDayRecordEntity entity = (SportsDayRecordEntity) adapter.getItem(position);
				if(entity == null)
					return;

				showSuggestDialog(entity);
			}
		});
	}

	private void initInjector() {
		PatientFragmentComponent.Builder builder = PatientFragmentComponent.builder();
		builder.setModule(new StorageModule(this));
		builder.setAppComponent(YuyiDoctorApplication.getComponent());
		builder.build().injectSportsDayRecordDetailFragment(this);
	}

	@Override
	public <T> void onResult(int methodId, int statusCode, Result<T> result) {
		switch (methodId) {
			// Branch whose payload is the day's record list: every outcome closes the progress
			// dialog, and success replaces the whole list, so a reload after a suggestion upload
			// shows the new advice.
			case 65425: {
				handleResult(statusCode, result, new ResultCallback<List<SportsDayRecordEntity>>() {
					@Override
					public boolean onSuccess(Result<List<SportsDayRecordEntity>> result) {
						dismissProgress();
						adapter.setNewData(result.getData());
						return true;
					}

					@Override
					public boolean onError(int code, String msg) {
						dismissProgress();
						return super.onError(code, msg);
					}

					@Override
					public boolean onNetworkError(Throwable e) {
						dismissProgress();
						return super.onNetworkError(e);
					}
				});
				break;
			}

			// Branch with a String payload: on success the dialog switches to the update message
			// and the same day query is sent again, leaving the dialog open until the list branch
			// dismisses it; on failure the dialog is closed at once.
			case 65426: {
				handleResult(statusCode, result, new ResultCallback<String>() {
					@Override
					public boolean onSuccess(Result<String> result) {
						showProgress(2);
						presenter.queryDoctorFee(doctor.getUid(), patientId, ymd);
						return true;
					}

					@Override
					public boolean onError(int code, String msg) {
						dismissProgress();
						return super.onError(code, msg);
					}

					@Override
					public boolean onNetworkError(Throwable e) {
						dismissProgress();
						return super.onNetworkError(e);
					}
				});
				break;
			}

			default:
				break;
		}
	}

	private void showSuggestDialog(final SportsDayRecordEntity entity) {
		final SuggestionDialog dialog = new SuggestionDialog(getContext());
		dialog.setupViews();
		dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = dialog.getInputView().getText().toString().trim();
				String rating = dialog.getRating();
				// Either field alone is enough, e.g. a rating with blank text is still sent; only
				// when both are empty does the dialog stay open with a toast.
				if(TextUtils.isEmpty(content) && TextUtils.isEmpty(rating)) {
					ToastUtils.showToastMessage(v, "建议和评价至少填写一个！");
					return;
				}

				// The upload message appears before the request goes out, and the dialog closes
				// without waiting for the reply.
				showProgress(1);
				presenter.queryDoctorDetailExt(doctor.getUid(), patientId, entity.getId(), content, rating);
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * what == 1 picks the upload message; any other value, such as the 2 used on reload, picks the
	 * update message.
	 */
	private void showProgress(int what) {
		dismissProgress();
		progressDialog = new ProgressDialog(getContext());
		if(what == 1)
			progressDialog.setMessage("上传建议中, 请稍等~");
		else
			progressDialog.setMessage("更新数据, 请稍等~");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}


	/**
	 * Binds each SportsDayRecordEntity to item_sports_day_record; context is kept only for loading
	 * the doctor image.
	 */
	private static class SportsDayRecordDetailAdapter extends BaseQuickAdapter<SportsDayRecordEntity, BaseViewHolder> {

		private Context context;

		public SportsDayRecordDetailAdapter(Context context) {
			super(R.layout.item_sports_day_record);
			this.context = context;
		}

		@Override
		protected void convert(BaseViewHolder helper, SportsDayRecordEntity item) {
			// addtime is taken as seconds and scaled to milliseconds for the formatter, e.g. 90
			// becomes 90000 ms; only hour and minute are shown.
			helper.setText(R.id.tv_time, new SimpleDateFormat("HH:mm", Locale.CHINA).format(item.getAddtime() * 1000L));
			helper.setText(R.id.tv_type, item.getName());
			helper.setText(R.id.tv_use_time, String.format("%smin", item.getMinute()));
			helper.setText(R.id.tv_ca, String.format("%s千卡", item.getCalorie()));
			// v is set invisible, so it keeps its space, while cl_suggest is set gone; both
			// branches set these views because holders are reused across items.
			if(item.getDoctor_id() == 0) {
				//没有平台医生建议
				helper.setVisible(R.id.v, false);
				helper.setGone(R.id.cl_suggest, false);
			} else {
				helper.setVisible(R.id.v, true);
				helper.setGone(R.id.cl_suggest, true);

				ImageLoader.with(context)
						.load(item.getHead_pic()).into((ImageView) helper.getView(R.id.iv_doctor));
				// Text is only written when present, and the visibility calls below hide the label
				// and content when advice is empty, so a reused holder never shows another item's
				// advice.
				if(!TextUtils.isEmpty(item.getAdvice())) {
					helper.setText(R.id.tv_suggest_content, item.getAdvice());
				}
				helper.setGone(R.id.tv1, !TextUtils.isEmpty(item.getAdvice()));
				helper.setGone(R.id.tv_suggest_content, !TextUtils.isEmpty(item.getAdvice()));
				if(!TextUtils.isEmpty(item.getLabel())) {
					helper.setText(R.id.tv_tag, item.getLabel());
				}
				helper.setGone(R.id.tv_tag, !TextUtils.isEmpty(item.getLabel()));
			}
			// The feedback icon is registered on every item, with or without advice; its tap
			// reaches the item-child listener set in initList.
			helper.addOnClickListener(R.id.iv_feedback);
		}
	}
}
