/*
 * Shows a doctor's two history lists, follow-up records and consultation records, as two ViewPager
 * pages under a TabLayout with custom tab views. initViews injects the Doctor and MessageRequest
 * and then builds the pager adapter. The adapter creates each page on its first instantiation,
 * attaches a RefreshListHelper to it and requests that list's first page. Responses arrive in
 * onResult, keyed by request type, and are passed through the adapter into the matching helper;
 * follow-up responses also set the red dot on the first tab. finishWithResult sets the activity
 * result to OK and reloads the follow-up list from page 1.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.di.DaggerAppComponent;
import app.di2.ConfigModule;
import app.net.request.MessageRequest;

import base.refresh.layout.core.api.RefreshLayout;
import base.refresh.layout.core.listener.OnRefreshLoadMoreListener;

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
import com.zd.yuyidoctor.mvp.view.widget.RedDotView;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/** 历史记录界面 */
public class DoctorCenterHistoryRecordFragment extends BaseTitledFragment {

    /**
     * Bound from the layout when the view is bound, so it is non-null by the time initViews runs.
     */
    @BindView(R.id.history_record_tab)
    TabLayout mHistoryRecordTab;
    @BindView(R.id.history_record_container)
    ViewPager mHistoryRecordContainer;

    /**
     * Created in setupViewPager; onResult, setUnreadCount's callers and finishWithResult all
     * dereference it, so they rely on initViews having run first.
     */
    private HistoryRecordPagerAdapter pagerAdapter;

    /**
     * Filled by injectComponent; its uid is the doctor id sent with every list request.
     */
    @Inject
    Doctor doctor;
    @Inject
    MessageRequest presenter;

    /** 创建view后初始化 */
    @Override
    protected void initViews(View v) {
        // Injection has to come first because setupViewPager reads doctor and presenter; swapping
        // the two calls would dereference null fields.
        injectComponent();
        setupViewPager();
    }

    /** 设置viewpager和adapter */
    private void setupViewPager() {
        pagerAdapter = new HistoryRecordPagerAdapter(this, presenter, doctor.getUid());
        mHistoryRecordContainer.setAdapter(pagerAdapter);
        setupTabs();
    }

    /** 初始化注射器 */
    private void injectComponent() {
        // Builds a component that depends on the application-wide component, adds a ConfigModule
        // bound to this fragment, and fills this fragment's @Inject fields.
        DaggerAppComponent.builder()
                .dependencies(YuyiDoctorApplication.getComponent())
                .appModule(new ConfigModule(this))
                .build()
                .injectDoctorCenterHistoryRecordFragment(this);
    }

    /** 点击tab的时候要切换颜色 */
    private void setupTabs() {
        // setupWithViewPager creates one tab per adapter page, titled by getPageTitle, so the
        // custom views can only be attached after this call; the loop then covers both tabs.
        mHistoryRecordTab.setupWithViewPager(mHistoryRecordContainer, true);
        for (int i = 0; i < mHistoryRecordTab.getTabCount(); i++) {
            View tabView = pagerAdapter.createTabView(i);
            TabLayout.Tab tab = mHistoryRecordTab.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabView);
            }
        }
        // Recolours only tabs that have a custom view, using the same blue and grey as
        // createTabView, so the first tab keeps the blue it starts with until another tab is
        // selected.
        mHistoryRecordTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView title = tabView.findViewById(R.id.title);
                    title.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView title = tabView.findViewById(R.id.title);
                    title.setTextColor(Color.parseColor("#2A8CFF"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Fills a shared item_history_record row from a follow-up entity; the entity's status decides
     * the text and colour of the type label.
     */
    private static class FollowUpRecordAdapter extends BaseQuickAdapter<FollowUpHistoryRecordEntity, BaseViewHolder> {

        /**
         * Created once per adapter, not once per row.
         */
        private SimpleDateFormat dateFormat;

        public FollowUpRecordAdapter(List<FollowUpHistoryRecordEntity> datas) {
            super(R.layout.item_history_record, datas);
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        }

        @Override
        protected void convert(BaseViewHolder helper, FollowUpHistoryRecordEntity item) {
            // getTime is multiplied by 1000 to get milliseconds, and the long literal keeps the
            // product in long arithmetic: 1500000000 becomes 1500000000000, which is outside the
            // int range.
            helper.setText(R.id.record_time, dateFormat.format(item.getTime() * 1000L));
            helper.setText(R.id.record_content, item.getFollowUpName());
            ImageView avatar = helper.getView(R.id.avatar);
            ImageRequestBuilder<Drawable> option = ImageLoader.with(helper.itemView)
                    .load(item.getAvatar());
            option.applyPlaceholder(R.drawable.avatar_placeholder);
            option.into(avatar);
            helper.setText(R.id.name, item.getName());
            // Rows are recycled, so the label is cleared first; otherwise a null or unmatched
            // status would show the previous row's text.
            helper.setText(R.id.type, null);
            if (item.getStatus() != null) {
                TextView type = helper.getView(R.id.type);
                // Status 1 shows a red "awaiting follow-up feedback" label, and status 2 leaves
                // the label empty. Any other value keeps the text cleared above.
                switch (item.getStatus()) {
                    case 1:
                        type.setTextColor(Color.parseColor("#F54336"));
                        type.setText("待填写随访反馈");
                        break;
                    case 2:
                        type.setText(null);
                        break;
                }
            }
        }
    }


    /**
     * Fills the same row layout from a consultation entity; the type label shows the consultation
     * type directly and has no status logic.
     */
    private static class ConsultationRecordAdapter extends BaseQuickAdapter<ConsulationHistoryRecordEntity, BaseViewHolder> {

        private SimpleDateFormat dateFormat;

        public ConsultationRecordAdapter(List<ConsulationHistoryRecordEntity> datas) {
            super(R.layout.item_history_record, datas);
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        }

        @Override
        protected void convert(BaseViewHolder helper, ConsulationHistoryRecordEntity item) {
            helper.setText(R.id.record_time, dateFormat.format(item.getTime() * 1000L));
            helper.setText(R.id.record_content, item.getSummary());
            ImageView avatar = helper.getView(R.id.avatar);
            ImageRequestBuilder<Drawable> option = ImageLoader.with(helper.itemView)
                    .load(item.getAvatar());
            option.applyPlaceholder(R.drawable.avatar_placeholder);
            option.into(avatar);
            helper.setText(R.id.name, item.getName());
            helper.setText(R.id.type, item.getConsulationType());

        }
    }


    /**
     * Non-static because createTabView needs the outer fragment's context. It also owns both list
     * helpers for as long as the fragment lives.
     */
    private class HistoryRecordPagerAdapter extends PagerAdapter {
        /**
         * Holds each page once it has been created, so a page that the ViewPager destroys is added
         * back with its helper and loaded data intact instead of being rebuilt.
         */
        private RefreshRecycleView[] pageViews = new RefreshRecycleView[2];
        private String[] titles = new String[]{"随访记录", "咨询记录"};
        private DoctorCenterHistoryRecordFragment fragment;
        private RefreshListHelper<FollowUpHistoryRecordEntity, BaseViewHolder, FollowUpRecordAdapter> followUpHelper;
        private RefreshListHelper<ConsulationHistoryRecordEntity, BaseViewHolder, ConsultationRecordAdapter> consultationHelper;
        private MessageRequest presenter;
        private String doctorId;

        public HistoryRecordPagerAdapter(DoctorCenterHistoryRecordFragment fragment, MessageRequest presenter, String doctorId) {
            this.fragment = fragment;
            this.presenter = presenter;
            this.doctorId = doctorId;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the lengths of titles and pageViews.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page object is its own view, so identity is the match.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the instance stays in pageViews for reuse by
            // instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page is built, and its first request sent, only on its first instantiation; later
            // calls reuse the cached view.
            RefreshRecycleView view = pageViews[position];
            if (view == null) {
                view = createPageView(container, position);
                pageViews[position] = view;
            }
            container.addView(view);
            return view;
        }

        public View createTabView(int position) {
            // Only the first tab's title is set to blue, because that tab is selected at start;
            // the other tab keeps the colour from the layout until the selection listener changes
            // it.
            View v = EmptyViewFactory.inflate(DoctorCenterHistoryRecordFragment.this.getContext(), R.layout.view_custom_tablayout_item, null);
            TextView title = v.findViewById(R.id.title);
            title.setText(titles[position]);
            if (position == 0) {
                title.setTextColor(Color.parseColor("#2A8CFF"));
            }
            return v;
        }

        private RefreshRecycleView createPageView(ViewGroup parent, int position) {
            RefreshRecycleView view = new RefreshRecycleView(parent.getContext());
            // -1 is MATCH_PARENT for both width and height.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            switch (position) {
                case 0:
                    setupFollowUpList(parent.getContext(), view);
                    break;
                case 1:
                    setupConsultationList(parent.getContext(), view);
                    break;
            }
            return view;
        }

        private void setupFollowUpList(Context context, RefreshRecycleView view) {
            // followUpHelper exists only once page 0 has been instantiated; setFollowUpData and
            // reloadFollowUps dereference it and would throw if they ran earlier.
            followUpHelper = new RefreshListHelper<>(view, new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            followUpHelper.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    FollowUpHistoryRecordEntity item = followUpHelper.getItem(position);
                    String followUpId = item.getFollowUpId();
                    Bundle bundle = new Bundle();
                    // The host activity must be a FragmentActivity, or this cast fails.
                    FragmentActivity activity = (FragmentActivity) fragment.activity;
                    // A null status ignores the click. Status 1 opens the input form with the id
                    // as the second ResultMessage argument; status 2 opens the detail view with
                    // the id as the third argument.
                    if (item.getStatus() == null) {
                        return;
                    }
                    switch (item.getStatus()) {
                        case 1:
                            bundle.putParcelable("params", new ResultMessage(true, followUpId));
                            activity.showFragmentWithBundle(FollowUpInputFragment.class, "随访详情", fragment.currentTitle, bundle, false);
                            break;
                        case 2:
                            bundle.putParcelable("params", new ResultMessage(true, null, followUpId));
                            activity.showFragmentWithBundle(FollowUpDetailFragment.class, "随访详情", fragment.currentTitle, bundle, false);
                            break;
                    }
                }
            });
            followUpHelper.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // A refresh sets load state 3 and always requests page 1.
                    followUpHelper.setLoadState(3);
                    //执行刷新
                    presenter.cancelMessage(1, doctorId);
                }

                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Load-more sets load state 2 and asks the helper for the next page number.
                    followUpHelper.setLoadState(2);
                    // 执行加载更多
                    presenter.cancelMessage(followUpHelper.nextPage(), doctorId);
                }
            });
            followUpHelper.setEmptyView(EmptyViewFactory.createEmptyView(view.getContext(), R.drawable.inset_unhistoryrecord, "暂无随访记录"));
            // The helper builds the row adapter from a data list through this constructor
            // reference.
            followUpHelper.setAdapterFactory(FollowUpRecordAdapter::new);
            // Sends the first request as soon as the page is built, before the user has to pull.
            presenter.cancelMessage(followUpHelper.nextPage(), doctorId);
        }

        /**
         * The type is passed straight to the helper: onResult sends 0 on success, 2 when the error
         * code is 201, and 1 on any other error or a network failure.
         */
        public void setFollowUpData(List<FollowUpHistoryRecordEntity> list, int type) {
            followUpHelper.loadData(list, type);
        }

        private void setupConsultationList(Context context, RefreshRecycleView view) {
            consultationHelper = new RefreshListHelper<>(view, new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            consultationHelper.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Every consultation row opens the detail view; unlike follow-ups, no status
                    // is checked.
                    ConsulationHistoryRecordEntity item = consultationHelper.getItem(position);
                    String consulationId = item.getConsulationId();
                    FragmentActivity activity = (FragmentActivity) fragment.activity;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("params", new ResultMessage(true, consulationId));
                    activity.showFragmentWithBundle(ConsulationDetailFragment.class, "咨询详情", fragment.currentTitle, bundle, false);
                }
            });
            consultationHelper.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    consultationHelper.setLoadState(3);
                    //执行刷新
                    presenter.revokeMessage(1, doctorId);
                }

                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    consultationHelper.setLoadState(2);
                    // 执行加载更多
                    presenter.revokeMessage(consultationHelper.nextPage(), doctorId);
                }
            });
            consultationHelper.setEmptyView(EmptyViewFactory.createEmptyView(view.getContext(), R.drawable.inset_unhistoryrecord, "暂无咨询记录"));
            consultationHelper.setAdapterFactory(ConsultationRecordAdapter::new);
            // Sends the first consultation request as soon as the page is built.
            presenter.revokeMessage(consultationHelper.nextPage(), doctorId);
        }

        public void setConsultationData(List<ConsulationHistoryRecordEntity> list, int type) {
            consultationHelper.loadData(list, type);
        }

        /**
         * Does the same as a pull-to-refresh on the follow-up list, without the gesture.
         */
        public void reloadFollowUps() {
            followUpHelper.setLoadState(3);
            presenter.cancelMessage(1, doctorId);
        }
    }

    @Override
    public <T> void onResult(int requestType, int responseType, Result<T> result) {
        switch (requestType) {
            // Responses with this request type are parsed as a follow-up list.
            case 65288:
                handleResult(responseType, result, new ResultCallback<List<FollowUpHistoryRecordEntity>>() {
                    @Override
                    public boolean onSuccess(Result<List<FollowUpHistoryRecordEntity>> result) {
                        pagerAdapter.setFollowUpData(result.getData(), 0);
                        // Reads the first extra element as an Integer and unboxes it into
                        // setUnreadCount's int parameter.
                        Integer unReadCount = (Integer) result.getExtra()[0];
                        setUnreadCount(unReadCount);
                        return true;
                    }

                    @Override
                    public boolean onError(int code, String message) {
                        // Code 201 shows load type 2 and returns true. Any other code shows type 1
                        // and returns false.
                        if (code == 201) {
                            pagerAdapter.setFollowUpData(null, 2);
                            return true;
                        } else {
                            pagerAdapter.setFollowUpData(null, 1);
                            return false;
                        }
                    }

                    @Override
                    public boolean onNetworkError(Throwable throwable) {
                        pagerAdapter.setFollowUpData(null, 1);
                        // Marks the list as failed, then returns whatever the default
                        // ResultCallback handling returns.
                        return super.onNetworkError(throwable);
                    }
                });
                break;
            // Consultation responses follow the same success and error mapping but carry no unread
            // count.
            case 65287:
                handleResult(responseType, result, new ResultCallback<List<ConsulationHistoryRecordEntity>>() {
                    @Override
                    public boolean onSuccess(Result<List<ConsulationHistoryRecordEntity>> result) {
                        pagerAdapter.setConsultationData(result.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onError(int code, String message) {
                        if (code == 201) {
                            pagerAdapter.setConsultationData(null, 2);
                            return true;
                        } else {
                            pagerAdapter.setConsultationData(null, 1);
                            return false;
                        }
                    }

                    @Override
                    public boolean onNetworkError(Throwable throwable) {
                        pagerAdapter.setConsultationData(null, 1);
                        return super.onNetworkError(throwable);
                    }
                });
                break;
        }
    }

    /**
     * Walks from tab 0 to its custom view and then to the dot view; if any step is missing, the
     * count is dropped without error.
     */
    public void setUnreadCount(int unReadCount) {
        TabLayout.Tab tab = mHistoryRecordTab.getTabAt(0);
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                RedDotView dotView = view.findViewById(R.id.dot);
                if (dotView != null) {
                    dotView.setValue(unReadCount);
                }
            }
        }
    }


    /**
     * Sets the activity result to OK, then reloads follow-ups from page 1 so status changes show
     * up.
     */
    public void finishWithResult() {
        activity.setResult(Activity.RESULT_OK);
        pagerAdapter.reloadFollowUps();
    }

    @Override
    public void onDestroyView() {
        // Only delegates; the cached pages and helpers in pagerAdapter are left as they are.
        super.onDestroyView();
    }

    @Override
    protected int getLayoutResId() {
        // This layout must contain the history_record_tab and history_record_container views, or
        // binding fails.
        return R.layout.fragment_history_record;
    }
}
