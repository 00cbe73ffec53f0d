/*
 * Binds FetalHeartDetailFragment's six views and routes play-button clicks to onViewClicked. Each
 * lookup fails if the id is missing or the view has the wrong type.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.fetalheart;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.VectorCompatTextView;

public class FetalHeartDetailFragment_ViewBinding implements Unbinder {
    private FetalHeartDetailFragment target;

    /**
     * Kept apart from target.mPlay because unbind must detach the click listener after the
     * fragment's fields are cleared.
     */
    private View playView;

    public FetalHeartDetailFragment_ViewBinding(final FetalHeartDetailFragment target, View source) {
        this.target = target;

        View view;
        target.mFetalHeartValue = Utils.findRequiredViewAsType(source, R.id.tv_fetal_heart_value, "field 'mFetalHeartValue'", TextView.class);
        target.mFetalHeartAverageValue = Utils.findRequiredViewAsType(source, R.id.tv_average_fetal_heart_rate, "field 'mFetalHeartAverageValue'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
        target.mClock = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'mClock'", VectorCompatTextView.class);
        target.mFetalHeartChart = Utils.findRequiredViewAsType(source, R.id.chart_fetal_heart, "field 'mFetalHeartChart'", NewHeartRateChart.class);
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'mPlay'");
        target.mPlay = Utils.castView(view, R.id.iv_play, "field 'mPlay'", VectorCompatTextView.class);
        playView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap does not start and immediately stop playback.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of clearing again; the target reference is dropped before
        // its fields are nulled.
        FetalHeartDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFetalHeartValue = null;
        target.mFetalHeartAverageValue = null;
        target.mTime = null;
        target.mClock = null;
        target.mFetalHeartChart = null;
        target.mPlay = null;

        // Removing the listener keeps the view from calling back into the unbound fragment.
        playView.setOnClickListener(null);
        playView = null;
    }
}
