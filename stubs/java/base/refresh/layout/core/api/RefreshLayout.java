// Stand-in for the pull-to-refresh library's RefreshLayout interface (SmartRefreshLayout, not served here).
// The callers only pass it on to their listeners; the project's RefreshRecycleView implements it.
package base.refresh.layout.core.api;

public interface RefreshLayout {
}
