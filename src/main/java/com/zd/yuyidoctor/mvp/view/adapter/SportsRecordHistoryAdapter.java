/*
 * Shows sports history as an expandable list: month headers of type 1 toggle their day rows of
 * type 2 when tapped, and the arrow icon reflects whether the header is expanded. The base
 * adapter's expand and collapse add or remove a header's children in the list, so headers must
 * carry their day entries as sub-items.
 */
package com.zd.yuyidoctor.mvp.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.adapter.entity.SportsHistortRecordItemEntity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SportsRecordHistoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Year-month pattern used for header rows only; day rows print their own day number.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);

    public SportsRecordHistoryAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_expandable_head_sports_month);
        addItemType(2, R.layout.item_expandable_child_sports_day);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 1:
                final SportsHistortRecordItemEntity header = (SportsHistortRecordItemEntity) item;
                holder.setText(R.id.tv_time, dateFormat.format(header.getDate() * 1000L));

                holder.setImageResource(R.id.iv_arrow, header.isExpanded() ? R.drawable.icon_closed : R.drawable.icon_open);

                // A new listener is set on every bind, so a recycled header view always toggles
                // the header it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not captured at bind, because
                        // expanding or collapsing earlier headers shifts later positions.
                        int position = holder.getAdapterPosition();
                        if (header.isExpanded()) {
                            collapse(position);
                        } else {
                            expand(position);
                        }
                    }
                });

                break;

            case 2:
                SportsHistortRecordItemEntity.SportDayRecord child = (SportsHistortRecordItemEntity.SportDayRecord) item;
                // Day and minutes are raw values with a suffix appended, e.g. 12 and 30 show as
                // 12日 and 30min.
                holder.setText(R.id.tv_day, String.format("%s日", child.getDay()));
                holder.setText(R.id.tv_min, String.format("%smin", child.getMinute()));
                break;
        }
    }
}
