/*
 * Draws a line chart of daily blood sugar values for the detail screen. styleChart stores the
 * chart and sets its look, including dashed limit lines at 3.89 and at 6.1 or 11.1 depending on
 * meal timing. refreshChart removes the old data sets. drawRecords maps records onto date labels
 * with an empty first column and sets one data set whose out-of-range points HighlightLineDataSet
 * flags. They must be called in that order, since the later two use the chart stored by
 * styleChart.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodsugar.chart;

import android.graphics.Color;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.charts.LineChart;
import com.zd.repository.entity.health.bloodsugar.BloodSugarChartHistoryRecordEntity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.HighlightLineDataSet;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.LineChartHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodSugarDetailChartRenderer {
    /**
     * Set only by styleChart and null until then.
     */
    LineChart chart;

    public void styleChart(LineChart chart, boolean beforeMeal) {
        this.chart = chart;
        chart.setDrawGridBackground(false);
        chart.setDescription("");
        chart.setNoDataTextDescription("暂无数据");
        chart.setHighlightEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        int color = Color.rgb(74, 144, 226);

        LimitLine limitLine;
        // Upper limit line is 6.1 before a meal and 11.1 after one. The abnormal check in
        // drawRecords uses the same values.
        if (beforeMeal) {
            limitLine = new LimitLine(6.1f, "6.1mmol");
        } else {
            limitLine = new LimitLine(11.1f, "11.1mmol");
        }
        limitLine.setLineWidth(1f);
        limitLine.enableDashedLine(15f, 10f, 0f);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        limitLine.setTextSize(10f);
        limitLine.setLineColor(color);

        // Lower limit line at 3.89, shared by both meal types.
        String lowMsg = "3.89mmol";
        LimitLine lowLimit = new LimitLine(3.89f, lowMsg);
        lowLimit.setLineWidth(1f);
        lowLimit.enableDashedLine(15f, 10f, 0f);
        lowLimit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        lowLimit.setTextSize(10f);
        lowLimit.setLineColor(color);

        YAxis leftAxis = chart.getAxisLeft();
        // Fixed 0 to 33 range, so the scale does not follow the data.
        leftAxis.setAxisMaxValue(33f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.addLimitLine(limitLine);
        leftAxis.addLimitLine(lowLimit);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(color);
        leftAxis.setAxisLineWidth(2f);
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(color);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(color);
        xAxis.setAxisLineWidth(2f);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(color);
        // A skip of zero draws every date label.
        xAxis.setLabelsToSkip(0);
        xAxis.setAvoidFirstLastClipping(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.getLegend().setEnabled(false);
    }

    public void refreshChart() {
        if (chart.getData() != null) {
            // Removing from the highest index down keeps the remaining indexes valid while the
            // loop runs.
            for (int i = chart.getData().getDataSetCount() - 1; i >= 0; i--) {
                chart.getData().removeDataSet(i);
            }
        }
        chart.notifyDataSetChanged();
    }

    public void drawRecords(long endMillis, List<BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity> data, int days, final boolean beforeMeal) {
        // A null list leaves the chart as refreshChart left it.
        if (data == null) {
            return;
        }
        // Labels are matched against MM-dd strings below, so getRecentDateLabels must produce that
        // form.
        List<String> labels = LineChartHelper.getRecentDateLabels(endMillis, days);
        // placeholder for the empty first column
        labels.add(0, "00-00");
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");

        List<ArrayList<Entry>> vList = new ArrayList<>();
        Map<String, Float> bsMapping = new HashMap<String, Float>();
        for (BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity item : data) {
            String day = sdf.format(new Date(item.getRecordTime() * 1000L));
            float value = (float) item.getValue();
            // When several records fall on one day, the last one in list order wins, and days
            // outside the labels are skipped. For example, readings of 5.2 then 6.8 on 03-15 plot
            // as 6.8.
            if (bsMapping.containsKey(day)) {
                bsMapping.put(day, value);
            } else {
                if (labels.contains(day)) {
                    bsMapping.put(day, value);
                }
            }
        }

        ArrayList<Entry> vs = new ArrayList<Entry>();
        for (int i = 0, count = labels.size(); i < count; i++) {
            String label = labels.get(i);
            if (bsMapping.containsKey(label)) {
                // The x index is the label position. With the placeholder at 0 the oldest day
                // lands at x = 1, and days without a reading leave gaps.
                vs.add(new Entry(bsMapping.get(label), i));
            }
        }
        vList.add(vs);

        // month of the first date label without its leading zero; not used further
        String value = labels.get(labels.size() > 1 ? 1 : 0);
        String prefix = value.substring(0, 2);
        if (prefix.startsWith("0")) {
            prefix = prefix.substring(1, 2);
        }

        List<String> showLabels = new ArrayList<>();
        for (String item : labels) {
            // Drops the month and dash and keeps the day, so "03-15" becomes "15".
            showLabels.add(item.substring(3));
        }
        // The placeholder column gets no text.
        showLabels.set(0, "");

        final int tc;
        // Circle, value text and fill colour differ by meal type.
        if (beforeMeal) {
            tc = Color.parseColor("#FF7ED321");
        } else {
            tc = Color.parseColor("#FF0466E6");
        }

        List<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        for (ArrayList<Entry> item : vList) {
            HighlightLineDataSet dataSet = new HighlightLineDataSet(item, "mmol", new HighlightLineDataSet.AbnormalChecker() {
                @Override
                public boolean isAbnormal(float value) {
                    // Flags values below 3.89 or above the upper limit line. For example, 7.0 is
                    // abnormal before a meal but normal after one.
                    if (beforeMeal) {
                        return value < 3.89 || value > 6.1;
                    } else {
                        return value < 3.89 || value > 11.1f;
                    }
                }
            });
            dataSet.setDrawCubic(false);
            dataSet.setDrawCircles(true);
            dataSet.setCircleColor(tc);
            dataSet.setHighLightColor(tc);
            dataSet.setCircleSize(3f);
            dataSet.setLineWidth(1f);
            dataSet.setDrawCircleHole(false);
            dataSet.setValueTextSize(9f);
            dataSet.setValueTextColor(tc);
            dataSet.setDrawValues(true);
            dataSet.setFillAlpha(65);
            dataSet.setFillColor(tc);
            dataSet.setDrawFilled(false);
            dataSets.add(dataSet);
        }

        // showLabels and the entry x indexes come from the same labels list, so each point sits
        // under its own day.
        LineData lineData = new LineData(showLabels, dataSets);
        chart.setData(lineData);
        chart.invalidate();
    }
}
