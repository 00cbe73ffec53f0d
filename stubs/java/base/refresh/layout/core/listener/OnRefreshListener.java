// Stand-in for the pull-to-refresh library's OnRefreshListener (SmartRefreshLayout, not served here).
package base.refresh.layout.core.listener;

import base.refresh.layout.core.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
