// Stand-in for MPAndroidChart 2.x LineDataSet (one line: its entries and how to draw them),
// unserved library; only the members the app calls, plus the getters the plain LineChart renderer
// reads. getColor(int) and getCircleColor(int) are asked per entry, so a subclass can colour points.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {

    private final List<Entry> yVals;
    private final String label;

    private int color = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;
    private int valueTextColor = Color.BLACK;
    /** Sizes are in dp; the renderer converts them. */
    private float lineWidth = 2.5f;
    private float circleSize = 4f;
    private float valueTextSize = 9f;
    private boolean drawCubic = false;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private boolean drawValues = true;
    private boolean drawFilled = false;

    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return yVals == null ? 0 : yVals.size();
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** Colour of the line leading to the entry at this index. */
    public int getColor(int index) {
        return color;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    /** Colour of the point of the entry at this index. */
    public int getCircleColor(int index) {
        return circleColor;
    }

    public void setHighLightColor(int color) {
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillAlpha(int alpha) {
        this.fillAlpha = alpha;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleSize(float size) {
        this.circleSize = size;
    }

    public float getCircleSize() {
        return circleSize;
    }

    public void setDrawCubic(boolean enabled) {
        this.drawCubic = enabled;
    }

    public boolean isDrawCubicEnabled() {
        return drawCubic;
    }

    public void setDrawCircles(boolean enabled) {
        this.drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircleHole(boolean enabled) {
        this.drawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawFilled(boolean enabled) {
        this.drawFilled = enabled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }
}
