/*
 * Shows weight history as an expandable list of month headers (type 1) with daily records (type 2)
 * under them. Header rows format their date as year and month, and on a tap they call the base
 * adapter's expand or collapse. Those calls insert or remove the header's child rows. Day rows
 * show the day, the time, and the starting and latest weight.
 */
package com.zd.yuyidoctor.mvp.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.adapter.entity.WeightHistoryRecordItemEntity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 体重记录--历史数据
 */
public class WeightRecordHistoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    /**
     * A single formatter is built in the constructor and reused for every header bind.
     */
    private SimpleDateFormat dateFormat;

    public WeightRecordHistoryAdapter(List<MultiItemEntity> data) {
        super(data);
        dateFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        // 1: 月份标题, 2: 每日记录
        addItemType(1, R.layout.item_expandable_head_weight_month);
        // Type numbers must match what each item's getItemType returns, or convert below casts to
        // the wrong class.
        addItemType(2, R.layout.item_expandable_child_weight_day);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                final WeightHistoryRecordItemEntity head = (WeightHistoryRecordItemEntity) item;
                // The date is taken as seconds and multiplied by 1000 to give milliseconds; the
                // long literal keeps the product long, so 86400 becomes 86400000.
                helper.setText(R.id.tv_time, dateFormat.format(head.getDate() * 1000L));
                // The arrow icon follows the header's current expanded state each time it is
                // bound.
                helper.setImageResource(R.id.iv_arrow,head.isExpanded() ? R.drawable.icon_closed : R.drawable.icon_open);

                // A new listener is set on every bind, replacing the one a recycled view held for
                // an earlier header.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not captured at bind time, because
                        // expanding or collapsing groups above shifts later positions.
                        int pos = helper.getAdapterPosition();
                        if (head.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 2:
                // Type 2 rows must hold WeightDayRecord instances, or this cast throws
                // ClassCastException.
                WeightHistoryRecordItemEntity.WeightDayRecord record = (WeightHistoryRecordItemEntity.WeightDayRecord)item;
                helper.setText(R.id.tv_day,String.format("%s日",record.getDay()));
                helper.setText(R.id.tv_time,record.getHour());
                // Both weights get a kg suffix, so a value of "60.5" shows as "60.5kg".
                helper.setText(R.id.tv_start_weight,String.format("%skg",record.getInitial()));
                helper.setText(R.id.tv_new_weight,String.format("%skg",record.getNewest()));
                break;
        }
    }
}
