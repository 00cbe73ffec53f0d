/*
 * Drives a RefreshRecycleView list through initial load, pull-to-refresh and load-more, using one
 * integer loadState and a page counter. Callers set the state with setLoadState before a request
 * and then pass the response to loadData. A data response goes to dispatchData, which replaces the
 * list in state 0, appends in state 2 and refreshes in state 3, while the two response types
 * without data end the pending operation through the finish methods. bindAdapter builds a new
 * adapter from the AdapterFactory and reattaches every listener, the empty view and the header
 * view, so setters called after a bind take effect only on the next bind; every completing path
 * leaves loadState at 1.
 */
package com.zd.yuyidoctor.app.util;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import base.refresh.layout.core.listener.OnRefreshListener;
import base.refresh.layout.core.listener.OnRefreshLoadMoreListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyidoctor.mvp.view.widget.recycler.decoration.ItemDivider.DividerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 帮助类
 */
public class RefreshListHelper<T, K extends BaseViewHolder, A extends BaseQuickAdapter<T, K>> {
    private AdapterFactory<T, K, A> adapterFactory;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener;
    private RefreshRecycleView refreshView;
    private List<T> data;
    private A adapter;
    private DataPreprocessor<T> dataPreprocessor;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener refreshLoadMoreListener;
    /**
     * nextPage returns the current value and then increments it; refreshData sets it to 2, so the
     * first nextPage after a refresh returns 2.
     */
    private int page = 1;
    /**
     * 0 replaces the list and rebuilds the adapter, 2 appends, 3 refreshes and 1 ignores
     * responses; only setLoadState moves it off 1.
     */
    private int loadState = 0;
    /**
     * Passed to the view's finishRefresh and finishLoadMore; there is no setter, so it stays 100.
     */
    private int pageSize = 100;
    private ItemMerger<T> itemMerger;
    private View emptyView;
    private View headerView;
    private boolean keepDataOnRefresh;
    private View.OnClickListener headerClickListener;
    private DataLoadedListener<T> dataLoadedListener;

    public RefreshListHelper(RefreshRecycleView refreshView, RecyclerView.LayoutManager layoutManager) {
        this.refreshView = refreshView;
        refreshView.setLayoutManager(layoutManager);
    }

    /**
     * Runs for responseType 2: state 0 binds an empty list, state 2 ends load-more with a true
     * flag, and state 3 ends the refresh with a true flag, which clears the items.
     */
    private void onRefreshRequest() {
        switch (loadState) {
            case 0:
                resetData();
                break;
            case 2:
                finishLoadMoreSuccess();
                break;
            case 3:
                finishRefresh(true);
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    /**
     * Runs for responseType 1 with the same branches, but passes false to both finish calls, so a
     * pending refresh keeps its current items.
     */
    private void onLoadMoreRequest() {
        switch (loadState) {
            case 0:
                resetData();
                break;
            case 2:
                finishLoadMoreFailure();
                break;
            case 3:
                finishRefresh(false);
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    private void finishLoadMoreSuccess() {
        refreshView.finishLoadMore(pageSize, true);
        loadState = 1;
        // Reverses the increment made by nextPage when the request was issued: with page at 3,
        // nextPage returns 3 and leaves 4, and this step restores 3 for the next attempt.
        page--;
    }

    private void finishLoadMoreFailure() {
        refreshView.finishLoadMore(pageSize, false);
        loadState = 1;
        page--;
    }

    public void setItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemSpacing(int spacing) {
        // Each call adds one more decoration, so calling it twice stacks the spacing.
        refreshView.setItemAnimator(new DefaultItemAnimator());
        DividerBuilder divider = new DividerBuilder();
        divider.setSpacing(spacing);
        refreshView.addItemDecoration(divider.build());
    }

    public int nextPage() {
        return page++;
    }

    public void setLoadState(int state) {
        loadState = state;
    }

    public void setItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    /**
     * A fresh ArrayList means the later clear, addAll and merge calls always work on a mutable
     * list.
     */
    public void resetData() {
        data = new ArrayList<>();
        bindAdapter();
    }

    /**
     * The caller's list itself becomes the backing list, so later appends and refreshes modify it
     * in place.
     */
    private void replaceData(List<T> data) {
        this.data = data;
        bindAdapter();
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    private void appendData(List<T> list) {
        int pos;
        // Without a merger, new items go at the end: 20 old items plus 10 new ones notify
        // positions 20 to 29.
        if (itemMerger == null) {
            pos = data.size();
            data.addAll(pos, list);
        } else {
            // The merger must insert the items into data itself and return the index just before
            // the first inserted one; returning 19 for a 20-item list notifies from position 20.
            // The preprocessor is not run on appended pages.
            pos = itemMerger.merge(data, list) + 1;
        }
        // The inserted count is taken from the incoming list, so a merger that drops duplicates
        // still reports list.size() insertions.
        adapter.notifyItemRangeInserted(pos, list.size());
        refreshView.finishLoadMore(pageSize, true);
        loadState = 1;
    }

    public void setRefreshLoadMoreListener(OnRefreshLoadMoreListener refreshLoadMoreListener) {
        this.refreshLoadMoreListener = refreshLoadMoreListener;
    }

    private void dispatchData(List<T> data) {
        switch (loadState) {
            case 0:
                replaceData(data);
                break;
            case 2:
                appendData(data);
                break;
            case 3:
                refreshData(data);
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    private void refreshData(List<T> royalElements) {
        refreshView.finishRefresh(pageSize, true);
        // A null or empty response leaves the current items on screen, but the state and page are
        // still reset below.
        if (royalElements != null && royalElements.size() > 0) {
            if (dataPreprocessor != null) {
                dataPreprocessor.preprocess(royalElements);
            }
            // The list given to the adapter factory is cleared and refilled in place rather than
            // replaced, so that same list object keeps holding the items on screen.
            data.clear();
            data.addAll(royalElements);
            adapter.notifyDataSetChanged();
            if (dataLoadedListener != null && royalElements.size() > 0) {
                dataLoadedListener.onDataLoaded(royalElements);
            }
        }
        loadState = 1;
        page = 2;
    }

    public void setDataPreprocessor(DataPreprocessor<T> dataPreprocessor) {
        this.dataPreprocessor = dataPreprocessor;
    }

    public void notifyItemChanged(int index) {
        // An index at or past the end, or a call made before any data is set, is ignored instead
        // of notifying the adapter.
        if (data != null && data.size() > index) {
            adapter.notifyItemChanged(index);
        }
    }

    public void setDataLoadedListener(DataLoadedListener<T> l) {
        this.dataLoadedListener = l;
    }

    public void setItemMerger(ItemMerger<T> merger) {
        this.itemMerger = merger;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Only stores the list; nothing is shown until bindAdapter runs.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public A getAdapter() {
        return adapter;
    }

    public void setAdapterFactory(AdapterFactory<T, K, A> factory) {
        this.adapterFactory = factory;
    }

    /**
     * Type 0 carries a list for dispatchData; types 1 and 2 carry none and end the pending request
     * through the finish calls with false and true flags respectively.
     */
    public void loadData(List<T> list, int responseType) {
        switch (responseType) {
            case 0:
                dispatchData(list);
                break;
            case 1:
                onLoadMoreRequest();
                break;
            case 2:
                onRefreshRequest();
            default:
                break;
        }
    }

    public void bindAdapter() {
        // Returns before setData or resetData has supplied a list, so no adapter exists yet and
        // the methods that use adapter must not run.
        if (data == null) {
            return;
        }
        // The whole list is preprocessed before the factory builds the adapter from it.
        if (dataPreprocessor != null && data.size() > 0) {
            dataPreprocessor.preprocess(data);
        }
        // A new adapter replaces any earlier one, which is why every listener and view below is
        // applied again each time.
        adapter = adapterFactory.create(data);
        refreshView.setAdapter(adapter);
        if (itemClickListener != null)
            adapter.setOnItemClickListener(itemClickListener);
        if (itemChildClickListener != null)
            adapter.setOnItemChildClickListener(itemChildClickListener);
        if (refreshListener != null)
            refreshView.setRefreshListener(refreshListener);
        if (refreshLoadMoreListener != null)
            refreshView.setRefreshLoadmoreListener(refreshLoadMoreListener);
        if (emptyView != null)
            adapter.setEmptyView(emptyView);
        if (headerView != null) {
            // With setHeaderAndEmpty(true), the header stays visible while the empty view is
            // shown.
            adapter.setHeaderView(headerView);
            adapter.setHeaderAndEmpty(true);
            if (headerClickListener != null)
                headerView.setOnClickListener(headerClickListener);
        }
        if (dataLoadedListener != null && data.size() > 0)
            dataLoadedListener.onDataLoaded(data);
        loadState = 1;
    }

    public void finishRefresh(boolean isRefresh) {
        refreshView.finishRefresh(pageSize, isRefresh);
        // true clears the shown items, because keepDataOnRefresh has no setter and stays false;
        // false keeps them. Unlike refreshData, the page is not reset here.
        if (isRefresh) {
            if (data != null && data.size() > 0 && !keepDataOnRefresh) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
        }
        loadState = 1;
    }

    /**
     * Returns null before any data exists or when the position is past the end.
     */
    public T getItem(int position) {
        return data != null && data.size() > position ? data.get(position) : null;
    }

    public interface AdapterFactory<T, K extends BaseViewHolder, A extends BaseQuickAdapter<T, K>> {
        A create(List<T> data);
    }

    public interface DataPreprocessor<T> {
        void preprocess(List<T> data);
    }

    public interface ItemMerger<T> {
        int merge(List<T> oldData, List<T> data);
    }

    public interface DataLoadedListener<T> {
        void onDataLoaded(List<T> data);
    }
}
