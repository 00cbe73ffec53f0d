// Stand-in for the pull-to-refresh library's OnRefreshLoadMoreListener (SmartRefreshLayout, not served here).
package base.refresh.layout.core.listener;

import base.refresh.layout.core.api.RefreshLayout;

public interface OnRefreshLoadMoreListener extends OnRefreshListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
