// Stand-in for BaseRecyclerViewAdapterHelper's IExpandable (list adapter base, not served here).
package com.chad.library.adapter.base.entity;

import java.util.List;

/** An item whose sub items BaseQuickAdapter.expand/collapse show and hide below it. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
