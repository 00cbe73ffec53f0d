/*
 * Renders a mixed list of blood pressure history as month labels (type 0), single readings (type
 * 1) and a chart row (type 2). Binding the chart row stores its month tab, week tab and month text
 * views in fields, attaches the chart to a BloodPressureMiniChart and calls
 * callback.favoriteDoctor with tag and sourceId. updateEntities then redraws a 30-day chart from
 * new data, and toggleTimeRange switches between that and a 7-day chart of current-month entries.
 * Both use the stored views, so a chart row must have been bound before either is called.
 */
package com.zd.yuyidoctor.mvp.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.net.request.DoctorRequest;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.zd.repository.entity.health.bloodpressure.BloodPressureChartEntity;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.util.CommonUtils;
import com.zd.yuyidoctor.mvp.view.adapter.entity.BloodPressureHistoryRecordItemEntity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodpressure.chart.BloodPressureMiniChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BloodPressureHistoryAdapter extends BaseMultiItemQuickAdapter<BloodPressureHistoryRecordItemEntity, BaseViewHolder> {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
    private DoctorRequest callback;
    private String sourceId;
    private final String tag;

    public BloodPressureHistoryAdapter(List<BloodPressureHistoryRecordItemEntity> data, DoctorRequest callback, String tag, String sourceId) {
        super(data);
        this.callback = callback;
        this.sourceId = sourceId;
        this.tag = tag;
        this.chartHelper = new BloodPressureMiniChart();
        // These type numbers must match those reported by the item entities; convert switches on
        // the same values.
        addItemType(0, R.layout.item_health_data_history_record_label);
        addItemType(1, R.layout.item_blood_pressure_history_record_data);
        addItemType(2, R.layout.item_blood_pressure_history_record_chart);
    }

    @Override
    protected void convert(BaseViewHolder helper, BloodPressureHistoryRecordItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                // groupDate is in seconds; multiplying by the long 1000L keeps the product out of
                // int range, which any value above about 2,147,483 seconds would exceed.
                helper.setText(R.id.tv_time, dateFormat.format(item.getGroupDate() * 1000L));
                helper.setText(R.id.tv_count, String.format("共%s次测量", item.getCounts()));
                helper.setText(R.id.tv_unusual_count, String.format("共%s次异常", item.getUnusualTotal()));
                break;
            case 1:
                helper.setText(R.id.tv_time, String.format("%s日 %s", item.getDaydata().getDay(), item.getDaydata().getHour()));
                helper.setText(R.id.tv_blood_pressure_value, String.format("%s/%s mmHg", item.getDaydata().getHighPressure(), item.getDaydata().getLowPressure()));
                helper.setText(R.id.tv_heartRate, item.getDaydata().getHeartRate() + " bpm");
                // isHand of 0 shows the mark; any other value makes it INVISIBLE, which keeps its
                // space so the row layout does not shift.
                if (item.getDaydata().getIsHand() == 0) {
                    helper.getView(R.id.iv_is_hand_mark).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_is_hand_mark).setVisibility(View.INVISIBLE);
                }
                // An unusual flag of 0 colours all three texts blue; any other value colours them
                // red.
                if (item.getDaydata().getUnusual() == 0) {
                    ((TextView) helper.getView(R.id.tv_time)).setTextColor(Color.parseColor("#FF1FA5FA"));
                    ((TextView) helper.getView(R.id.tv_blood_pressure_value)).setTextColor(Color.parseColor("#FF1FA5FA"));
                    ((TextView) helper.getView(R.id.tv_heartRate)).setTextColor(Color.parseColor("#FF1FA5FA"));
                } else {
                    ((TextView) helper.getView(R.id.tv_time)).setTextColor(Color.parseColor("#FFF54336"));
                    ((TextView) helper.getView(R.id.tv_blood_pressure_value)).setTextColor(Color.parseColor("#FFF54336"));
                    ((TextView) helper.getView(R.id.tv_heartRate)).setTextColor(Color.parseColor("#FFF54336"));
                }
                break;
            case 2:
                // Registers both tabs for the adapter's child-click callbacks.
                helper.addOnClickListener(R.id.tv_month);
                helper.addOnClickListener(R.id.tv_week);
                // These fields keep the views of the most recently bound chart row;
                // toggleTimeRange and updateEntities dereference them, so calling either before
                // any chart row is bound throws NullPointerException.
                monthTab = helper.getView(R.id.tv_month);
                weekTab = helper.getView(R.id.tv_week);
                monthText = helper.getView(R.id.month);
                LineChart chart = helper.getView(R.id.chart);
                chartHelper.bindChart(chart);
                // Runs on every bind of the chart row, including rebinds after the row scrolls
                // back into view.
                callback.favoriteDoctor(tag, sourceId);
                break;
        }
    }

    /**
     * 1 selects the month range (30 passed to the chart), 2 the week range (7).
     */
    private int rangeMode = 1;
    private List<BloodPressureChartEntity> entities = new ArrayList<>();
    /**
     * Cached subset of entities used for the week range; null means it must be rebuilt on the next
     * switch to week.
     */
    private List<BloodPressureChartEntity> weekEntities;

    private TextView monthTab, weekTab, monthText;
    private BloodPressureMiniChart chartHelper;

    public void toggleTimeRange() {
        if (rangeMode == 1) { //month to week
            rangeMode = 2;
            weekTab.setBackgroundResource(R.drawable.bg_blood_pressure_time_week_selected);
            weekTab.setTextColor(Color.WHITE);
            monthTab.setBackgroundResource(R.drawable.bg_blood_pressure_time_month_normal);
            monthTab.setTextColor(Color.parseColor("#FF4A90E2"));
            // Built from the entities present at the first switch to week after each data update,
            // then reused on later switches.
            if (weekEntities == null) {
                weekEntities = new ArrayList<>();
                for (BloodPressureChartEntity entity : entities) {
                    // The filter keeps entries whose record time is in the current month; the 7
                    // passed below is the range given to buildChartLabel.
                    if (!CommonUtils.isInCurrentMonth(entity.getRecordTime())) continue;
                    weekEntities.add(entity);
                }
            }
            chartHelper.buildChartLabel(System.currentTimeMillis(), weekEntities, 7);
        } else { // week to month
            rangeMode = 1;
            monthTab.setBackgroundResource(R.drawable.bg_blood_pressure_time_month_selected);
            monthTab.setTextColor(Color.WHITE);
            weekTab.setBackgroundResource(R.drawable.bg_blood_pressure_time_week_normal);
            weekTab.setTextColor(Color.parseColor("#FF4A90E2"));
            chartHelper.buildChartLabel(System.currentTimeMillis(), entities, 30);
        }
    }

    public void updateEntities(List<BloodPressureChartEntity> entities) {
        // The chart is drawn for 30 days before the new list is stored, and the returned string is
        // shown with 月 appended.
        String month = chartHelper.buildChartLabel(System.currentTimeMillis(), entities, 30);
        this.entities = entities;
        // Dropping the cache makes the next switch to week rebuild it from the new entities
        // instead of showing stale ones.
        weekEntities = null;
        monthText.setText(month + "月");
        // If week was showing, the mode is set back to 1 so toggleTimeRange flips it to 2 again,
        // restyling the tabs and redrawing the 7-day chart over the 30-day one just drawn.
        if (rangeMode == 2) {
            rangeMode = 1;
            toggleTimeRange();
        }
    }
}
