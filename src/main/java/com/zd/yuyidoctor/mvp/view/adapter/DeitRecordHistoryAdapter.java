/*
 * Shows diet history as an expandable list of month heads (type 1) and day children (type 2).
 * Month heads are DietHistoryRecordItemEntity objects whose arrow icon follows their expanded
 * state at bind time, and tapping one calls the base adapter's expand or collapse at the head's
 * current position. Day rows show only the day number with 日.
 */
package com.zd.yuyidoctor.mvp.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.adapter.entity.DietHistoryRecordItemEntity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DeitRecordHistoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);

    public DeitRecordHistoryAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_expandable_head_diet_month);
        addItemType(2, R.layout.item_expandable_child_diet_day);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity multiItem) {
        switch (helper.getItemViewType()) {
            case 1:
                // The cast depends on each entity reporting the type that matches its class; a
                // mismatch throws ClassCastException.
                DietHistoryRecordItemEntity item = (DietHistoryRecordItemEntity) multiItem;
                helper.setText(R.id.tv_time, dateFormat.format(item.getDate() * 1000L));
                helper.setImageResource(R.id.iv_arrow, item.isExpanded() ? R.drawable.icon_closed : R.drawable.icon_open);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when clicked, not when bound, so it stays correct
                        // after rows above have been expanded or collapsed.
                        int pos = helper.getAdapterPosition();
                        // The check uses the entity's current state, so one tap opens a closed
                        // head and the next closes it.
                        if (item.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 2:
                DietHistoryRecordItemEntity.DietDayRecord dayRecord = (DietHistoryRecordItemEntity.DietDayRecord) multiItem;
                helper.setText(R.id.tv_day, String.format("%s日", dayRecord.getDay()));
                break;
        }
    }
}
