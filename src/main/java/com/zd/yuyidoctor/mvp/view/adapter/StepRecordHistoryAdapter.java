/*
 * Shows step history as an expandable list of month headers (type 1) and day rows (type 2), plus a
 * chart row (type 666). Its chart toggles between a 30-point view of all step data and a 7-point
 * view of a filtered subset. Binding the chart row keeps its toggle views, prepares the chart and
 * asks the presenter to query the date range. updateChartData redraws from new data and
 * switchRange flips the range; both use views kept during binding, so they must run only after the
 * chart row has been bound.
 */
package com.zd.yuyidoctor.mvp.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.net.request.DoctorRequest;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.mikephil.charting.charts.LineChart;
import com.zd.repository.entity.health.step.StepChartEntity;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.util.CommonUtils;
import com.zd.yuyidoctor.mvp.view.adapter.entity.StepHistoryRecordItemEntity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.step.chart.StepChartBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StepRecordHistoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * The header pattern pads the month with spaces and a unit character and carries no year.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(" MM月 ", Locale.CHINA);
    /**
     * 1 means the 30-point chart of all data and 2 the 7-point chart of the filtered list;
     * switchRange flips between them.
     */
    private int rangeMode = 1;
    /**
     * Starts empty, so switching range before any data arrives hands an empty list to the chart
     * builder.
     */
    private List<StepChartEntity> allStepList = new ArrayList<>();
    /**
     * Built on the first switch to mode 2 and reused on later switches until new data arrives.
     */
    private List<StepChartEntity> weekStepList;
    /**
     * Assigned only when the chart row binds, and overwritten on each rebind of that row.
     */
    private TextView monthText, weekText, monthLabel;
    private DoctorRequest presenter;
    private String startDate, endDate;

    /**
     * Created once so one builder sets up the chart and redraws it on every range switch or data
     * update.
     */
    private StepChartBuilder chartHelper;

    public StepRecordHistoryAdapter(List<MultiItemEntity> data, DoctorRequest presenter, String startDate, String endDate) {
        super(data);
        this.presenter = presenter;
        this.startDate = startDate;
        this.endDate = endDate;

        chartHelper = new StepChartBuilder();

        addItemType(1, R.layout.item_expandable_head_step_month);
        addItemType(2, R.layout.item_expandable_child_step_day);
        addItemType(666, R.layout.item_step_history_record_chart);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 1:
                final StepHistoryRecordItemEntity header = (StepHistoryRecordItemEntity) item;
                holder.setText(R.id.tv_time, dateFormat.format(header.getDate() * 1000L));

                holder.setImageResource(R.id.iv_arrow, header.isExpanded() ? R.drawable.icon_closed : R.drawable.icon_open);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                StepHistoryRecordItemEntity.StepDayRecord child = (StepHistoryRecordItemEntity.StepDayRecord) item;
                holder.setText(R.id.tv_time, String.format("%s日", child.getDay()));
                // Steps are shown as given, while calories and kilometres get cal and km suffixes,
                // e.g. 150 becomes 150cal.
                holder.setText(R.id.tv_step, child.getSteps());
                holder.setText(R.id.tv_ca, String.format("%scal", child.getCalorie()));
                holder.setText(R.id.tv_km, String.format("%skm", child.getKilometre()));
                break;

            case 666:
                holder.addOnClickListener(R.id.tv_month);
                holder.addOnClickListener(R.id.tv_week);

                // Kept in fields because switchRange and updateChartData restyle these views
                // outside of binding.
                monthText = holder.getView(R.id.tv_month);
                weekText = holder.getView(R.id.tv_week);
                monthLabel = holder.getView(R.id.month);
                LineChart chart = holder.getView(R.id.chart);
                chartHelper.setupChart(chart);

                // The query is issued on every bind of the chart row, so scrolling it back into
                // view repeats it for the same range.
                presenter.queryDoctorPhoto(startDate, endDate);
                break;
        }
    }

    /**
     * Flips rangeMode and restyles the two toggles so the selected one gets the filled background
     * and white text, then redraws: mode 2 with 7 points from weekStepList, mode 1 with 30 points
     * from allStepList.
     */
    public void switchRange(){
        if (rangeMode == 1) {
            rangeMode = 2;

            weekText.setBackgroundResource(R.drawable.bg_blood_pressure_time_week_selected);
            weekText.setTextColor(Color.WHITE);
            monthText.setBackgroundResource(R.drawable.bg_blood_pressure_time_month_normal);
            monthText.setTextColor(Color.parseColor("#FF4A90E2"));


            // Keeps each entry of allStepList whose addtime CommonUtils.isInCurrentMonth accepts.
            if (null == weekStepList) {
                weekStepList = new ArrayList<>();
                for (StepChartEntity entity : allStepList) {
                    if (CommonUtils.isInCurrentMonth(entity.getAddtime()))
                        weekStepList.add(entity);
                }
            }

            chartHelper.buildChart(System.currentTimeMillis(), weekStepList, 7);
        } else {
            rangeMode = 1;

            monthText.setBackgroundResource(R.drawable.bg_blood_pressure_time_month_selected);
            monthText.setTextColor(Color.WHITE);
            weekText.setBackgroundResource(R.drawable.bg_blood_pressure_time_week_normal);
            weekText.setTextColor(Color.parseColor("#FF4A90E2"));

            chartHelper.buildChart(System.currentTimeMillis(), allStepList, 30);
        }
    }

    /**
     * Draws the new data as a 30-point chart, uses the start month it returns for the label, and
     * clears the cached subset so it is rebuilt from this data.
     */
    public void updateChartData(List<StepChartEntity> data) {
        String startMonth = chartHelper.buildChart(System.currentTimeMillis(), data, 30);
        allStepList = data;
        weekStepList = null;
        monthLabel.setText(startMonth+"月");
        // To stay in mode 2 it resets to 1 and calls switchRange, which flips back to 2 and
        // rebuilds the subset, replacing the 30-point chart just drawn with a 7-point one.
        if (rangeMode == 2) {
            rangeMode = 1;
            switchRange();
        }
    }
}
