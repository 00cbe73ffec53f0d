package com.zd.yuyidoctor.mvp.view.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import base.refresh.layout.core.api.RefreshLayout;
import base.refresh.layout.core.listener.OnRefreshLoadMoreListener;

/**
 * A RecyclerView inside a pull-to-refresh layout. Pulling down at the top asks the refresh
 * listener for a refresh; reaching the end of the list, or pulling up there, asks the load-more
 * listener for the next page. Each request stays open until finishRefresh / finishLoadMore.
 */
public class RefreshRecycleView extends SwipeRefreshLayout implements RefreshLayout {

    private final RecyclerView recyclerView;
    private final int touchSlop;
    /**
     * Named in full: inside this class the simple name is SwipeRefreshLayout's own listener type.
     */
    private base.refresh.layout.core.listener.OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    private boolean loadingMore;
    private float downY;

    public RefreshRecycleView(Context context) {
        this(context, null);
    }

    public RefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(recyclerView);

        setOnRefreshListener(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            } else {
                // Nobody to answer the pull: the spinner is taken down at once.
                setRefreshing(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    requestLoadMore();
                }
            }
        });
        // A list shorter than the screen never scrolls, so a pull up that ends at the bottom
        // also asks for more.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = e.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (downY - e.getY() > touchSlop && !rv.canScrollVertically(1)) {
                            requestLoadMore();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Only one load-more runs at a time, and none during a refresh.
     */
    private void requestLoadMore() {
        if (loadMoreListener != null && !loadingMore && !isRefreshing()) {
            loadingMore = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    public void setRefreshListener(base.refresh.layout.core.listener.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * The listener answers both gestures, pull-to-refresh and load-more.
     */
    public void setRefreshLoadmoreListener(OnRefreshLoadMoreListener listener) {
        this.refreshListener = listener;
        this.loadMoreListener = listener;
    }

    /**
     * Ends the refresh after delayed ms. success is accepted for the callers and not shown.
     */
    public void finishRefresh(int delayed, boolean success) {
        postDelayed(() -> setRefreshing(false), delayed);
    }

    /**
     * Ends the load-more at once, so the next pull up can ask again. delayed and success are
     * accepted for the callers: nothing is shown while a page loads.
     */
    public void finishLoadMore(int delayed, boolean success) {
        loadingMore = false;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }
}
