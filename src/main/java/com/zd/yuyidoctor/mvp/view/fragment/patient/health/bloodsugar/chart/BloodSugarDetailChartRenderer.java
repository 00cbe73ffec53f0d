package com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodsugar.chart;

import android.graphics.Color;

import b.d.a.a.c.d_2;
import b.d.a.a.c.f_2;
import b.d.a.a.c.g_2;
import b.d.a.a.d.h_2;
import b.d.a.a.d.i_2;
import b.d.a.a.d.j;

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

/**
 * Styles a line chart and draws one series of daily blood sugar values between two reference
 * lines.
 */
public class BloodSugarDetailChartRenderer {
    LineChart chart;

    /**
     * This must be called before refreshChart or drawRecords, because both use the chart stored
     * here.
     */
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

        d_2 limitLine;
        // The upper line is 6.1 before a meal and 11.1 after. The lower line is 3.89 for both.
        // isAbnormal in drawRecords uses the same bounds, so keep them in step.
        if (beforeMeal) {
            limitLine = new d_2(6.1f, "6.1mmol");
        } else {
            limitLine = new d_2(11.1f, "11.1mmol");
        }
        limitLine.a(1f);
        limitLine.a(15f, 10f, 0f);
        limitLine.a(d_2.a_2.RIGHT_TOP);
        limitLine.b(10f);
        limitLine.a(color);

        String lowMsg = "3.89mmol";
        d_2 lowLimit = new d_2(3.89f, lowMsg);
        lowLimit.a(1f);
        lowLimit.a(15f, 10f, 0f);
        lowLimit.a(d_2.a_2.RIGHT_BOTTOM);
        lowLimit.b(10f);
        lowLimit.a(color);

        g_2 leftAxis = chart.getAxisLeft();
        leftAxis.c(33f);
        leftAxis.d(0f);
        leftAxis.a(limitLine);
        leftAxis.a(lowLimit);
        leftAxis.b(false);
        leftAxis.b(color);
        leftAxis.b(2f);
        leftAxis.a(12f);
        leftAxis.a(color);

        f_2 xAxis = chart.getXAxis();
        xAxis.b(false);
        xAxis.a(f_2.a_2.BOTTOM);
        xAxis.b(color);
        xAxis.b(2f);
        xAxis.a(12f);
        xAxis.a(color);
        xAxis.c(0);
        xAxis.c(true);

        g_2 rightAxis = chart.getAxisRight();
        rightAxis.a(false);

        chart.getLegend().a(false);
    }

    public void refreshChart() {
        if (chart.getData() != null) {
            for (int i = 0; i < ((i_2) chart.getData()).c(); i++) {
                i_2 data = (i_2) chart.getData();
                data.b(i);
            }
        }
        chart.e();
    }

    public void drawRecords(long endMillis, List<BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity> data, int days, final boolean beforeMeal) {
        // A null list leaves the chart untouched. An empty list still sets the labels but draws no
        // points.
        if (data == null) {
            return;
        }
        List<String> labels = LineChartHelper.getRecentDateLabels(endMillis, days);
        // placeholder for the empty first column
        labels.add(0, "00-00");
        // Uses the default locale and time zone. The substring(3) below relies on the "MM-dd"
        // shape, e.g. "03-14".
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");

        List<ArrayList<h_2>> vList = new ArrayList<>();
        Map<String, Float> bsMapping = new HashMap<String, Float>();
        for (BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity item : data) {
            String day = sdf.format(new Date(item.getRecordTime() * 1000L));
            float value = (float) item.getValue();
            // A day already mapped is overwritten, so the last reading in list order wins: 5.2
            // then 6.0 on "03-14" plots 6.0. A new day is kept only if it is among the labels.
            if (bsMapping.containsKey(day)) {
                bsMapping.put(day, value);
            } else {
                if (labels.contains(day)) {
                    bsMapping.put(day, value);
                }
            }
        }

        ArrayList<h_2> vs = new ArrayList<h_2>();
        for (int i = 0, count = labels.size(); i < count; i++) {
            String label = labels.get(i);
            if (bsMapping.containsKey(label)) {
                // The x index is the label position. The "00-00" column never matches a formatted
                // date, so index 0 never gets a point.
                vs.add(new h_2(bsMapping.get(label), i));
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
        // Keeps only the day, so "03-14" becomes "14". The placeholder column's label is then
        // blanked.
        for (String item : labels) {
            showLabels.add(item.substring(3));
        }
        showLabels.set(0, "");

        final int tc;
        if (beforeMeal) {
            tc = Color.parseColor("#FF7ED321");
        } else {
            tc = Color.parseColor("#FF0466E6");
        }

        List<j> dataSets = new ArrayList<j>();
        for (ArrayList<h_2> item : vList) {
            HighlightLineDataSet dataSet = new HighlightLineDataSet(item, "mmol", new HighlightLineDataSet.AbnormalChecker() {
                @Override
                public boolean isAbnormal(float value) {
                    if (beforeMeal) {
                        // The bounds themselves count as normal: 6.1 before a meal is normal, 6.2
                        // is abnormal.
                        return value < 3.89 || value > 6.1;
                    } else {
                        return value < 3.89 || value > 11.1;
                    }
                }
            });
            dataSet.f(false);
            dataSet.e(true);
            dataSet.e(tc);
            dataSet.j(tc);
            dataSet.c(3f);
            dataSet.b(1f);
            dataSet.d(false);
            dataSet.a(9f);
            dataSet.f(tc);
            dataSet.a(true);
            dataSet.g(65);
            dataSet.h(tc);
            dataSet.c(false);
            dataSets.add(dataSet);
        }

        // Replaces any data the chart held, and invalidate redraws it.
        i_2 lineData = new i_2(showLabels, dataSets);
        chart.setData(lineData);
        chart.invalidate();
    }
}
