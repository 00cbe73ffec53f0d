/*
 * Compact blood pressure chart. bindChart stores a LineChart and has LineChartHelper style it with
 * a "90" label. buildChartLabel maps records onto recent day labels, normalizes both series
 * against the same 60/90/140 bounds, and hands them to LineChartHelper.setChartData. It returns a
 * month number for the caller. There is no placeholder label, so the first day sits at x index 0.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodpressure.chart;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.charts.LineChart;
import com.zd.repository.entity.health.bloodpressure.BloodPressureChartEntity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.LineChartHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodPressureMiniChart {
  LineChart mChart;

  public void bindChart(LineChart chart) {
    mChart = chart;

    LineChartHelper.setupChartWithLabel(mChart, "90", Color.parseColor("#FF4A90E2"));
  }

  public String buildChartLabel(long timeInMills, List<BloodPressureChartEntity> entities, int days) {
    final List<String> labels = LineChartHelper.getRecentDateLabels(timeInMills, days);

    Map<String, Integer> highBpData = new HashMap<>();
    Map<String, Integer> lowBpData = new HashMap<>();

    SimpleDateFormat format = new SimpleDateFormat("MM-dd");

    for (BloodPressureChartEntity entity : entities) {
      String dateText = format.format(new Date(entity.getRecordTime() * 1000L));
      int highPressure = entity.getHighPressure();
      int lowPressure = entity.getLowPressure();
      // As in the large chart, records outside the window are dropped and a later record on the
      // same day overwrites an earlier one.
      if (labels.contains(dateText)) {
        highBpData.put(dateText, highPressure);
        lowBpData.put(dateText, lowPressure);
      }
    }

    ArrayList<Entry> highEntryList = new ArrayList<>();
    ArrayList<Entry> lowEntryList = new ArrayList<>();

    for (int i = 0, size = labels.size(); i < size; i++) {
      String dateKey = labels.get(i);
      if (highBpData.containsKey(dateKey)) {
        highEntryList.add(new Entry(highBpData.get(dateKey), i));
        lowEntryList.add(new Entry(lowBpData.get(dateKey), i));
      }
    }

    // X轴的时间
    String strTime = labels.get(labels.size() / 6);
    String xAxisTime = strTime.substring(0, 2);

    if (xAxisTime.startsWith("0")) {
      xAxisTime = xAxisTime.substring(1, 2);
    }

    List<String> xLabels = new ArrayList<>();
    for (String label : labels) {
      xLabels.add(label.substring(3));
    }
    // Only the first day's label text is blanked; its points still plot at x index 0.
    xLabels.set(0, "");

    LineChartHelper.normalizeValues(highEntryList, 60f, 90f, 140f);
    LineChartHelper.normalizeValues(lowEntryList, 60f, 90f, 140f);

    List<ArrayList<Entry>> entryLists = new ArrayList<>();
    entryLists.add(highEntryList);
    entryLists.add(lowEntryList);

    // Colour order matches entryLists: blue for high pressure, green for low.
    int[] colors = new int[] {
        Color.parseColor("#0466E6"),
        Color.parseColor("#7ED321")
    };

    LineChartHelper.setChartData(mChart, xLabels, entryLists, colors);
    return xAxisTime;
  }
}
