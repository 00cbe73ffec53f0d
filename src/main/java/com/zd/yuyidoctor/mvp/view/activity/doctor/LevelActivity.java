/*
 * Shows the doctor's avatar and name, a progress bar with fixed values and a refreshable list of
 * LevelEntity rows. initView injects doctor and presenter first, then builds the toolbar, header,
 * progress bar and list helper, because the header reads doctor. A 65336 result feeds the list
 * helper: the data with state 0 on success, null with state 2 for status 201, and null with state
 * 1 for other errors and network failures.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.refresh.layout.core.api.RefreshLayout;
import base.refresh.layout.core.listener.OnRefreshLoadMoreListener;

import app.di.DaggerAppComponent;
import app.di2.ConfigModule;
import app.net.request.MessageRequest;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ImageRequestBuilder;
import com.zd.yuyidoctor.app.util.RefreshListHelper;
import com.zd.yuyidoctor.mvp.view.adapter.LevelAdapter;
import com.zd.yuyidoctor.mvp.view.adapter.entity.LevelEntity;
import com.zd.yuyidoctor.mvp.view.common.BaseActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyidoctor.mvp.view.widget.SaundProgressBar;

import java.util.List;

import javax.inject.Inject;

public class LevelActivity extends BaseActivity {

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.doctor_avatar) ImageView mDoctorAvatar;
  @BindView(R.id.doctor_name) TextView mDoctorName;
  @BindView(R.id.total_integral_num) TextView mTotalIntegralNum;
  @BindView(R.id.get_integral_num) TextView mGetIntegralNum;
  @BindView(R.id.container) RefreshRecycleView mContainer;
  @BindView(R.id.progress_bar) SaundProgressBar mProgressBar;

  @Inject Doctor doctor;
  @Inject MessageRequest presenter;

  /**
   * Assigned in setupListHelper; onResult relies on that having run.
   */
  private RefreshListHelper<LevelEntity, BaseViewHolder, LevelAdapter> listHelper;

  /**
   * Loads the header avatar and name from doctor, then sets up the progress bar and the list, so
   * it must run after injection.
   */
  private void createStatusBarView() {
    ImageRequestBuilder<Drawable> imageRequestBuilder = ImageLoader.with(this)
        .load(doctor.getAvatar());
    imageRequestBuilder.applyPlaceholder(R.drawable.avatar_placeholder);
    imageRequestBuilder.applyCopyOptions();
    imageRequestBuilder.into(mDoctorAvatar);
    mDoctorName.setText(doctor.getName());
    setupProgressBar();
    setupListHelper();
  }

  /**
   * Injects doctor and presenter through a component built on top of the application's component.
   */
  private void setupStatusBar() {
    DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
    builder.appModule(new ConfigModule(this));
    builder.dependencies(YuyiDoctorApplication.getComponent());
    builder.build().injectLevelActivity(this);
  }

  private void setupProgressBar() {
    // Max 300 and progress 20 are fixed here, and the label formatter ignores the progress and
    // always prints "20".
    mProgressBar.setMax(300);
    Drawable mProgressIndicator = getResources().getDrawable(R.drawable.ic_progress_indicator);
    // The indicator's bounds are its intrinsic size, widened by 5 pixels.
    mProgressIndicator.setBounds(new Rect(0, 0, mProgressIndicator.getIntrinsicWidth() + 5, mProgressIndicator
        .getIntrinsicHeight()));
    mProgressBar.setProgressIndicator(mProgressIndicator);
    mProgressBar.setProgress(20);
    mProgressBar.setTextSize(30.0F);
    mProgressBar.setTextFormatter(progress -> "20");
    mProgressBar.setVisibility(View.VISIBLE);
  }

  private void setupListHelper() {
    listHelper = new RefreshListHelper<>(mContainer, new
        LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    // Pull-to-refresh and load-more only set the helper's load state (3 and 2); neither listener
    // sends a request from here.
    listHelper.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override public void onRefresh(RefreshLayout refreshLayout) {
        listHelper.setLoadState(3);
      }

      @Override public void onLoadMore(RefreshLayout refreshLayout) {
        listHelper.setLoadState(2);
      }
    });
    // Every list handed to the preprocessor gets an empty LevelEntity at index 0, so a list of n
    // items becomes n + 1.
    listHelper.setDataPreprocessor(list -> list.add(0, new LevelEntity()));
    listHelper.setAdapterFactory(LevelAdapter::new);
  }

  private void setupToolbar() {
    mToolbar.setTitle("成就等级");
    mToolbar.setTitleTextColor(Color.WHITE);
    mToolbar.setNavigationIcon(R.drawable.back);
    setSupportActionBar(mToolbar);
    mToolbar.setNavigationOnClickListener(v -> finish());
  }

  @Override protected void initView(Bundle savedInstanceState) {
    // Injection runs before createStatusBarView, because that method reads doctor.
    setupStatusBar();
    setupToolbar();
    createStatusBarView();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Binds the @BindView fields to this activity's content view after super.onCreate returns.
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override public <T> void onResult(int requestId, int requestWhat, Result<T> result) {
    switch (requestId) {
      case 65336:
        handleResult(requestWhat, result, new ResultCallback<List<LevelEntity>>() {
          @Override public boolean onSuccess(Result<List<LevelEntity>> result) {
            listHelper.loadData(result.getData(), 0);
            return true;
          }

          @Override public boolean onError(int httpStatus, String message) {
            // Status 201 loads state 2 and returns true; any other status loads state 1 and
            // returns false.
            if(httpStatus == 201) {
              listHelper.loadData(null, 2);
              return true;
            }
            listHelper.loadData(null, 1);
            return false;
          }

          @Override public boolean onNetworkError(Throwable e) {
            // The list is put into state 1 before the default network-error handling runs.
            listHelper.loadData(null, 1);
            return super.onNetworkError(e);
          }
        });
        break;
    }
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_level;
  }
}
