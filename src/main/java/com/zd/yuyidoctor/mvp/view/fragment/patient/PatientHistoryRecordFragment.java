/*
 * Shows a patient's history as two swipeable tabs, one list of consultation records and one of
 * follow-up records, each backed by its own paging list helper. On start, initViews injects
 * dependencies and, if arguments are present, reads the patient id and builds the pager. The first
 * time each page is created, its list helper is set up and the first page of records is requested
 * through the injected DoctorRequest. Request outcomes come back through onResult, which picks the
 * list by request code and forwards the data with a load state to the pager adapter. That adapter
 * then hands the data and state to the matching helper.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.di.PatientFragmentComponent;
import app.di2.StorageModule;
import app.net.request.DoctorRequest;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.ConsulationHistoryRecordEntity;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.doctor.FollowUpHistoryRecordEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.EmptyViewFactory;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ImageRequestBuilder;
import com.zd.yuyidoctor.app.util.RefreshListHelper;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.common.ResultMessage;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ConsulationDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.FollowUpDetailFragment;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

import base.refresh.layout.core.api.RefreshLayout;
import base.refresh.layout.core.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class PatientHistoryRecordFragment extends BaseTitledFragment {

    /**
     * Injected in initDependencies and passed to the pager adapter, which makes every list request
     * through it.
     */
    @Inject
    DoctorRequest presenter;
    /**
     * Only its uid is used; it is sent with every history request.
     */
    @Inject
    Doctor doctor;

    @BindView(R.id.history_record_tab)
    TabLayout mHistoryRecordTab;
    @BindView(R.id.history_record_container)
    ViewPager mHistoryRecordContainer;
    /**
     * Read from the "patientId" argument; it is null if the bundle lacks that key.
     */
    private String patientId;
    /**
     * Created only in setupPager, so it stays null when the fragment has no arguments; onResult
     * forwards every result to it.
     */
    private HistoryPagerAdapter pagerAdapter;

    private void setupPager() {
        // The adapter keeps a reference to this fragment so that item clicks can open detail
        // screens from its activity.
        pagerAdapter = new HistoryPagerAdapter(this, presenter, patientId, doctor.getUid());
        mHistoryRecordContainer.setAdapter(pagerAdapter);
        // Tab labels come from the adapter's getPageTitle; passing true makes the tabs rebuild
        // whenever the adapter signals a data change.
        mHistoryRecordTab.setupWithViewPager(mHistoryRecordContainer, true);
        // The same blue is used for the selection indicator and for the selected tab's text;
        // unselected tabs use the grey.
        int tabSelectedColor = Color.parseColor("#2A8CFF");
        mHistoryRecordTab.setSelectedTabIndicatorColor(tabSelectedColor);
        int tabUnselectedColor = Color.parseColor("#CCCCCC");
        mHistoryRecordTab.setTabTextColors(tabUnselectedColor, tabSelectedColor);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_history_record;
    }

    /**
     * Fills presenter and doctor, so it must run before setupPager, which reads both.
     */
    private void initDependencies() {
        PatientFragmentComponent.builder()
                .setAppComponent(YuyiDoctorApplication.getComponent())
                .setModule(new StorageModule(this))
                .build()
                .injectPatientHistoryRecordFragment(this);
    }

    @Override
    protected void initViews(View view) {
        initDependencies();
        Bundle bundle = getArguments();
        // Without arguments the pager is never set up, so no list is shown and no request is made.
        if (bundle != null) {
            patientId = bundle.getString("patientId");
            setupPager();
        }
    }

    /**
     * Routes each result by request code to one of the two lists and lets the inherited
     * handleResult choose which callback method to run.
     */
    @Override
    public <T> void onResult(int requestCode, int errorMsg, Result<T> result) {
        switch (requestCode) {
            // consultation history
            case 65312:
                handleResult(errorMsg, result,
                        new ResultCallback<List<ConsulationHistoryRecordEntity>>() {
                            @Override
                            public boolean onSuccess(Result<List<ConsulationHistoryRecordEntity>> historyRecordEntityResult) {
                                // Success passes the returned list with state 0.
                                pagerAdapter.updateConsulationRecords(
                                        historyRecordEntityResult.getData(),
                                        0);
                                return true;
                            }

                            @Override
                            public boolean onError(int errorMsg, String errorReason) {
                                // Error code 201 is handled apart from other errors: it passes no
                                // data with state 2 and returns true. Any other error passes state
                                // 1 and returns false.
                                if (errorMsg == 201) {
                                    pagerAdapter.updateConsulationRecords(null,
                                            2);
                                    return true;
                                }
                                pagerAdapter.updateConsulationRecords(null,
                                        1);
                                return false;
                            }

                            @Override
                            public boolean onNetworkError(Throwable throwable) {
                                // A network failure passes no data with state 1 and then falls
                                // back to the default network-error handling.
                                pagerAdapter.updateConsulationRecords(null,
                                        1);
                                return super.onNetworkError(throwable);
                            }
                        });
                break;
            // follow-up history
            case 65313:
                handleResult(errorMsg, result,
                        new ResultCallback<List<FollowUpHistoryRecordEntity>>() {
                            @Override
                            public boolean onSuccess(Result<List<FollowUpHistoryRecordEntity>> historyRecordEntityResult) {
                                // Follow-up results follow the same state rules as consultation
                                // results: 0 on success, 2 for error 201, 1 for other errors and
                                // network failures.
                                pagerAdapter.updateFollowUpRecords(
                                        historyRecordEntityResult.getData(),
                                        0);
                                Log.e("load","onSuccess");
                                return true;
                            }

                            @Override
                            public boolean onError(int errorMsg, String errorReason) {
                                if (errorMsg == 201) {
                                    pagerAdapter.updateFollowUpRecords(null,
                                            2);
                                    return true;
                                }
                                pagerAdapter.updateFollowUpRecords(null,
                                        1);
                                return false;
                            }

                            @Override
                            public boolean onNetworkError(Throwable throwable) {
                                pagerAdapter.updateFollowUpRecords(null,
                                        1);
                                return super.onNetworkError(throwable);
                            }
                        });
                break;
            default:break;
        }
    }

    /**
     * Serves two fixed pages, 0 for consultations and 1 for follow-ups, and owns the list helper
     * for each. The helper fields are set only when their page is first created.
     */
    private static class HistoryPagerAdapter extends PagerAdapter {
        private RefreshListHelper<ConsulationHistoryRecordEntity, BaseViewHolder, ConsulationHistoryAdapter>
                consulationAdapter;
        private RefreshListHelper<FollowUpHistoryRecordEntity, BaseViewHolder, FollowUpHistoryAdapter>
                followUpAdapter;
        private DoctorRequest presenter;
        private String uid;
        private String patientId;
        /**
         * Caches each page's view so it is built, and its first request sent, only once, even
         * after the pager destroys and re-creates the page.
         */
        private RefreshRecycleView[] pageViews = new RefreshRecycleView[2];
        private String[] titles = new String[]{"咨询记录", "随访记录"};
        private PatientHistoryRecordFragment fragment;

        public HistoryPagerAdapter(PatientHistoryRecordFragment fragment,
                                   DoctorRequest presenter, String patientId, String uid) {
            this.fragment = fragment;
            this.presenter = presenter;
            this.uid = uid;
            this.patientId = patientId;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the cached view in pageViews is kept for reuse.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Reuses the cached view when one exists, so helpers and listeners are not rebuilt and no
         * duplicate first request is sent.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RefreshRecycleView view = pageViews[position];
            if (view == null) {
                view = createPageView(container, position);
                pageViews[position] = view;
            }
            container.addView(view);
            return view;
        }

        /**
         * Builds a list view that fills the page and wires it for the given position; any position
         * other than 0 or 1 gets a bare view with no list setup.
         */
        private RefreshRecycleView createPageView(ViewGroup container, int position) {
            RefreshRecycleView view = new RefreshRecycleView(container.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            switch (position) {
                case 0:
                    setupConsulationList(container.getContext(), view);
                    break;
                case 1:
                    setupFollowUpList(container.getContext(), view);
                    break;
                default:break;
            }
            return view;
        }

        private void setupFollowUpList(Context context, RefreshRecycleView view) {
            // Assigned here, so updateFollowUpRecords depends on page 1 having been created first.
            followUpAdapter = new RefreshListHelper<>(view,
                    new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // Looks up the clicked record's follow-up id at index i and wraps it with the patient
            // id in a ResultMessage under "params". It then opens FollowUpDetailFragment, passing
            // the fragment's current title along.
            followUpAdapter.setItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view1, i) -> {
                String recordId = followUpAdapter.getItem(i).getFollowUpId();
                Bundle bundle = new Bundle();
                FragmentActivity activity = (FragmentActivity) fragment.activity;
                ResultMessage resultMessage = new ResultMessage(false, patientId, recordId);
                bundle.putParcelable("params", resultMessage);
                activity.showFragmentWithBundle(FollowUpDetailFragment.class, "随访详情",fragment.currentTitle, bundle, false);
            });
            followUpAdapter.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                // refresh restarts from page 1
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Marks the list with state 3 before asking for page 1 again.
                    followUpAdapter.setLoadState(3);
                    presenter.endConsultation(patientId, 1, uid);
                }

                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Marks the list with state 2 and requests whatever page the helper reports as
                    // next.
                    followUpAdapter.setLoadState(2);
                    presenter.endConsultation(patientId, followUpAdapter.nextPage(), uid);
                }
            });
            followUpAdapter.setEmptyView(EmptyViewFactory.createEmptyView(context, R.drawable.inset_unhistoryrecord, "暂无随访记录"));
            // The constructor reference fits because FollowUpHistoryAdapter takes only the data
            // list.
            followUpAdapter.setAdapterFactory(FollowUpHistoryAdapter::new);
            // Issues the first load as soon as the page is built, using the helper's starting
            // page.
            presenter.endConsultation(patientId, followUpAdapter.nextPage(), uid);
        }

        private void setupConsulationList(Context context, RefreshRecycleView view) {
            // Assigned here, so updateConsulationRecords depends on page 0 having been created
            // first.
            consulationAdapter = new RefreshListHelper<>(view,
                    new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // Opens ConsulationDetailFragment for the clicked record's consultation id, packed the
            // same way as follow-up clicks.
            consulationAdapter.setItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view1, position) -> {
                String consulationId = consulationAdapter.getItem(position).getConsulationId();
                FragmentActivity activity = (FragmentActivity) fragment.activity;
                Bundle bundle = new Bundle();
                ResultMessage resultMessage = new ResultMessage(false, patientId, consulationId);
                bundle.putParcelable("params", resultMessage);
                activity.showFragmentWithBundle(ConsulationDetailFragment.class, "咨询详情",fragment.currentTitle, bundle, false);
            });
            consulationAdapter.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                // refresh restarts from page 1
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Refresh marks state 3 and requests page 1; load-more marks state 2 and
                    // requests the helper's next page.
                    consulationAdapter.setLoadState(3);
                    presenter.rateDoctor(patientId, 1, uid);
                }

                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    consulationAdapter.setLoadState(2);
                    presenter.rateDoctor(patientId, consulationAdapter.nextPage(), uid);
                }
            });
            consulationAdapter.setEmptyView(EmptyViewFactory.createEmptyView(context, R.drawable.inset_unhistoryrecord, "暂无咨询记录"));
            consulationAdapter.setAdapterFactory(ConsulationHistoryAdapter::new);
            // Issues the first consultation load as soon as this page is built.
            presenter.rateDoctor(patientId, consulationAdapter.nextPage(), uid);
        }

        /**
         * Passes data and the state chosen in onResult to the helper; data is null for every
         * non-success state.
         */
        public void updateFollowUpRecords(List<FollowUpHistoryRecordEntity> data, int loadMoreState) {
            followUpAdapter.loadData(data, loadMoreState);
        }

        public void updateConsulationRecords(List<ConsulationHistoryRecordEntity> data, int loadMoreState) {
            consulationAdapter.loadData(data, loadMoreState);
        }
    }

    /**
     * Binds one consultation record into the shared item_history_record row, including the
     * consultation type field.
     */
    private static class ConsulationHistoryAdapter extends
            BaseQuickAdapter<ConsulationHistoryRecordEntity, BaseViewHolder> {

        /**
         * Each adapter instance has its own formatter; times are shown to the minute with
         * Locale.CHINA formatting.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        public ConsulationHistoryAdapter(List<ConsulationHistoryRecordEntity> data) {
            super(R.layout.item_history_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ConsulationHistoryRecordEntity item) {
            // The record time is multiplied by 1000 to get milliseconds. The L suffix keeps the
            // product in long arithmetic, so a value of 3,000,000 becomes 3,000,000,000 rather
            // than overflowing an int.
            helper.setText(R.id.record_time, dateFormat.format(item.getTime() * 1000L));
            helper.setText(R.id.record_content, item.getSummary());
            ImageView iv = helper.getView(R.id.avatar);
            // Loads the avatar into the row's ImageView, with a placeholder image set for the
            // load.
            ImageRequestBuilder<Drawable> builder = ImageLoader.with(helper.itemView)
                    .load(item.getAvatar());
            builder.applyPlaceholder(R.drawable.avatar_placeholder);
            builder.into(iv);
            helper.setText(R.id.name,item.getName());
            helper.setText(R.id.type,item.getConsulationType());
        }
    }

    /**
     * Fills the same row layout as consultations, but puts the follow-up name in the content field
     * and leaves the type field unset.
     */
    private static class FollowUpHistoryAdapter extends
            BaseQuickAdapter<FollowUpHistoryRecordEntity, BaseViewHolder> {

        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        public FollowUpHistoryAdapter(List<FollowUpHistoryRecordEntity> data) {
            super(R.layout.item_history_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FollowUpHistoryRecordEntity item) {
            helper.setText(R.id.record_time, dateFormat.format(item.getTime() * 1000L));
            helper.setText(R.id.record_content, item.getFollowUpName());
            ImageView iv = helper.getView(R.id.avatar);
            ImageRequestBuilder<Drawable> builder = ImageLoader.with(helper.itemView)
                    .load(item.getAvatar());
            builder.applyPlaceholder(R.drawable.avatar_placeholder);
            builder.into(iv);
            helper.setText(R.id.name,item.getName());
        }
    }
}
