/*
 * Keeps a checked flag per adapter position. On each change it counts how many data rows are
 * checked, leaving out header, footer, empty and load-more views. Subclasses call setChecked and
 * supply the row layout through the constructor.
 */
package com.zd.yuyidoctor.mvp.view.adapter.base;

import android.util.SparseBooleanArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class MultiChoiceRvAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder>
{

    /**
     * Keys are adapter positions; a position never set reads as unchecked.
     */
    protected SparseBooleanArray checkedStates = new SparseBooleanArray();

    public MultiChoiceRvAdapter(int layoutId) {
        super(layoutId);
    }



    protected void setChecked(int adapterPosition, boolean isChecked) {
        // -1: no adapter position
        if (adapterPosition == -1) {
            return;
        }

        checkedStates.put(adapterPosition, isChecked);

        int checkedSelectableCount = 0;
        int selectableCount = getSelectableCount();
        // Positions 0 up to the selectable count are tested, each counting once when checked.
        for (int i = 0; i < selectableCount; i++) {
            if (checkedStates.get(i, false)) {
                checkedSelectableCount++;
            }
        }

        if (checkedSelectableCount == 0) {

        } else if (checkedSelectableCount == getItemCount()) {

        } else {

        }
    }




    // item count without footer, empty view, header and load-more view
    private int getSelectableCount() {
        // For example, 12 items with one header and one footer leave 10 selectable.
        return getItemCount() - getFooterLayoutCount() - getEmptyViewCount() - getHeaderLayoutCount() - getLoadMoreViewCount();
    }
}
