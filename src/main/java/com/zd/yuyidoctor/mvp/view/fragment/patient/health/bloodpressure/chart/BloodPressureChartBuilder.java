/*
 * Configures and fills a fixed MPAndroidChart LineChart of blood pressure. setupChart must run
 * first. It stores the chart, fixes the left axis to 0–300 with dashed reference lines at 140, 90
 * and 60, and hides the right axis and the legend. buildChartData matches records to recent day
 * labels and sets two data sets, high and low pressure. Each set has its own AbnormalChecker
 * range.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodpressure.chart;

import android.graphics.Color;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.charts.LineChart;
import com.zd.repository.entity.health.bloodpressure.BloodPressureChartEntity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.HighlightLineDataSet;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.LineChartHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodPressureChartBuilder {
  /**
   * Assigned only by setupChart; buildChartData dereferences it, so it needs setupChart first.
   */
  LineChart mChart;

  public void setupChart(LineChart chart) {
    mChart = chart;
    mChart.setDrawGridBackground(false);    // 不绘制网格背景
    mChart.setDescription("");              // 设置描述
    mChart.setNoDataTextDescription("暂无数据");
    mChart.setHighlightEnabled(false);

    // 允许触摸
    mChart.setTouchEnabled(true);
    // 不准拖动Chart
    mChart.setDragEnabled(false);
    // 不准缩放Chart
    mChart.setScaleEnabled(false);
    // 不允许双指缩放
    mChart.setPinchZoom(false);

    // One blue is shared by the reference lines, the axis lines and the axis text.
    int color = Color.rgb(74, 144, 226);

    // 参考线
    LimitLine line140 = new LimitLine(140f, "140mmHg");
    line140.setLineWidth(1f);
    line140.enableDashedLine(15f, 10f, 0f);
    // The 140 label sits above its line; the 90 and 60 labels sit below theirs.
    line140.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
    line140.setTextSize(10f);
    line140.setLineColor(color);

    LimitLine line90 = new LimitLine(90f, "90mmHg");
    line90.setLineWidth(1f);
    line90.enableDashedLine(15f, 10f, 0f);
    line90.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
    line90.setTextSize(10f);
    line90.setLineColor(color);

    LimitLine line60 = new LimitLine(60f, "60mmHg");
    line60.setLineWidth(1f);
    line60.enableDashedLine(15f, 10f, 0f);
    line60.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
    line60.setTextSize(10f);
    line60.setLineColor(color);

    // 设置Y轴
    YAxis leftAxis = mChart.getAxisLeft();
    leftAxis.setAxisMaxValue(300f);
    leftAxis.setAxisMinValue(0f);
    leftAxis.setStartAtZero(false);
    leftAxis.addLimitLine(line140);
    leftAxis.addLimitLine(line90);
    leftAxis.addLimitLine(line60);
    leftAxis.setDrawGridLines(false);
    leftAxis.setAxisLineColor(color);
    leftAxis.setAxisLineWidth(2f);
    leftAxis.setTextSize(12f);
    leftAxis.setTextColor(color);
    // Limit lines are drawn behind the data, so points lying on a reference value stay visible.
    leftAxis.setDrawLimitLinesBehindData(true);

    XAxis xLabels = mChart.getXAxis();
    xLabels.setDrawGridLines(false);
    xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
    xLabels.setAxisLineColor(color);
    xLabels.setAxisLineWidth(2f);
    xLabels.setTextSize(12f);
    xLabels.setTextColor(color);
    // Skipping 0 labels draws every day's label.
    xLabels.setLabelsToSkip(0);

    // 不显示右侧
    mChart.getAxisRight().setEnabled(false);
    // 不显示图例
    mChart.getLegend().setEnabled(false);
  }

  public void buildChartData(long timeInMills, List<BloodPressureChartEntity> entities, int days) {
    // Records are matched against these labels by their "MM-dd" text, so the labels must use the
    // same pattern.
    final List<String> labels = LineChartHelper.getRecentDateLabels(timeInMills, days);

    Map<String, Integer> highBpData = new HashMap<>();
    Map<String, Integer> lowBpData = new HashMap<>();

    SimpleDateFormat format = new SimpleDateFormat("MM-dd");

    for (BloodPressureChartEntity entity : entities) {
      String dateText = format.format(new Date(entity.getRecordTime() * 1000L));
      int highPressure = entity.getHighPressure();
      int lowPressure = entity.getLowPressure();
      // Records outside the label window are ignored. When several fall on one day, the later one
      // in list order overwrites the earlier.
      if (labels.contains(dateText)) {
        highBpData.put(dateText, highPressure);
        lowBpData.put(dateText, lowPressure);
      }
    }

    ArrayList<Entry> highEntryList = new ArrayList<>();
    ArrayList<Entry> lowEntryList = new ArrayList<>();

    // A placeholder at index 0 moves every real day one x step right: with seven day labels, the
    // days take x 1 to 7. The placeholder's label is blanked below.
    labels.add(0, "00-00");
    for (int i = 0, size = labels.size(); i < size; i++) {
      String dateKey = labels.get(i);
      if (highBpData.containsKey(dateKey)) {
        // Both maps are written together, so both lists get entries for the same days. Days with
        // no record get no entry in either list.
        highEntryList.add(new Entry(highBpData.get(dateKey), i));
        lowEntryList.add(new Entry(lowBpData.get(dateKey), i));
      }
    }

    // X轴的时间
    String strTime = labels.get((labels.size() > 1) ? 1 : 0);
    String xAxisTime = strTime.substring(0, 2);

    if (xAxisTime.startsWith("0")) {
      xAxisTime.substring(1, 2);
    }

    List<String> xLabels = new ArrayList<>();
    for (String label : labels) {
      // substring(3) keeps only the day, e.g. "03-15" becomes "15" and the placeholder becomes
      // "00" before it is blanked.
      xLabels.add(label.substring(3));
    }

    xLabels.set(0, "");

    HighlightLineDataSet highSet = new HighlightLineDataSet(highEntryList, "mmHg",
        new HighlightLineDataSet.AbnormalChecker() {
          @Override
          public boolean isAbnormal(float value) {
            // High readings above 140 or below 90 are abnormal to this checker, e.g. 145 and 85
            // are, 120 is not.
            return value > 140 || value < 90;
          }
        });
    int color_0466e6 = Color.parseColor("#FF0466E6");
    highSet.setDrawCubic(false);
    highSet.setDrawCircles(true);
    highSet.setCircleColor(color_0466e6);
    highSet.setHighLightColor(color_0466e6);
    highSet.setCircleSize(3f);
    highSet.setLineWidth(1f);
    highSet.setDrawCircleHole(false);
    highSet.setValueTextSize(9f);
    highSet.setValueTextColor(color_0466e6);
    highSet.setDrawValues(true);
    highSet.setFillAlpha(65);
    highSet.setFillColor(color_0466e6);
    highSet.setDrawFilled(false);

    HighlightLineDataSet lowSet = new HighlightLineDataSet(lowEntryList, "mmHg",
        new HighlightLineDataSet.AbnormalChecker() {
          @Override
          public boolean isAbnormal(float value) {
            // Low readings above 90 or below 60 are abnormal here, e.g. 95 and 55 are, 75 is not.
            return value > 90 || value < 60;
          }
        });
    int color_7ed321 = Color.parseColor("#FF7ED321");
    lowSet.setDrawCubic(false);
    lowSet.setDrawCircles(true);
    lowSet.setHighLightColor(color_7ed321);
    lowSet.setCircleSize(3f);
    lowSet.setCircleColor(color_7ed321);
    lowSet.setLineWidth(1f);
    lowSet.setDrawValues(false);
    lowSet.setDrawCircleHole(false);
    lowSet.setValueTextSize(9f);
    lowSet.setValueTextColor(color_7ed321);
    lowSet.setDrawValues(true);

    ArrayList<LineDataSet> dataSets = new ArrayList<>();
    dataSets.add(highSet);
    dataSets.add(lowSet);

    // 添加数据显示
    LineData lineData = new LineData(xLabels, dataSets);
    mChart.setData(lineData);
    mChart.invalidate();
  }
}
