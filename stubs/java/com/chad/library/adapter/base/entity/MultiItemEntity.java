// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (list adapter base, not served here).
package com.chad.library.adapter.base.entity;

/** An item of a multi-type list; its type picks the layout (see BaseMultiItemQuickAdapter.addItemType). */
public interface MultiItemEntity {
    int getItemType();
}
