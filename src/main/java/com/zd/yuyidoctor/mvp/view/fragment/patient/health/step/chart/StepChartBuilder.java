/*
 * Turns step records into a single line-chart series placed over a run of recent date labels.
 * setupChart must run first, because buildChart draws into the chart it stores. buildChart matches
 * each record's day to a label, scales the steps down, and passes the series and day-only labels
 * to LineChartHelper. It returns a month number taken from one of the labels.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.step.chart;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.charts.LineChart;
import com.zd.repository.entity.health.step.StepChartEntity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.LineChartHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StepChartBuilder {
    /**
     * Null until setupChart is called.
     */
    LineChart chart;

    public void setupChart(LineChart chart) {
        this.chart = chart;
        LineChartHelper.setupChartWithLabel(this.chart, "1w", Color.parseColor("#FF4A90E2"));
    }

    public String buildChart(long scale, List<StepChartEntity> data, int limit) {
        List<String> xValueArray = LineChartHelper.getRecentDateLabels(scale, limit);

        Map<String, Integer> map = new HashMap<>();
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        for (StepChartEntity v : data) {
            // addtime is multiplied by 1000 before going into Date. Records on the same day
            // overwrite each other, so the last one wins.
            String date = formatter.format(new Date(v.getAddtime() * 1000L));
            // Integer division: 12,345 steps become 123.
            int steps = v.getSteps() / 100;
            if (xValueArray.contains(date)) {
                map.put(date, steps);
            }
        }


        ArrayList<Entry> yVals1 = new ArrayList<>();

        int len = xValueArray.size();
        for (int i = 0; i < len; i++) {
            String tmp = xValueArray.get(i);
            if (map.containsKey(tmp)) {
                // Each entry's x index is its label's position. Days with no record get no entry.
                yVals1.add(new Entry(map.get(tmp), i));
            }
        }

        // Reads the label at index size/6, so 30 labels give index 5. The month part "03" of
        // "03-14" becomes "3".
        String max = xValueArray.get((int) (xValueArray.size() / 6)).substring(0, 2);
        if (max.startsWith("0")) {
            max = max.substring(1, 2);
        }

        List<String> formattedValueArray = new ArrayList<>();

        for (String item : xValueArray) {
            // Keeps only the day, so "03-14" becomes "14". The first label is then blanked below.
            formattedValueArray.add(item.substring(3));
        }

        formattedValueArray.set(0, "");
        LineChartHelper.normalizeValues(yVals1, 60, 90, 140);
        List<ArrayList<Entry>> values = new ArrayList<>();
        values.add(yVals1);
        int[] colors = {Color.parseColor("#0466E6"), Color.parseColor("#7ED321")};
        LineChartHelper.setChartData(this.chart, formattedValueArray, values, colors);
        return max;
    }
}
