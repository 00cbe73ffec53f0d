/*
 * Lists fetal heart history as month labels (type 0), showing the month with measurement and
 * abnormal counts, and reading rows (type 1), showing day and hour, average BPM, duration, and a
 * blue or red colour set by the unusual flag.
 */
package com.zd.yuyidoctor.mvp.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.util.CommonUtils;
import com.zd.yuyidoctor.mvp.view.adapter.entity.FetalHeartHistoryRecordItemEntity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class FetalHeartHistoryAdapter extends BaseMultiItemQuickAdapter<FetalHeartHistoryRecordItemEntity, BaseViewHolder> {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);

    public FetalHeartHistoryAdapter(List<FetalHeartHistoryRecordItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_health_data_history_record_label);
        addItemType(1, R.layout.item_fetal_heart_history_record_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FetalHeartHistoryRecordItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                // The date is in seconds; multiplying by the long 1000L avoids int overflow and
                // gives the milliseconds the formatter needs.
                helper.setText(R.id.tv_time, dateFormat.format(item.getDate() * 1000L));
                helper.setText(R.id.tv_count, String.format("共%s次测量", item.getCounts()));
                helper.setText(R.id.tv_unusual_count, String.format("共%s次异常", item.getUnusualTotal()));
                break;
            case 1:
                helper.setText(R.id.tv_time, String.format("%s日 %s", item.getDayData().getDay(), item.getDayData().getHour()));
                helper.setText(R.id.tv_value, String.format("%s BPM", item.getDayData().getAvgvalue()));
                String duration =  item.getDayData().getDuration();
                // only a plain number of seconds is formatted, anything else is shown as it is
                if (TextUtils.isEmpty(duration) || !TextUtils.isDigitsOnly(duration)) {
                    helper.setText(R.id.tv_duration, duration);
                } else {
                    // The digit check rules out signs and letters, but a digit string too long for
                    // a long would still make Long.valueOf throw NumberFormatException.
                    helper.setText(R.id.tv_duration, CommonUtils.formatMinuteSecond(Long.valueOf(duration)));
                }
                // An unusual flag of 0 colours time, value and duration blue; any other value
                // colours all three red.
                if (item.getDayData().getUnusual() == 0) {
                    ((TextView) helper.getView(R.id.tv_time)).setTextColor(Color.parseColor("#FF1FA5FA"));
                    ((TextView) helper.getView(R.id.tv_value)).setTextColor(Color.parseColor("#FF1FA5FA"));
                    ((TextView) helper.getView(R.id.tv_duration)).setTextColor(Color.parseColor("#FF1FA5FA"));
                } else {
                    ((TextView) helper.getView(R.id.tv_time)).setTextColor(Color.parseColor("#FFF54336"));
                    ((TextView) helper.getView(R.id.tv_value)).setTextColor(Color.parseColor("#FFF54336"));
                    ((TextView) helper.getView(R.id.tv_duration)).setTextColor(Color.parseColor("#FFF54336"));
                }
                break;
        }
    }
}
