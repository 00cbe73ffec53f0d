/*
 * Renders blood sugar history as month labels (type 0), single readings (type 1) and a chart row
 * (type 2). Binding the chart row stores its tab and month text views, sets up the chart through a
 * BloodSugarTrendChartBuilder and calls callback.bookDoctor with tag and sourceId. updateRecords
 * draws a 30-day trend of before-meal and after-meal readings, and toggleTimeRange switches
 * between that and a 7-day trend of current-month readings. Both methods touch the stored views,
 * so a chart row must be bound first.
 */
package com.zd.yuyidoctor.mvp.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.net.request.DoctorRequest;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.zd.repository.entity.health.bloodsugar.BloodSugarChartHistoryRecordEntity;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.util.CommonUtils;
import com.zd.yuyidoctor.mvp.view.adapter.entity.BloodSugarHistoryRecordItemEntity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodsugar.chart.BloodSugarTrendChartBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BloodSugarHistoryAdapter extends BaseMultiItemQuickAdapter<BloodSugarHistoryRecordItemEntity, BaseViewHolder> {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
    private String sourceId;
    private final String tag;
    private DoctorRequest callback;

    public BloodSugarHistoryAdapter(List<BloodSugarHistoryRecordItemEntity> data, DoctorRequest callback, String tag, String sourceId) {
        super(data);
        this.callback = callback;
        this.sourceId = sourceId;
        this.tag = tag;
        this.chartHelper = new BloodSugarTrendChartBuilder();
        // These type numbers must match those reported by the item entities; convert switches on
        // the same values.
        addItemType(0, R.layout.item_health_data_history_record_label);
        addItemType(1, R.layout.item_blood_sugar_history_record_data);
        addItemType(2, R.layout.item_blood_sugar_history_record_chart);
    }

    @Override
    protected void convert(BaseViewHolder helper, BloodSugarHistoryRecordItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                // groupDate is in seconds; the long 1000L multiplier avoids int overflow and
                // yields the milliseconds the formatter expects.
                helper.setText(R.id.tv_time, dateFormat.format(item.getGroupDate() * 1000L));
                helper.setText(R.id.tv_count, String.format("共%s次测量", item.getCounts()));
                helper.setText(R.id.tv_unusual_count, String.format("共%s次异常", item.getUnusualTotal()));
                break;
            case 1:
                helper.setText(R.id.tv_time, String.format("%s日 %s", item.getDaydata().getDay(), item.getDaydata().getHour()));
                // Type 1 is labelled as before a meal (餐前); every other type is labelled as after
                // a meal (餐后).
                if (item.getDaydata().getType() == 1) {
                    helper.setText(R.id.tv_blood_sugar_value, String.format("餐前 %smmol/L", item.getDaydata().getValue()));
                } else {
                    helper.setText(R.id.tv_blood_sugar_value, String.format("餐后 %smmol/L", item.getDaydata().getValue()));
                }
                // isHand of 0 shows the mark; other values hide it with INVISIBLE so its space is
                // kept.
                if (item.getDaydata().getIsHand() == 0) {
                    helper.getView(R.id.iv_is_hand_mark).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_is_hand_mark).setVisibility(View.INVISIBLE);
                }
                // Status 0 colours the time and value blue; any other status colours them red.
                if (item.getDaydata().getStatus() == 0) {
                    ((TextView) helper.getView(R.id.tv_time)).setTextColor(Color.parseColor("#FF1FA5FA"));
                    ((TextView) helper.getView(R.id.tv_blood_sugar_value)).setTextColor(Color.parseColor("#FF1FA5FA"));
                } else {
                    ((TextView) helper.getView(R.id.tv_time)).setTextColor(Color.parseColor("#FFF54336"));
                    ((TextView) helper.getView(R.id.tv_blood_sugar_value)).setTextColor(Color.parseColor("#FFF54336"));
                }
                break;
            case 2:
                // Registers both tabs for the adapter's child-click callbacks.
                helper.addOnClickListener(R.id.tv_month);
                helper.addOnClickListener(R.id.tv_week);
                // These fields keep the views of the most recently bound chart row;
                // toggleTimeRange and updateRecords dereference them and throw
                // NullPointerException if no chart row has been bound yet.
                monthTab = helper.getView(R.id.tv_month);
                weekTab = helper.getView(R.id.tv_week);
                monthText = helper.getView(R.id.month);
                LineChart chart = helper.getView(R.id.chart);
                chartHelper.setupChart(chart);
                // Runs on every bind of the chart row, including rebinds after scrolling.
                callback.bookDoctor(tag, sourceId);
                break;
        }
    }

    /**
     * 1 selects the 30-day month range, 2 the 7-day week range.
     */
    private int rangeMode = 1;
    /**
     * Stays null until updateRecords is first called.
     */
    private BloodSugarChartHistoryRecordEntity allRecords;
    /**
     * Cached current-month copies of both meal lists; null means they must be rebuilt.
     */
    private BloodSugarChartHistoryRecordEntity filteredRecords;

    private TextView monthTab, weekTab, monthText;
    private BloodSugarTrendChartBuilder chartHelper;

    public void toggleTimeRange() {
        if (rangeMode == 1) { //month to week
            rangeMode = 2;
            weekTab.setBackgroundResource(R.drawable.bg_blood_sugar_time_week_selected);
            weekTab.setTextColor(Color.WHITE);
            monthTab.setBackgroundResource(R.drawable.bg_blood_sugar_time_month_normal);
            monthTab.setTextColor(Color.parseColor("#68CBEB"));
            // Until records arrive only the tab styling changes, and the chart is left as it was.
            if (allRecords != null) {
                // The filtered lists are built once per set of records supplied by updateRecords,
                // and then reused.
                if (filteredRecords == null) {
                    filteredRecords = new BloodSugarChartHistoryRecordEntity();
                    List<BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity> beforeMeal = new ArrayList<>();
                    for (BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity entity : allRecords.getBeforeMeal()) {
                        // Entries outside the current month are dropped; the before-meal and
                        // after-meal lists are filtered separately.
                        if (!CommonUtils.isInCurrentMonth(entity.getRecordTime())) continue;
                        beforeMeal.add(entity);
                    }
                    List<BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity> afterMeal = new ArrayList<>();
                    for (BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity entity : allRecords.getAfterMeal()) {
                        if (!CommonUtils.isInCurrentMonth(entity.getRecordTime())) continue;
                        afterMeal.add(entity);
                    }
                    filteredRecords.setBeforeMeal(beforeMeal);
                    filteredRecords.setAfterMeal(afterMeal);
                }
                // The 7 is the range handed to the builder, applied to the filtered lists.
                chartHelper.buildTrendChart(System.currentTimeMillis(), filteredRecords.getBeforeMeal(), filteredRecords.getAfterMeal(), 7);
            }
        } else { // week to month
            rangeMode = 1;
            monthTab.setBackgroundResource(R.drawable.bg_blood_sugar_time_month_selected);
            monthTab.setTextColor(Color.WHITE);
            weekTab.setBackgroundResource(R.drawable.bg_blood_sugar_time_week_normal);
            weekTab.setTextColor(Color.parseColor("#68CBEB"));
            if (allRecords != null) {
                // The month range uses the unfiltered lists with a range of 30.
                chartHelper.buildTrendChart(System.currentTimeMillis(), allRecords.getBeforeMeal(), allRecords.getAfterMeal(), 30);
            }
        }
    }

    public void updateRecords(BloodSugarChartHistoryRecordEntity records) {
        // records must not be null because its lists are read here; the chart is drawn before the
        // records are stored, and the returned string is shown with 月 appended.
        String month = chartHelper.buildTrendChart(System.currentTimeMillis(), records.getBeforeMeal(), records.getAfterMeal(), 30);
        this.allRecords = records;
        // Clears the cache so the next switch to week filters the new records.
        this.filteredRecords = null;
        monthText.setText(month + "月");
        // If week was showing, resetting the mode to 1 lets toggleTimeRange flip it back to 2 and
        // redraw the 7-day trend from the new records.
        if (rangeMode == 2) {
            rangeMode = 1;
            toggleTimeRange();
        }
    }
}
