/*
 * Shows two paged patient lists in a ViewPager under a TabLayout, each page a RefreshListHelper
 * over a RefreshRecycleView. initViews injects presenter and doctor, wires the views and builds
 * the pager, and loadData rebuilds the pager. Each page sends its first query when it is first
 * instantiated, and again on pull or load-more. onResult maps the answer's request code to a page
 * (65307 to page 0, 65306 to page 1) and feeds that page's list with a load state. Red-dot counts
 * wait in pendingDots until the tabs' custom views exist, and remark edits returned from the
 * archive screen patch the matching row in place.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient;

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

import base.refresh.layout.core.api.RefreshLayout;
import base.refresh.layout.core.listener.OnRefreshLoadMoreListener;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.patient.PatientSummaryEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.EmptyViewFactory;
import com.zd.yuyidoctor.app.util.RefreshListHelper;
import com.zd.yuyidoctor.mvp.view.activity.patient.AppendPatientActivity;
import com.zd.yuyidoctor.mvp.view.activity.patient.PatientArchivesActivity;
import com.zd.yuyidoctor.mvp.view.adapter.PatientSummaryAdapter;
import com.zd.yuyidoctor.mvp.view.common.BaseColorFragment;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.RedDotView;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

import java.util.ArrayList;
import java.util.List;

import app.di.PatientFragmentComponent;
import app.di2.StorageModule;
import app.net.request.DoctorRequest;

/**
 * 患者管理: the doctor's served patients (tab 0) and signed patients (tab 1), each a paged list.
 * A row opens the patient's archive; the add button opens the QR code page patients sign with.
 */
public class PatientManagementFragment extends BaseColorFragment {
    /**
     * Package-private so PatientManagementFragmentBinder can assign them. Both must be set before
     * initPager, which reads doctor.getUid() and hands presenter to the pages.
     */
    DoctorRequest presenter;
    Doctor doctor;

    private TabLayout mPatientTab;
    private ViewPager mPatientContainer;
    /**
     * Replaced on every initPager. The list callbacks and onActivityResult read this field when
     * they run, so an answer that arrives after a rebuild goes to the new adapter's pages, which
     * drop it if they are not built yet.
     */
    private PatientPagerAdapter pagerAdapter;

    /** Dots shown while the tab layout is not bound yet, per tab. */
    private int[] pendingDots = new int[2];

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_patient_management;
    }

    @Override
    protected void initViews(View rootView) {
        // Injection comes first so that doctor and presenter are set when initPager runs at the
        // end of this method.
        initPresenter();
        mPatientTab = rootView.findViewById(R.id.patient_tab);
        mPatientContainer = rootView.findViewById(R.id.patient_container_vp);
        rootView.findViewById(R.id.append_patient).setOnClickListener(
                v -> startActivity(new Intent(getContext(), AppendPatientActivity.class)));
        // The listener is registered before the pager exists. While setupWithViewPager creates the
        // tabs they have no custom view yet, so setTabSelected skips them and initPager colours
        // them itself.
        setupTabListener();
        initPager();
    }

    @Override
    public void loadData() {
        // Rebuilds everything: a new adapter, new page views and new first queries. The old pages'
        // rows, scroll positions and load state are discarded.
        initPager();
    }

    private void initPresenter() {
        PatientFragmentComponent.Builder builder = PatientFragmentComponent.builder();
        builder.setAppComponent(YuyiDoctorApplication.getComponent());
        builder.setModule(new StorageModule(this));
        builder.build().injectPatientManagementFragment(this);
    }

    /**
     * Builds fresh pages for the current uid; an empty uid gives empty pages that query nothing.
     */
    private void initPager() {
        // The uid is read only here, so a changed doctor uid takes effect at the next initPager.
        pagerAdapter = new PatientPagerAdapter(doctor.getUid());
        mPatientContainer.setAdapter(pagerAdapter);
        // The tabs are created from the adapter without titles, since getPageTitle is not
        // overridden. The loop below then gives each tab a custom view that carries the title and
        // the dot.
        mPatientTab.setupWithViewPager(mPatientContainer, true);
        for (int i = 0; i < mPatientTab.getTabCount(); i++) {
            TabLayout.Tab tab = mPatientTab.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.createTabView(i));
                // Colour is set by hand because the listener fires only on changes, not for the
                // tab that is already selected.
                setTabSelected(tab, i == mPatientContainer.getCurrentItem());
            }
        }
        // Flushes the dots that came in before the tabs existed.
        for (int i = 0; i < pendingDots.length; i++) {
            RedDotView dot = findDot(i);
            // A queued count is shown once and then zeroed. If the dot is still missing, the count
            // is kept for the next initPager.
            if (dot != null && pendingDots[i] > 0) {
                dot.setValue(pendingDots[i]);
                pendingDots[i] = 0;
            }
        }
    }

    /**
     * Added once: initPager runs again on every loadData.
     */
    private void setupTabListener() {
        mPatientTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelected(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabSelected(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Recolours only the custom title, blue when selected and grey otherwise. A tab whose custom
     * view is not set yet is left alone.
     */
    private void setTabSelected(TabLayout.Tab tab, boolean selected) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView title = customView.findViewById(R.id.title);
            title.setTextColor(Color.parseColor(selected ? "#2A8CFF" : "#CCCCCC"));
        }
    }

    /**
     * Returns null before initViews, for an index outside the tabs, or while the tab has no custom
     * view. Callers take null to mean "not shown yet".
     */
    private RedDotView findDot(int pos) {
        if (mPatientTab == null) {
            return null;
        }
        TabLayout.Tab tab = mPatientTab.getTabAt(pos);
        View customView = tab == null ? null : tab.getCustomView();
        return customView == null ? null : (RedDotView) customView.findViewById(R.id.dot);
    }

    /**
     * Adds one to the dot of tab pos (0 served, 1 signed), as WorkbenchFragment.showRedDot does.
     * Before the tabs exist the count is kept and shown by initPager.
     */
    public void showRedDot(int pos) {
        // Only 0 and 1 are counted; any other position is ignored.
        if (pos < 0 || pos >= pendingDots.length) {
            return;
        }
        RedDotView dot = findDot(pos);
        if (dot != null) {
            dot.increment();
        } else {
            // Example: two calls with pos 1 before the tabs exist leave pendingDots[1] at 2, which
            // initPager then shows with setValue(2).
            pendingDots[pos]++;
        }
    }

    /**
     * Called when a list loads successfully, to clear that tab's dot.
     */
    public void hideRedDot(int pos) {
        // Touches only a visible dot. A count still waiting in pendingDots is not cleared here and
        // will be shown by the next initPager.
        RedDotView dot = findDot(pos);
        if (dot != null) {
            dot.reset();
        }
    }

    /**
     * The archive answers with RESULT_OK after its remark was changed, giving back the row
     * ("position"), its archive "type" and the new "remark".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the startActivityForResult call in createPageView. The defaults,
        // type 0 and position -1, match no page and no row, so updateRemark ignores them.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            pagerAdapter.updateRemark(data.getIntExtra("type", 0), data.getIntExtra("position", -1),
                    data.getStringExtra("remark"));
        }
    }

    @Override
    public void onResult(int requestCode, int action, Result result) {
        // Other request codes are ignored by this fragment.
        switch (requestCode) {
            case 65307:
                handleResult(action, result, createListCallback(0));
                break;
            case 65306:
                handleResult(action, result, createListCallback(1));
                break;
            default:
                break;
        }
    }

    /**
     * Same state mapping as the workbench lists: data gives 0, error 201 (no patients) gives 2
     * and is handled here, any other failure gives 1.
     */
    private ResultCallback<List<PatientSummaryEntity>> createListCallback(final int page) {
        return new ResultCallback<List<PatientSummaryEntity>>() {
            @Override
            public boolean onSuccess(Result<List<PatientSummaryEntity>> result) {
                hideRedDot(page);
                pagerAdapter.setPageData(page, result.getData(), 0);
                return true;
            }

            @Override
            public boolean onError(int code, String msg) {
                // Example: code 201 gives state 2, the empty view, and is reported as handled.
                // Code 500 gives state 1 and is returned unhandled.
                pagerAdapter.setPageData(page, null, code == 201 ? 2 : 1);
                return code == 201;
            }

            @Override
            public boolean onNetworkError(Throwable exc) {
                // A network failure always gives state 1, then the base callback's own handling
                // runs.
                pagerAdapter.setPageData(page, null, 1);
                return super.onNetworkError(exc);
            }
        };
    }

    /**
     * Two pages: 0 served patients (servicepatient, archive type 1), 1 signed patients
     * (signpatient, archive type 2, the one with health plans). Page views are cached like
     * WorkbenchFragment's.
     */
    private class PatientPagerAdapter extends PagerAdapter {
        /**
         * The same index is used for tabTitles, archiveTypes, pageViews and lists: 0 for served
         * patients and 1 for signed patients.
         */
        private final String[] tabTitles = {"服务患者", "签约患者"};
        private final int[] archiveTypes = {1, 2};
        /**
         * Page views are kept here. instantiateItem reuses them and destroyItem only detaches
         * them, so a page keeps its rows when paged away and sends its first query once per
         * adapter.
         */
        private final RefreshRecycleView[] pageViews = new RefreshRecycleView[2];
        /**
         * Two null slots are added by the constructor so that set(page) and get(page) work before
         * a page is built. A null slot means the page is not built.
         */
        private final List<RefreshListHelper<PatientSummaryEntity, BaseViewHolder, PatientSummaryAdapter>> lists = new ArrayList<>();
        private final String doctorId;

        PatientPagerAdapter(String doctorId) {
            this.doctorId = doctorId;
            lists.add(null);
            lists.add(null);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page view is its own key object, as instantiateItem returns the view itself.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RefreshRecycleView view = pageViews[position];
            if (view == null) {
                view = createPageView(container, position);
                pageViews[position] = view;
            }
            // A cached view can be added again because destroyItem removed it from the container.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        View createTabView(int position) {
            // This layout holds the title and dot ids that setTabSelected and findDot look up.
            View customView = EmptyViewFactory.inflate(getContext(), R.layout.view_custom_tablayout_item, null);
            TextView title = customView.findViewById(R.id.title);
            title.setText(tabTitles[position]);
            return customView;
        }

        /**
         * Page 0 asks through queryDoctorList and page 1 through queryDoctorDetail, both with the
         * page number and the doctor uid.
         */
        private void query(int page, int pageNo) {
            if (page == 0) {
                presenter.queryDoctorList(pageNo, doctorId);
            } else {
                presenter.queryDoctorDetail(pageNo, doctorId);
            }
        }

        private RefreshRecycleView createPageView(ViewGroup container, final int page) {
            RefreshRecycleView view = new RefreshRecycleView(container.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            final RefreshListHelper<PatientSummaryEntity, BaseViewHolder, PatientSummaryAdapter> list =
                    new RefreshListHelper<>(view, new LinearLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL, false));
            // The helper is registered before any query is sent, so setPageData can find it when
            // the answer arrives.
            lists.set(page, list);
            list.setAdapterFactory(PatientSummaryAdapter::new);
            list.setEmptyView(EmptyViewFactory.createEmptyViewWithSecondary(container.getContext(),
                    R.drawable.inset_patient_management, "啊哦~暂无" + tabTitles[page], "快去扫码签约用户吧！"));
            list.setItemClickListener((adapter, v, position) -> {
                PatientSummaryEntity item = list.getItem(position);
                Intent intent = new Intent(getContext(), PatientArchivesActivity.class);
                intent.putExtra("patientId", item.getPatientId());
                intent.putExtra("type", archiveTypes[page]);
                intent.putExtra("position", position);
                // position is the row's index in this page's list. onActivityResult sends it back
                // to updateRemark with the archive type.
                startActivityForResult(intent, 0);
            });
            if (TextUtils.isEmpty(doctorId)) {
                // Signed out: an empty list, and a pull ends at once.
                list.setRefreshListener(refreshLayout -> list.finishRefresh(true));
                list.setData(new ArrayList<>());
                list.bindAdapter();
                // The method returns before the load-more listener and the first query, so a page
                // without a uid never calls the presenter.
                return view;
            }
            list.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // A pull always restarts from page 1.
                    list.setLoadState(3);
                    query(page, 1);
                }

                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    list.setLoadState(2);
                    query(page, list.nextPage());
                }
            });
            // The first load is sent once, when the page view is first built for this adapter.
            query(page, list.nextPage());
            return view;
        }

        /**
         * Drops results for a page not built yet.
         */
        void setPageData(int page, List<PatientSummaryEntity> data, int state) {
            RefreshListHelper<PatientSummaryEntity, BaseViewHolder, PatientSummaryAdapter> list = lists.get(page);
            if (list != null) {
                list.loadData(data, state);
            }
        }

        void updateRemark(int archiveType, int position, String remark) {
            for (int page = 0; page < archiveTypes.length; page++) {
                RefreshListHelper<PatientSummaryEntity, BaseViewHolder, PatientSummaryAdapter> list = lists.get(page);
                // The archive type selects the page, and the row must exist on it. Example: type 2
                // with position 5 updates only row 5 of page 1, the signed patients.
                if (archiveTypes[page] == archiveType && list != null && position >= 0 && list.getItem(position) != null) {
                    list.getItem(position).setRemark(remark);
                    list.notifyItemChanged(position);
                }
            }
        }
    }
}
