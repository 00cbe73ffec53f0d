/*
 * Shows one blood sugar reading passed in the fragment arguments under the key "data". initViews
 * reads the parcelable. bindDetail fills the date, time, type and value views and sets
 * recordMillis. setupChart then draws the week of readings around it with
 * BloodSugarDetailChartRenderer and shows the month. bindDetail must run before setupChart because
 * the chart's end date and month label come from recordMillis.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodsugar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.zd.repository.entity.health.bloodsugar.BloodSuagrDetailEntity;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodsugar.chart.BloodSugarDetailChartRenderer;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BloodSugarDetailFragment extends BaseTitledFragment {

    @BindView(R.id.tv_day)
    TextView mDay;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_result_type)
    TextView mResultType;
    @BindView(R.id.tv_value)
    TextView mValue;
    @BindView(R.id.blood_pressure_chart)
    LineChart mBloodPressureChart;

    private BloodSuagrDetailEntity detail;
    @BindView(R.id.month)
    TextView mMonth;

    /**
     * Record time in milliseconds. bindDetail sets it, and setupChart uses it as the chart's end
     * date and for the month label.
     */
    private long recordMillis;

    @Override
    protected void initViews(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            detail = bundle.getParcelable("data");
        }
        // Without a detail the views keep their layout defaults and no chart is built.
        if (detail != null) {
            bindDetail();
            setupChart();
        }
    }

    private void setupChart() {
        BloodSugarDetailChartRenderer renderer = new BloodSugarDetailChartRenderer();
        // styleChart also hands the chart to the renderer, so it has to run before refreshChart
        // and drawRecords. Type 1 selects the before-meal limit line and type 2 the after-meal
        // one.
        switch (detail.getBloodSugar().getType()) {
            case 1:
                renderer.styleChart(mBloodPressureChart, true);
                break;
            case 2:
                renderer.styleChart(mBloodPressureChart, false);
                break;
            default:
                break;
        }

        renderer.refreshChart();

        switch (detail.getBloodSugar().getType()) {
            case 1:
                // Draws seven daily columns ending at the record's day.
                renderer.drawRecords(recordMillis, detail.getEntities(), 7, true);
                break;
            case 2:
                renderer.drawRecords(recordMillis, detail.getEntities(), 7, false);
                break;
            default:
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM", Locale.CHINA);
        String month = sdf.format(recordMillis);
        mMonth.setText(month + "月");
    }

    private void bindDetail() {
        // getRecordTime is in seconds, so 1500000000 becomes 1500000000000 milliseconds before
        // formatting.
        recordMillis = detail.getBloodSugar().getRecordTime() * 1000L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy / MM / dd", Locale.CHINA);
        String date = sdf.format(recordMillis);
        sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String time = sdf.format(recordMillis);

        mDay.setText(date);
        mTime.setText(time);
        // Type codes other than 1 and 2 leave the result type text unchanged.
        switch (detail.getBloodSugar().getType()) {
            case 1:
                mResultType.setText("餐前血糖");
                break;
            case 2:
                mResultType.setText("餐后血糖");
                break;
            default:
        }
        mValue.setText(detail.getBloodSugar().getValue());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_blood_sugar_detail;
    }
}
