package com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodpressure.chart;

import android.graphics.Color;

import b.d.a.a.c.d_2;
import b.d.a.a.c.f_2;
import b.d.a.a.c.g_2;
import b.d.a.a.d.h_2;
import b.d.a.a.d.i_2;
import b.d.a.a.d.j;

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

/**
 * Configures a LineChart and fills it with a high and a low pressure series over recent days.
 */
public class BloodPressureChartBuilder {
  LineChart mChart;

  /**
   * Must be called before buildChartData, which draws on mChart.
   */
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

    int color = Color.rgb(74, 144, 226);

    // 参考线
    d_2 line140 = new d_2(140f, "140mmHg");
    line140.a(1f);
    line140.a(15f, 10f, 0f);
    line140.a(d_2.a_2.RIGHT_TOP);
    line140.b(10f);
    line140.a(color);

    d_2 line90 = new d_2(90f, "90mmHg");
    line90.a(1f);
    line90.a(15f, 10f, 0f);
    line90.a(d_2.a_2.RIGHT_BOTTOM);
    line90.b(10f);
    line90.a(color);

    d_2 line60 = new d_2(60f, "60mmHg");
    line60.a(1f);
    line60.a(15f, 10f, 0f);
    line60.a(d_2.a_2.RIGHT_BOTTOM);
    line60.b(10f);
    line60.a(color);

    // 设置Y轴
    g_2 leftAxis = mChart.getAxisLeft();
    leftAxis.c(300f);
    leftAxis.d(0f);
    leftAxis.d(false);
    leftAxis.a(line140);
    leftAxis.a(line90);
    leftAxis.a(line60);
    leftAxis.b(false);
    leftAxis.b(color);
    leftAxis.b(2f);
    leftAxis.a(12f);
    leftAxis.a(color);
    leftAxis.c(true);

    f_2 xLabels = mChart.getXAxis();
    xLabels.b(false);
    xLabels.a(f_2.a_2.BOTTOM);
    xLabels.b(color);
    xLabels.b(2f);
    xLabels.a(12f);
    xLabels.a(color);
    xLabels.c(0);

    // 不显示右侧
    mChart.getAxisRight().a(false);
    // 不显示图例
    mChart.getLegend().a(false);
  }

  public void buildChartData(long timeInMills, List<BloodPressureChartEntity> entities, int days) {
    final List<String> labels = LineChartHelper.getRecentDateLabels(timeInMills, days);

    // Keyed by "MM-dd"; a later record on the same day overwrites an earlier one, and days outside
    // the labels are dropped.
    Map<String, Integer> highBpData = new HashMap<>();
    Map<String, Integer> lowBpData = new HashMap<>();

    SimpleDateFormat format = new SimpleDateFormat("MM-dd");

    for (BloodPressureChartEntity entity : entities) {
      String dateText = format.format(new Date(entity.getRecordTime() * 1000L));
      int highPressure = entity.getHighPressure();
      int lowPressure = entity.getLowPressure();
      if (labels.contains(dateText)) {
        highBpData.put(dateText, highPressure);
        lowBpData.put(dateText, lowPressure);
      }
    }

    ArrayList<h_2> highEntryList = new ArrayList<>();
    ArrayList<h_2> lowEntryList = new ArrayList<>();

    // The "00-00" placeholder shifts every real day to x index 1 or more, e.g. 7 labels become 8
    // with the first day at x=1. No record formats as "00-00", so index 0 never gets an entry. The
    // returned list must be mutable.
    labels.add(0, "00-00");
    for (int i = 0, size = labels.size(); i < size; i++) {
      String dateKey = labels.get(i);
      if (highBpData.containsKey(dateKey)) {
        highEntryList.add(new h_2(highBpData.get(dateKey), i));
        lowEntryList.add(new h_2(lowBpData.get(dateKey), i));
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
      // Keeps the day part of "MM-dd", e.g. "05-17" becomes "17".
      xLabels.add(label.substring(3));
    }

    // Blanks the placeholder's label.
    xLabels.set(0, "");

    HighlightLineDataSet highSet = new HighlightLineDataSet(highEntryList, "mmHg",
        new HighlightLineDataSet.AbnormalChecker() {
          @Override
          public boolean isAbnormal(float value) {
            // Values from 90 to 140 inclusive count as normal.
            return value > 140 || value < 90;
          }
        });
    int color_0466e6 = Color.parseColor("#FF0466E6");
    highSet.f(false);
    highSet.e(true);
    highSet.e(color_0466e6);
    highSet.j(color_0466e6);
    highSet.c(3f);
    highSet.b(1f);
    highSet.d(false);
    highSet.a(9f);
    highSet.f(color_0466e6);
    highSet.a(true);
    highSet.g(65);
    highSet.h(color_0466e6);
    highSet.c(false);

    HighlightLineDataSet lowSet = new HighlightLineDataSet(lowEntryList, "mmHg",
        new HighlightLineDataSet.AbnormalChecker() {
          @Override
          public boolean isAbnormal(float value) {
            // Values from 60 to 90 inclusive count as normal.
            return value > 90 || value < 60;
          }
        });
    int color_7ed321 = Color.parseColor("#FF7ED321");
    lowSet.f(false);
    lowSet.e(true);
    lowSet.j(color_7ed321);
    lowSet.c(3f);
    lowSet.e(color_7ed321);
    lowSet.b(1f);
    lowSet.a(false);
    lowSet.d(false);
    lowSet.a(9f);
    lowSet.f(color_7ed321);
    lowSet.a(true);

    ArrayList<j> dataSets = new ArrayList<>();
    // High first, then low, matching the order the series were built in.
    dataSets.add(highSet);
    dataSets.add(lowSet);

    // 添加数据显示
    i_2 lineData = new i_2(xLabels, dataSets);
    mChart.setData(lineData);
    mChart.invalidate();
  }
}
