/*
 * Configures MPAndroidChart line charts on a fixed 0 to 200 scale and fills them with data.
 * setupChartStyle applies the shared look, adds optional dashed guide lines at 50, 100 and 150,
 * and then empties the chart; setChartData replaces all datasets with one colored line per entry
 * list. normalizeValues rescales raw readings so their normal and abnormal bands fall between
 * those guide lines, and because it changes the Entry objects themselves, it must run before
 * setChartData for the drawn points to use that scale. getRecentDateLabels builds day labels for
 * the x axis.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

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
        // Mask 7 sets all three bits, so all three guide lines are drawn.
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


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        // The fixed 0 to 200 range matches the bands from normalizeValues, where a reading equal
        // to its computed max lands on 200.
        leftAxis.setAxisMaxValue(200f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setStartAtZero(false);
        leftAxis.setDrawGridLines(false);
        // bits 1, 2 and 4 of lineMask add the limit lines at 150, 100 and 50
        if ((lineMask & 1) != 0) {
            LimitLine yellowLine = new LimitLine(150, "");
            yellowLine.setLineWidth(1f);
            yellowLine.enableDashedLine(5, 5, 0);
            yellowLine.setLineColor(lineColor);
            leftAxis.addLimitLine(yellowLine);
        }
        // For example, mask 5 skips this block and draws only the lines at 150 and 50; this is the
        // only line that shows the label text.
        if ((lineMask & 2) != 0) {
            LimitLine redLine = new LimitLine(100, label);
            redLine.setLineWidth(1f);
            redLine.enableDashedLine(5, 5, 0);
            redLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            redLine.setTextSize(10f);
            redLine.setTextColor(lineColor);
            redLine.setLineColor(lineColor);
            leftAxis.addLimitLine(redLine);
        }
        if ((lineMask & 4) != 0) {
            LimitLine normalLine = new LimitLine(50, "");
            normalLine.setLineWidth(1f);
            normalLine.enableDashedLine(5, 5, 0);
            normalLine.setTextSize(10f);
            normalLine.setLineColor(lineColor);
            leftAxis.addLimitLine(normalLine);
        }

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(lineColor);
        xAxis.setAxisLineWidth(1f);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(lineColor);

        chart.getAxisRight().setEnabled(false);
        // Both y axes are disabled, even though the left one holds the range and the guide lines.
        chart.getAxisLeft().setEnabled(false);

        chart.getLegend().setEnabled(false);

        // Styling ends by removing any old datasets, so restyling a chart also empties it.
        clearChartData(chart);
    }

    public static void clearChartData(LineChart chart) {
        if (chart.getData() != null) {
            // Removing from the last index down keeps the indices still to be removed valid as the
            // list shrinks.
            for (int i = chart.getData().getDataSetCount() - 1; i >= 0; i--) {
                chart.getData().removeDataSet(i);
            }
        }
        // Runs even when the chart has no data.
        chart.notifyDataSetChanged();
    }

    public static List<String> getRecentDateLabels(long endDate, int days) {
        List<String> labels = new ArrayList<>();
        // Labels start days-1 days before endDate and end on endDate's day; with days 3, they are
        // for endDate minus two days, minus one day, and endDate. The 24L makes the product a
        // long: 30 days in milliseconds is 2,592,000,000, which is above the int maximum. When
        // days is 0 or less, the list is empty.
        long date = endDate - (days - 1) * 24L * 60 * 60 * 1000;
        // The day is taken in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        while (days-- > 0) {
            labels.add(format.format(new Date(date)));
            date += 24 * 60 * 60 * 1000L;
        }
        return labels;
    }

    public static void setChartData(LineChart chart, List<String> xVals, List<ArrayList<Entry>> list, int[] colors) {
        clearChartData(chart);

        // With more than seven labels the chart chooses which ones to skip; with seven or fewer
        // every label is drawn.
        if (xVals.size() > 7) {
            chart.getXAxis().resetLabelsToSkip();
        } else {
            chart.getXAxis().setLabelsToSkip(0);
        }

        // Adds one empty label after the last point, which also changes the caller's xVals list.
        xVals.add("");

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        int i = 0;
        for (ArrayList<Entry> values : list) {
            // colors must have at least as many entries as list, or this throws
            // ArrayIndexOutOfBoundsException.
            int color = colors[i];
            LineDataSet yVals = new LineDataSet(values, "");
            yVals.setDrawCubic(false);
            yVals.setColor(color);
            yVals.setDrawCircles(true);
            yVals.setCircleColor(color);
            yVals.setHighLightColor(color);
            yVals.setCircleSize(3f);
            yVals.setLineWidth(1f);
            yVals.setDrawValues(false);
            yVals.setFillAlpha(65);
            yVals.setFillColor(color);
            // Fill color and alpha are set, but filling stays off.
            yVals.setDrawFilled(false);
            dataSets.add(yVals);
            ++i;
        }

        LineData data = new LineData(xVals, dataSets);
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
    public static void normalizeValues(ArrayList<Entry> values, float normalMin, float normalMax, float abnormalMax) {
        // A single scan finds the smallest and largest readings; an empty list leaves nothing to
        // rescale.
        float minVal = Float.MAX_VALUE;
        float maxVal = Float.MIN_VALUE;

        for (Entry entry : values) {
            float val = entry.getVal();
            if (val < minVal)
                minVal = val;
            if (val > maxVal)
                maxVal = val;
        }
        // min and max are the outer ends of the lowest and highest bands. min is half of normalMin
        // unless a reading is lower, in which case it is half of that reading. max is five fourths
        // of abnormalMax unless a reading is higher, in which case it is five fourths of that
        // reading.
        float min = minVal >= normalMin ? normalMin / 2 : minVal / 2;
        float max = maxVal <= abnormalMax ? abnormalMax * 5 / 4 : maxVal * 5 / 4;
        for (Entry entry : values) {
            float val = entry.getVal();
            // Example with normalMin 4, normalMax 6, abnormalMax 10 and readings 3, 5, 8, 12: min
            // is 1.5 and max is 15, so 3 becomes 30, 5 becomes 75, 8 becomes 125 and 12 becomes
            // 170. The bounds must satisfy normalMin < normalMax < abnormalMax so that no band
            // divides by zero.
            if (val > abnormalMax) {
                val = 150 + 50 * (val - abnormalMax) / (max - abnormalMax);
            } else if (val > normalMax) {
                val = 100 + 50 * (val - normalMax) / (abnormalMax - normalMax);
            } else {
                // A reading equal to normalMin takes the lower branch and still lands exactly on
                // 50.
                if (val > normalMin) {
                    val = 50 + 50 * (val - normalMin) / (normalMax - normalMin);
                } else {
                    val = 50 * (val - min) / (normalMin - min);
                }
            }
            // Each entry is overwritten in place, so the raw reading is no longer available.
            entry.setVal(val);
        }
    }
}
