/*
 * Builds a two-line trend chart that compares two lists of blood sugar records over recent days.
 * setupChart stores the chart and applies LineChartHelper's shared styling. buildTrendChart maps
 * each list onto the date labels, keeps one value per day, passes both series through
 * LineChartHelper.normalizeValues with fixed bounds and sets them in two colours. It returns the
 * month of one label, without a leading zero. setupChart must run first because buildTrendChart
 * draws into the stored chart.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodsugar.chart;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.charts.LineChart;
import com.zd.repository.entity.health.bloodsugar.BloodSugarChartHistoryRecordEntity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.LineChartHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodSugarTrendChartBuilder {
    LineChart chart;

    public void setupChart(LineChart chart) {
        this.chart = chart;
        LineChartHelper.setupChart(chart, 5, Color.parseColor("#FF68CBEB"));
    }

    public String buildTrendChart(long endMillis, List<BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity> me, List<BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity> others, int days) {
        List<String> labels = LineChartHelper.getRecentDateLabels(endMillis, days);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");

        float min = 4.4f;
        float max = 5.7f;
        float goal = 7f;
        List<ArrayList<Entry>> vList = new ArrayList<>();
        Map<String, Float> bsMapping = new HashMap<String, Float>();
        // Only days within the labels are kept, and a later record on the same day replaces an
        // earlier one.
        for (BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity item : me) {
            String day = sdf.format(new Date(item.getRecordTime() * 1000L));
            float value = (float) item.getValue();
            if (labels.contains(day)) {
                bsMapping.put(day, value);
            }
        }

        ArrayList<Entry> vs = new ArrayList<Entry>();
        for (int i = 0, count = labels.size(); i < count; i++) {
            String label = labels.get(i);
            if (bsMapping.containsKey(label)) {
                vs.add(new Entry(bsMapping.get(label), i));
            }
        }
        LineChartHelper.normalizeValues(vs, min, max, goal);
        vList.add(vs);

        // A fresh map, so the second series does not inherit days from the first.
        bsMapping = new HashMap<String, Float>();
        for (BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity item : others) {
            String day = sdf.format(new Date(item.getRecordTime() * 1000L));
            float value = (float) item.getValue();
            if (labels.contains(day)) {
                bsMapping.put(day, value);
            }
        }

        vs = new ArrayList<Entry>();
        for (int i = 0, count = labels.size(); i < count; i++) {
            String label = labels.get(i);
            if (bsMapping.containsKey(label)) {
                vs.add(new Entry(bsMapping.get(label), i));
            }
        }
        LineChartHelper.normalizeValues(vs, min, max, goal);
        vList.add(vs);

        // month part of a date label without its leading zero, returned to the caller
        String unit = labels.get(labels.size() / 6);
        // With 7 labels the index is 7 / 6 = 1, and a label "03-09" gives prefix "03", trimmed to
        // "3".
        String prefix = unit.substring(0, 2);
        if (prefix.startsWith("0")) {
            prefix = prefix.substring(1, 2);
        }

        List<String> showLabels = new ArrayList<>();
        for (String item : labels) {
            showLabels.add(item.substring(3));
        }
        // The first label is shown blank, so the oldest day's column has no date text.
        showLabels.set(0, "");

        // Colour order follows vList: the me series gets the first colour and the others series
        // the second.
        int[] colors = new int[]{
                Color.parseColor("#7ED321"),
                Color.parseColor("#0466E6")
        };
        LineChartHelper.setChartData(chart, showLabels, vList, colors);
        return prefix;
    }
}
