/*
 * Workbench screen with two paged lists, today's consultations and pending follow-ups, each shown
 * under a tab with a custom title and a red-dot counter. initViews first injects the presenter and
 * doctor through the component builder, then builds the pager. Each page's list helper is created
 * when the ViewPager first instantiates that page, and if the doctor id is non-empty it asks the
 * presenter for data at once. Presenter results come back through onResult and onResultWithArgs,
 * which fill the adapter's list helpers and clear red dots. Screens opened with request code 0
 * report back through onActivityResult, which either starts a countdown or patches one item's
 * status.
 */
package com.zd.yuyidoctor.mvp.view.fragment.work;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import base.refresh.layout.core.api.RefreshLayout;
import base.refresh.layout.core.listener.OnRefreshLoadMoreListener;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.work.TodayConsultEntity;
import com.zd.repository.entity.work.WaitFollowupEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.EmptyViewFactory;
import com.zd.yuyidoctor.app.util.RefreshListHelper;
import com.zd.yuyidoctor.mvp.view.activity.patient.PatientArchivesActivity;
import com.zd.yuyidoctor.mvp.view.activity.work.WorkbenchConsulationDetailActivity;
import com.zd.yuyidoctor.mvp.view.adapter.TodayConsultAdapter;
import com.zd.yuyidoctor.mvp.view.adapter.WaitFollowupAdapter;
import com.zd.yuyidoctor.mvp.view.common.BaseColorFragment;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.RedDotView;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

import java.util.ArrayList;
import java.util.List;

import app.di.PatientFragmentComponent;
import app.di2.StorageModule;
import app.net.request.CountdownRequest;

/**
 * 工作台
 */
public class WorkbenchFragment extends BaseColorFragment {
    /**
     * Package-visible so WorkbenchFragmentInjector.setPresenter can assign it; it must be set
     * before initPager, which hands this reference to the adapter.
     */
    CountdownRequest presenter;

    /**
     * Filled by WorkbenchFragment_ViewBinding and set back to null on unbind, which is why
     * showRedDot checks for null.
     */
    @BindView(R.id.workbench_container_vp)
    ViewPager mWorkbenchContainer;
    @BindView(R.id.workbench_tab)
    TabLayout mWorkbenchTab;
    /**
     * Package-visible for WorkbenchFragmentInjector.setDoctor; its uid becomes the adapter's
     * doctorId, and an empty uid selects the page setups that send no queries.
     */
    Doctor doctor;
    /**
     * Replaced on every initPager call, so later presenter results go to the list helpers of the
     * newest adapter.
     */
    private WorkbenchPagerAdapter pagerAdapter;

    /** 待显示的今日咨询红点个数 */
    private int pendingConsultCount = 0;
    /** 待显示的待办随访红点个数 */
    private int pendingFollowupCount = 0;

    /**
     * Builds a fresh adapter from the current doctor uid. It is called from initViews, loadData
     * and onResume, and each call makes the ViewPager create new pages, which repeats the first
     * queries when the uid is non-empty. The doctor must already be injected.
     */
    private void initPager() {
        pagerAdapter = new WorkbenchPagerAdapter(presenter, doctor.getUid(), this);
        mWorkbenchContainer.setAdapter(pagerAdapter);
        setupTabs();
    }

    /**
     * Builds a PatientFragmentComponent from the application component and a StorageModule
     * wrapping this fragment, then injects into this fragment; initViews runs it before initPager
     * because the pager needs presenter and doctor.
     */
    private void initPresenter() {
        PatientFragmentComponent.Builder rb = PatientFragmentComponent.builder();
        rb.setAppComponent(YuyiDoctorApplication.getComponent());
        rb.setModule(new StorageModule(this));
        rb.build().injectWorkbenchFragment(this);
    }

    /**
     * setupWithViewPager creates one tab per adapter page, and each tab is then given the
     * adapter's custom title view so titles and red dots can be styled.
     */
    private void setupTabs() {
        mWorkbenchTab.setupWithViewPager(mWorkbenchContainer, true);
        for (int i = 0; i < mWorkbenchTab.getTabCount(); i++) {
            View tabView = pagerAdapter.createTabView(i);
            TabLayout.Tab tab = mWorkbenchTab.getTabAt(i);
            if (tab != null) {
                // A tab without its custom view would have no R.id.dot, and the red-dot and color
                // code below would skip it.
                tab.setCustomView(tabView);
            }
        }
        //选择状态字体颜色改变
        mWorkbenchTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = customView.findViewById(R.id.title);
                    // The selected tab turns blue. Together with the grey below, it mirrors the
                    // initial blue that createTabView gives tab 0.
                    textView.setTextColor(Color.parseColor("#2A8CFF"));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv = customView.findViewById(R.id.title);
                    tv.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Applies counts that showRedDot stored while the tab layout was not bound. For example,
        // two showRedDot(0) calls before binding leave pendingConsultCount at 2, so tab 0's dot is
        // set to 2 and the counter drops back to 0. The counter is kept if the custom view is
        // missing.
        if (pendingConsultCount > 0) {
            TabLayout.Tab tabAt = mWorkbenchTab.getTabAt(0);
            if (tabAt != null) {
                View customView = tabAt.getCustomView();
                if (customView != null) {
                    RedDotView redDotView = customView.findViewById(R.id.dot);
                    redDotView.setValue(pendingConsultCount);
                    pendingConsultCount = 0;
                }
            }
        }
        // Same handling for the follow-up tab at index 1.
        if (pendingFollowupCount > 0) {
            TabLayout.Tab tabAt = mWorkbenchTab.getTabAt(1);
            if (tabAt != null) {
                View customView = tabAt.getCustomView();
                if (customView != null) {
                    RedDotView redDotView = customView.findViewById(R.id.dot);
                    redDotView.setValue(pendingFollowupCount);
                    pendingFollowupCount = 0;
                }
            }
        }
    }

    /**
     * Adds one to the dot on tab pos. Before the views are bound, the increment is stored in a
     * pending counter for pos 0 or 1 and applied by the next setupTabs; other positions are
     * dropped in that case.
     */
    public void showRedDot(int pos) {
        if (mWorkbenchTab == null) {
            if (pos == 0) {
                this.pendingConsultCount++;
            } else if (pos == 1) {
                this.pendingFollowupCount++;
            }
            return;
        }
        TabLayout.Tab tabAt = mWorkbenchTab.getTabAt(pos);
        if (tabAt == null) {
            return;
        }
        View customView = tabAt.getCustomView();
        if (customView == null) {
            return;
        }
        RedDotView redDotView = customView.findViewById(R.id.dot);
        if (redDotView != null) {
            redDotView.increment();
        }
    }

    /**
     * Resets the dot on tab pos. The success callbacks call it to clear the dot of the list that
     * just loaded. It reads mWorkbenchTab without a null check, so the views must be bound.
     */
    public void hideRedDot(int pos) {
        TabLayout.Tab tabAt = mWorkbenchTab.getTabAt(pos);
        if (tabAt != null) {
            View customView = tabAt.getCustomView();
            if (customView != null) {
                RedDotView redDotView = customView.findViewById(R.id.dot);
                if (redDotView != null) {
                    redDotView.reset();
                }
            }
        }
    }

    /**
     * Works as a reload: building a new pager recreates both pages and their first queries.
     */
    @Override
    public void loadData() {
        initPager();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only screens started with request code 0 that returned RESULT_OK. A positive
        // duration starts a countdown for the item's type and index; otherwise the returned status
        // is written into that item. Missing extras default to status -1, index 0 and type 0.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            int notSee = data.getIntExtra("status", -1);
            int pos = data.getIntExtra("index", 0);
            int type = data.getIntExtra("type", 0);
            int duration = data.getIntExtra("duration", -1);
            if (duration > 0) {
                int moduleId = data.getIntExtra("moduleId", 0);
                presenter.startCountdown(duration, moduleId, doctor.getUid(), type, pos);
            } else {
                // updateConsultStatus acts only for type 0, so a result from the follow-up list,
                // launched with type 2, changes nothing here.
                pagerAdapter.updateConsultStatus(type, pos, notSee);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the pager once a uid is available if the current adapter was built without one,
        // so the pages move from the no-query setups to the querying ones.
        if (pagerAdapter != null && TextUtils.isEmpty(pagerAdapter.doctorId)
                && !TextUtils.isEmpty(doctor.getUid())) {
            initPager();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_workbench;
    }

    @Override
    protected void initViews(View rootView) {
        // Injection must come first because initPager reads both presenter and doctor.
        initPresenter();
        initPager();
    }

    @Override
    public void onResult(int requestCode, int action, Result result) {
        // Routes presenter results by request code: 65331 fills the follow-up list and 65330 fills
        // the today-consult list.
        switch (requestCode) {
            case 65331:
                handleResult(action, result, new ResultCallback<List<WaitFollowupEntity>>() {
                    @Override
                    public boolean onError(int code, String msg) {
                        boolean handled = false;
                        // Error code 201 passes state 2 and reports the error as handled. Any
                        // other code passes state 1 and returns false, leaving the error
                        // unhandled.
                        if (code == 201) {
                            pagerAdapter.setWaitFollowupData(null, 2);
                            handled = true;
                        } else {
                            pagerAdapter.setWaitFollowupData(null, 1);
                        }
                        return handled;
                    }

                    @Override
                    public boolean onSuccess(Result<List<WaitFollowupEntity>> result) {
                        // The dot is cleared before the new page of data is handed to the list
                        // with state 0.
                        hideRedDot(1);
                        //加载待办随访列表
                        pagerAdapter.setWaitFollowupData(result.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onNetworkError(Throwable exc) {
                        pagerAdapter.setWaitFollowupData(null, 1);
                        // Marks the list with state 1, then still calls the default network-error
                        // handling.
                        return super.onNetworkError(exc);
                    }
                });
                break;
            case 65330:
                handleResult(action, result, new ResultCallback<List<TodayConsultEntity>>() {
                    @Override
                    public boolean onError(int code, String msg) {
                        boolean handled = false;
                        // Same 201 and other-code split as the follow-up list, applied to the
                        // today-consult list.
                        if (code == 201) {
                            pagerAdapter.setTodayConsultData(null, 2);
                            handled = true;
                        } else {
                            pagerAdapter.setTodayConsultData(null, 1);
                        }
                        return handled;
                    }

                    @Override
                    public boolean onSuccess(Result<List<TodayConsultEntity>> result) {
                        // Loading today's list clears the red dot on tab 0.
                        hideRedDot(0);

                        //加载今日待响应的咨询列表
                        pagerAdapter.setTodayConsultData(result.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onNetworkError(Throwable exc) {
                        //加载错误
                        pagerAdapter.setTodayConsultData(null, 1);
                        return super.onNetworkError(exc);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onResultWithArgs(int requestCode, int action, Result result, Object... args) {
        // The base class sees the result first, then this switch handles the countdown upload
        // reply.
        super.onResultWithArgs(requestCode, action, result, args);
        switch (requestCode) {
            case 65329:
                // 上传视频时长成功
                handleResult(action, result, new ResultCallback<Integer>() {
                    @Override
                    public boolean onSuccess(Result<Integer> result) {
                        Toast.makeText(getContext(), "成功上传视频时长", Toast.LENGTH_SHORT).show();
                        // The first two extra arguments are read as the item's type and index, and
                        // unboxing assumes they are Integers. The returned module status replaces
                        // that item's status, which only matters for type 0.
                        int type = (int) args[0];
                        int index = (int) args[1];
                        int moduleStatus = result.getData();
                        pagerAdapter.updateConsultStatus(type, index, moduleStatus);
                        return true;
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Always two pages. Each page is a RefreshRecycleView kept in pageViews, so after destroyItem
     * detaches it the ViewPager gets the same view back, and the page's list helper is set up only
     * on first creation.
     */
    private class WorkbenchPagerAdapter extends PagerAdapter {
        private RefreshRecycleView[] pageViews = new RefreshRecycleView[2];

        private RefreshListHelper<TodayConsultEntity, BaseViewHolder, TodayConsultAdapter> todayConsultList;
        private RefreshListHelper<WaitFollowupEntity, BaseViewHolder, WaitFollowupAdapter> waitFollowupList;
        private CountdownRequest presenter;
        private String[] tabTitles = {"今日咨询", "待办随访"};
        /**
         * Read by the outer onResume to decide whether a rebuild is needed. A null or empty value
         * selects the NoToken setups.
         */
        private String doctorId;
        /**
         * Activities are started through the owning fragment so their results arrive in its
         * onActivityResult.
         */
        private WorkbenchFragment owner;

        public WorkbenchPagerAdapter(CountdownRequest presenter, String doctorId, WorkbenchFragment owner) {
            this.presenter = presenter;
            this.doctorId = doctorId;
            this.owner = owner;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are the views themselves, so the object from instantiateItem is matched by
            // identity.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the cached page and its helper stay in pageViews.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RefreshRecycleView v = pageViews[position];
            if (v == null) {
                v = createPageView(container, position);
                pageViews[position] = v;
            }
            container.addView(v);
            return v;
        }

        /**
         * Used when there is no doctor id: an empty, bound list whose pull-to-refresh ends at once
         * and sends no query.
         */
        private void initTodayConsultListNoToken(RefreshRecycleView recyclerView) {
            todayConsultList = new RefreshListHelper<>(recyclerView, new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));

            todayConsultList.setRefreshListener(refreshLayout -> {
                todayConsultList.finishRefresh(true);
            });

            View emptyView = EmptyViewFactory.createEmptyView(recyclerView.getContext(),
                    R.drawable.inset_today_consulting, "今日暂无任何咨询记录哦~");
            todayConsultList.setEmptyView(emptyView);
            todayConsultList.setAdapterFactory(TodayConsultAdapter::new);
            todayConsultList.setData(new ArrayList<>());
            todayConsultList.bindAdapter();
        }

        /**
         * Sets up the follow-up list with click, refresh and load-more handling, then queries its
         * first page at once. Results come back through setWaitFollowupData.
         */
        private void initWaitFollowupList(RefreshRecycleView recyclerView) {
            waitFollowupList = new RefreshListHelper<>(recyclerView, new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));

            // Opens the patient archive with type 2 and the clicked position, using request code 0
            // so onActivityResult sees the result.
            waitFollowupList.setItemClickListener((adapter, view, position) -> {
                WaitFollowupEntity item = waitFollowupList.getItem(position);
                String patientId = item.getPatientId();
                Intent intent = new Intent(owner.getContext(), PatientArchivesActivity.class);
                intent.putExtra("patientId", patientId);
                intent.putExtra("type", 2);
                intent.putExtra("position", position);
                owner.startActivityForResult(intent, 0);
            });

            // a: 下拉刷新, b: 上拉加载更多
            waitFollowupList.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    if (!TextUtils.isEmpty(doctorId)) {
                        // Pull-to-refresh sets load state 3 and asks again from page 1. Load-more
                        // below sets state 2 and asks for nextPage().
                        waitFollowupList.setLoadState(3);
                        WorkbenchPagerAdapter.this.presenter.queryCountdownEnd(1, doctorId);
                    }
                }

                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    if (!TextUtils.isEmpty(doctorId)) {
                        waitFollowupList.setLoadState(2);
                        WorkbenchPagerAdapter.this.presenter.queryCountdownEnd(waitFollowupList.nextPage(), doctorId);
                    }
                }
            });
            View emptyView = EmptyViewFactory.createEmptyView(recyclerView.getContext(),
                    R.drawable.inset_today_consulting, "暂无任何待办随访事项~");
            waitFollowupList.setEmptyView(emptyView);
            waitFollowupList.setAdapterFactory(WaitFollowupAdapter::new);

            // Unlike the NoToken setup, setData and bindAdapter are not called here; the list is
            // filled when the query result reaches setWaitFollowupData.
            presenter.queryCountdownEnd(waitFollowupList.nextPage(), doctorId);
        }

        /**
         * Follow-up version of the no-doctor-id setup: an empty list whose refresh ends at once
         * and sends no query.
         */
        private void initWaitFollowupListNoToken(RefreshRecycleView recyclerView) {
            waitFollowupList = new RefreshListHelper<>(recyclerView, new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
            waitFollowupList.setRefreshListener(refreshLayout -> {
                waitFollowupList.finishRefresh(true);
            });
            View emptyView = EmptyViewFactory.createEmptyView(recyclerView.getContext(),
                    R.drawable.inset_today_consulting, "暂无任何待办随访事项~");
            waitFollowupList.setEmptyView(emptyView);
            waitFollowupList.setAdapterFactory(WaitFollowupAdapter::new);

            waitFollowupList.setData(new ArrayList<>());
            waitFollowupList.bindAdapter();
        }

        /**
         * Inflates the custom tab layout with the page title. Tab 0 starts blue because the
         * selection listener is added only after the tabs exist, so the first selection would not
         * color it.
         */
        public View createTabView(int position) {
            View customView = EmptyViewFactory.inflate(getContext(), R.layout.view_custom_tablayout_item, null);
            TextView textView = customView.findViewById(R.id.title);
            textView.setText(tabTitles[position]);
            if (position == 0) {
                textView.setTextColor(Color.parseColor("#2A8CFF"));
            }
            return customView;
        }

        /**
         * Only type 0, the today-consult list, is handled. index must be a valid position in
         * todayConsultList, which exists only after page 0 has been created.
         */
        public void updateConsultStatus(int type, int index, int status) {
            if (type == 0) {
                TodayConsultEntity item = todayConsultList.getItem(index);
                item.setStatus(status);
                todayConsultList.notifyItemChanged(index);
            }
        }

        /**
         * The page fills the pager. The doctor id decides between the querying setup and the
         * NoToken setup for each position.
         */
        private RefreshRecycleView createPageView(ViewGroup container, int position) {
            RefreshRecycleView recyclerView = new RefreshRecycleView(container.getContext());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            recyclerView.setLayoutParams(lp);
            switch (position) {
                case 0:
                    if (!TextUtils.isEmpty(doctorId)) {
                        initTodayConsultList(recyclerView);
                    } else {
                        initTodayConsultListNoToken(recyclerView);
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(doctorId)) {
                        initWaitFollowupList(recyclerView);
                    } else {
                        initWaitFollowupListNoToken(recyclerView);
                    }
                    break;
            }
            return recyclerView;
        }

        /**
         * state is passed straight to the helper: 0 on success, 1 on failure or network error, 2
         * for error code 201, as set in onResult.
         */
        public void setWaitFollowupData(List<WaitFollowupEntity> data, int state) {
            waitFollowupList.loadData(data, state);
        }

        private void initTodayConsultList(RefreshRecycleView recyclerView) {
            todayConsultList = new RefreshListHelper<>(recyclerView,
                    new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));

            // Opens the consultation detail with the item's id as moduleId, its position as index
            // and type 0. The result comes back to onActivityResult, which matches on these
            // extras.
            todayConsultList.setItemClickListener((adapter, view, position) -> {
                TodayConsultEntity item = todayConsultList.getItem(position);
                int moduleId = item.getId();
                Intent intent = new Intent(owner.getContext(), WorkbenchConsulationDetailActivity.class);
                intent.putExtra("moduleId", moduleId);
                intent.putExtra("index", position);
                intent.putExtra("type", 0);
                owner.startActivityForResult(intent, 0);
            });

            // a: 下拉刷新, b: 上拉加载更多
            todayConsultList.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    if (!TextUtils.isEmpty(doctorId)) {
                        todayConsultList.setLoadState(3);
                        WorkbenchPagerAdapter.this.presenter.queryCountdownStart(1, doctorId);
                    }
                }

                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    if (!TextUtils.isEmpty(doctorId)) {
                        todayConsultList.setLoadState(2);
                        WorkbenchPagerAdapter.this.presenter.queryCountdownStart(todayConsultList.nextPage(), doctorId);
                    }
                }
            });

            View emptyView = EmptyViewFactory.createEmptyView(recyclerView.getContext(),
                    R.drawable.inset_today_consulting, "今日暂无任何咨询记录哦~");
            todayConsultList.setEmptyView(emptyView);
            todayConsultList.setAdapterFactory(TodayConsultAdapter::new);
            // Sends the first-page query at once. The reply is routed by onResult to
            // setTodayConsultData.
            presenter.queryCountdownStart(todayConsultList.nextPage(), doctorId);
        }

        public void setTodayConsultData(List<TodayConsultEntity> data, int type) {
            todayConsultList.loadData(data, type);
        }
    }
}
