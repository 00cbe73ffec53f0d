/*
 * Lists health data details as month label rows (type 0) and data rows (type 1), and shows each
 * data row's time and value strings as they arrive.
 */
package com.zd.yuyidoctor.mvp.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.adapter.entity.HealthRecordDetailItemEntity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class HealthDataDetailAdapter extends BaseMultiItemQuickAdapter<HealthRecordDetailItemEntity, BaseViewHolder> {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);

    public HealthDataDetailAdapter(List<HealthRecordDetailItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_health_data_detail_label);
        addItemType(1, R.layout.item_health_data_detail_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthRecordDetailItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                // The label layout's root view must itself be a TextView, or this cast throws
                // ClassCastException.
                TextView monthView = (TextView) helper.itemView;
                // The month is in seconds; the long 1000L multiplier gives milliseconds without
                // int overflow.
                monthView.setText(dateFormat.format(item.getMonth() * 1000L));
                break;
            case 1:
                // The day is concatenated with 日, so a day of 5 is shown as 5日.
                helper.setText(R.id.tv_day, item.getDay() + "日");
                helper.setText(R.id.tv_time, item.getTime());
                helper.setText(R.id.tv_value, item.getValue());
                break;
        }
    }

}
