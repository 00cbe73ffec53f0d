// Stand-in for MPAndroidChart 2.x YAxis, unserved library; only the members the app calls, plus
// the getters the plain LineChart renderer reads.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {

    private float axisMaxValue = Float.NaN;
    private float axisMinValue = Float.NaN;
    private boolean startAtZero = true;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private boolean drawLimitLinesBehindData = false;

    /** Fixes the top of the axis; without it the data decide. */
    public void setAxisMaxValue(float max) {
        this.axisMaxValue = max;
    }

    /** Fixes the bottom of the axis; without it the data (or zero, see setStartAtZero) decide. */
    public void setAxisMinValue(float min) {
        this.axisMinValue = min;
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    public float getAxisMinValue() {
        return axisMinValue;
    }

    public boolean isAxisMaxCustom() {
        return !Float.isNaN(axisMaxValue);
    }

    public boolean isAxisMinCustom() {
        return !Float.isNaN(axisMinValue);
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public boolean isStartAtZeroEnabled() {
        return startAtZero;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        this.drawLimitLinesBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return drawLimitLinesBehindData;
    }
}
