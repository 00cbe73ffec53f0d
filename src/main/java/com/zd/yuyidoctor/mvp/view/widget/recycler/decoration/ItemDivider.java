package com.zd.yuyidoctor.mvp.view.widget.recycler.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of spacing px below every row except the last, so the list background shows
 * between the rows as a divider.
 */
public class ItemDivider extends RecyclerView.ItemDecoration {

    private final int spacing;

    private ItemDivider(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last row gets no gap, so the list does not end with an empty strip.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, spacing);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class DividerBuilder {
        private int spacing;

        /**
         * Gap in px between two rows.
         */
        public DividerBuilder setSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public ItemDivider build() {
            return new ItemDivider(spacing);
        }
    }
}
