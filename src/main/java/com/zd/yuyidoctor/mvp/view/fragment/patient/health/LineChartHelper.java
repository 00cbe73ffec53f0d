package com.zd.yuyidoctor.mvp.view.fragment.patient.health;

import b.d.a.a.c.d_2;
import b.d.a.a.c.f_2;
import b.d.a.a.c.g_2;
import b.d.a.a.d.h_2;
import b.d.a.a.d.i_2;
import b.d.a.a.d.j;

import com.github.mikephil.charting.charts.LineChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LineChartHelper {

    public static void setupChart(LineChart chart, int lineMask, int lineColor) {
        setupChartStyle(chart, "", lineMask, lineColor);
    }

    public static void setupChartWithLabel(LineChart chart, String label, int lineColor) {
        // Mask 7 sets all three bits, so the 50, 100 and 150 lines are drawn. Of these, only the
        // 100 line carries the label.
        setupChartStyle(chart, label, 7, lineColor);
    }

    public static void setupChartStyle(LineChart chart, String label, int lineMask, int lineColor) {
        chart.setDrawGridBackground(false);
        chart.setDescription("");
        chart.setNoDataTextDescription("暂无数据");
        chart.setHighlightEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);


        g_2 leftAxis = chart.getAxisLeft();
        leftAxis.q();
        leftAxis.c(200f);
        leftAxis.d(0f);
        leftAxis.d(false);
        leftAxis.b(false);
        // bits 1, 2 and 4 of lineMask add the limit lines at 150, 100 and 50
        if ((lineMask & 1) != 0) {
            // These lines sit at the band edges used by normalizeValues, so mapped values fall
            // between them by range.
            d_2 yellowLine = new d_2(150, "");
            yellowLine.a(1f);
            yellowLine.a(5, 5, 0);
            yellowLine.a(lineColor);
            leftAxis.a(yellowLine);
        }
        if ((lineMask & 2) != 0) {
            d_2 redLine = new d_2(100, label);
            redLine.a(1f);
            redLine.a(5, 5, 0);
            redLine.a(d_2.a_2.RIGHT_TOP);
            redLine.b(10f);
            redLine.b(lineColor);
            redLine.a(lineColor);
            leftAxis.a(redLine);
        }
        if ((lineMask & 4) != 0) {
            d_2 normalLine = new d_2(50, "");
            normalLine.a(1f);
            normalLine.a(5, 5, 0);
            normalLine.b(10f);
            normalLine.a(lineColor);
            leftAxis.a(normalLine);
        }

        f_2 xAxis = chart.getXAxis();
        xAxis.b(false);
        xAxis.a(f_2.a_2.BOTTOM);
        xAxis.b(lineColor);
        xAxis.b(1f);
        xAxis.a(12f);
        xAxis.a(lineColor);

        chart.getAxisRight().a(false);
        chart.getAxisLeft().a(false);

        chart.getLegend().a(false);

        clearChartData(chart);
    }

    /**
     * Safe on a chart that has no data yet: the loop is skipped.
     */
    public static void clearChartData(LineChart chart) {
        if (chart.getData() != null) {
            for (int i = 0; i < ((i_2) chart.getData()).c(); i++) {
                ((i_2) chart.getData()).b(i);
            }
        }
        chart.e();
    }

    /**
     * Example: days = 3 gives the dates endDate minus 2 days, minus 1 day, and endDate, as "MM-dd"
     * in the default time zone. A days value of 0 or less gives an empty list.
     */
    public static List<String> getRecentDateLabels(long endDate, int days) {
        List<String> labels = new ArrayList<>();
        long date = endDate - (days - 1) * 24L * 60 * 60 * 1000;
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        while (days-- > 0) {
            labels.add(format.format(new Date(date)));
            date += 24 * 60 * 60 * 1000L;
        }
        return labels;
    }

    public static void setChartData(LineChart chart, List<String> xVals, List<ArrayList<h_2>> list, int[] colors) {
        clearChartData(chart);

        // The check runs before the blank label is appended, so it counts only real labels.
        if (xVals.size() > 7) {
            chart.getXAxis().y();
        } else {
            chart.getXAxis().c(0);
        }

        // Changes the caller's list by appending one trailing blank label.
        xVals.add("");

        ArrayList<j> dataSets = new ArrayList<>();
        int i = 0;
        for (ArrayList<h_2> values : list) {
            // colors needs at least as many entries as list, otherwise this index overflows.
            int color = colors[i];
            j yVals = new j(values, "");
            yVals.f(false);
            yVals.k(color);
            yVals.e(true);
            yVals.e(color);
            yVals.j(color);
            yVals.c(3f);
            yVals.b(1f);
            yVals.a(false);
            yVals.g(65);
            yVals.h(color);
            yVals.c(false);
            dataSets.add(yVals);
            ++i;
        }

        i_2 data = new i_2(xVals, dataSets);
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * 将数值映射到图表刻度：
     * 低于 normalMin 映射到 0~50
     * normalMin~normalMax 映射到 50~100
     * normalMax~abnormalMax 映射到 100~150
     * 高于 abnormalMax 映射到 150 以上
     */
    public static void normalizeValues(ArrayList<h_2> values, float normalMin, float normalMax, float abnormalMax) {
        // Example: normalMin 60, normalMax 100, abnormalMax 140 and values {50, 80, 120, 200} give
        // min 25 and max 250. The values map to about 35.7, 75, 125 and 177.3.
        float minVal = Float.MAX_VALUE;
        float maxVal = Float.MIN_VALUE;

        for (h_2 entry : values) {
            float val = entry.a();
            if (val < minVal)
                minVal = val;
            if (val > maxVal)
                maxVal = val;
        }
        float min = minVal >= normalMin ? normalMin / 2 : minVal / 2;
        float max = maxVal <= abnormalMax ? abnormalMax * 5 / 4 : maxVal * 5 / 4;
        // Values are overwritten in place, so calling this twice maps already-mapped values again.
        // A value equal to normalMax maps to 100, and one equal to normalMin maps to 50.
        for (h_2 entry : values) {
            float val = entry.a();
            if (val > abnormalMax) {
                val = 150 + 50 * (val - abnormalMax) / (max - abnormalMax);
            } else if (val > normalMax) {
                val = 100 + 50 * (val - normalMax) / (abnormalMax - normalMax);
            } else {
                if (val > normalMin) {
                    val = 50 + 50 * (val - normalMin) / (normalMax - normalMin);
                } else {
                    val = 50 * (val - min) / (normalMin - min);
                }
            }
            entry.a(val);
        }
    }
}
