/*
 * Shows one blood pressure record. initViews reads a parcelable entity from the "data" argument,
 * then bindRecordInfo fills the date, time and three reading views, and bindChartAndMonth draws a
 * seven-day chart and a month label. bindRecordInfo must run first, because bindChartAndMonth
 * reads mRecordTime and that field stays 0 until bindRecordInfo sets it. If the argument or the
 * entity is missing, no view is filled.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodpressure;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.zd.repository.entity.health.bloodpressure.BloodPressureDetailEntity;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodpressure.chart.BloodPressureChartBuilder;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BloodPressureDetailFragment extends BaseTitledFragment {
    @BindView(R.id.month)
    TextView mMonth;
    @BindView(R.id.tv_day)
    TextView mDay;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_diastole)
    TextView mDiastole;
    @BindView(R.id.tv_shrink)
    TextView mShrink;
    @BindView(R.id.tv_heartRate)
    TextView mHeartRate;
    @BindView(R.id.blood_pressure_chart)
    LineChart mBloodPressureChart;

    private BloodPressureDetailEntity mDetailEntity;
    /**
     * Record time in epoch milliseconds. bindRecordInfo writes it and bindChartAndMonth reads it.
     */
    private long mRecordTime;

    private void bindRecordInfo() {
        // The entity's time is in seconds; the long multiplier gives milliseconds for
        // SimpleDateFormat, e.g. 1500000000 becomes 1500000000000.
        mRecordTime = mDetailEntity.getBloodPressure().getRecordTime() * 1000L;

        String day = new SimpleDateFormat("yyyy / MM / dd", Locale.CHINA).format(mRecordTime);
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(mRecordTime);

        mDay.setText(day);
        mTime.setText(time);
        mDiastole.setText(mDetailEntity.getBloodPressure().getLowPressure());
        mShrink.setText(mDetailEntity.getBloodPressure().getHighPressure());
        mHeartRate.setText(mDetailEntity.getBloodPressure().getHeartRate());
    }

    private void bindChartAndMonth() {
        BloodPressureChartBuilder chartBuilder = new BloodPressureChartBuilder();
        chartBuilder.setupChart(mBloodPressureChart);
        // The chart covers the 7 days of labels ending at the record's time. Table entries whose
        // day falls outside those labels are dropped by the builder.
        chartBuilder.buildChartData(mRecordTime, mDetailEntity.getTable(), 7);

        String month = new SimpleDateFormat("MM", Locale.CHINA).format(mRecordTime);
        // The two-digit month plus the 月 suffix, e.g. "03月".
        mMonth.setText(month + "月");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_blood_pressure_detail;
    }

    @Override
    protected void initViews(View view) {
        Bundle data = getArguments();
        if (data != null) {
            mDetailEntity = data.getParcelable("data");
        }

        // Both binds dereference the entity, so they run only when the argument held one.
        if (mDetailEntity != null) {
            bindRecordInfo();
            bindChartAndMonth();
        }
    }
}
