// Stand-in for MPAndroidChart 2.x LineChart, unserved library: a plain renderer that holds the data,
// axes and options it is given and draws them as plain lines (x labels, the y range, limit lines
// with labels, one polyline per set, points coloured per entry). Touch, zoom and highlighting are
// accepted and ignored; the legend is kept as settings only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends View {

    private static final int Y_LABEL_COUNT = 6;

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private LineData data;

    private boolean drawGridBackground = true;
    private String description = "";
    private String noDataTextDescription;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataTextDescription(String text) {
        this.noDataTextDescription = text;
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /** The data were changed in place: the ranges are worked out again on the next draw. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            // With no data this draws only noDataTextDescription, and nothing at all when it is
            // empty, whereas the library first draws its own no-data text and puts this
            // description below it.
            if (!TextUtils.isEmpty(noDataTextDescription)) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(247, 189, 51));
                paint.setTextSize(dp(12f));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }

        // value range of the left axis
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float v = set.getYVals().get(i).getVal();
                yMin = Math.min(yMin, v);
                yMax = Math.max(yMax, v);
            }
        }
        if (yMin > yMax) {
            yMin = 0f;
            yMax = 1f;
        }
        if (axisLeft.isAxisMinCustom()) {
            yMin = axisLeft.getAxisMinValue();
        } else if (axisLeft.isStartAtZeroEnabled()) {
            yMin = Math.min(0f, yMin);
        }
        if (axisLeft.isAxisMaxCustom()) {
            yMax = axisLeft.getAxisMaxValue();
        } else {
            yMax += (yMax - yMin) * 0.1f;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }

        // content area, leaving room for the labels
        float pad = dp(8f);
        float left = pad;
        float right = getWidth() - pad;
        float top = pad + dp(axisLeft.getTextSize());
        float bottom = getHeight() - pad;
        if (axisLeft.isEnabled()) {
            paint.setTextSize(dp(axisLeft.getTextSize()));
            left += paint.measureText(format(yMax, yMax - yMin)) + dp(4f);
        }
        if (axisRight.isEnabled()) {
            paint.setTextSize(dp(axisRight.getTextSize()));
            right -= paint.measureText(format(yMax, yMax - yMin)) + dp(4f);
        }
        if (xAxis.isEnabled()) {
            bottom -= dp(xAxis.getTextSize()) + dp(4f);
        }
        if (right <= left || bottom <= top) {
            return;
        }
        Frame frame = new Frame(left, top, right, bottom, yMin, yMax, data.getXValCount());

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        drawGridLines(canvas, frame);
        if (axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas, frame);
        }
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, frame, set);
        }
        if (!axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas, frame);
        }
        drawAxes(canvas, frame);
        if (!TextUtils.isEmpty(description)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(9f));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, bottom - dp(4f), paint);
        }
    }

    private void drawGridLines(Canvas canvas, Frame f) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setStrokeWidth(dp(0.5f));
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(xAxis.getGridColor());
            int skip = labelSkip(f);
            for (int i = 0; i < f.xCount; i += skip + 1) {
                canvas.drawLine(f.x(i), f.top, f.x(i), f.bottom, paint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            paint.setColor(axisLeft.getGridColor());
            for (int i = 0; i < Y_LABEL_COUNT; i++) {
                float y = f.y(f.yMin + (f.yMax - f.yMin) * i / (Y_LABEL_COUNT - 1));
                canvas.drawLine(f.left, y, f.right, y, paint);
            }
        }
    }

    private void drawLimitLines(Canvas canvas, Frame f) {
        // Only the left axis's limit lines are drawn, and the left axis's behind-data flag sets
        // their order; the library also draws the right axis's limit lines, each axis by its own
        // flag.
        for (LimitLine line : axisLeft.getLimitLines()) {
            float y = f.y(line.getLimit());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(dp(line.getLineWidth()));
            float[] dash = line.getDash();
            paint.setPathEffect(dash == null ? null
                    : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
            path.reset();
            path.moveTo(f.left, y);
            path.lineTo(f.right, y);
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);

            String label = line.getLabel();
            if (!TextUtils.isEmpty(label)) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(line.getTextColor());
                paint.setTextSize(dp(line.getTextSize()));
                paint.setTextAlign(Paint.Align.RIGHT);
                float offset = dp(line.getLineWidth()) + dp(2f);
                if (line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {
                    canvas.drawText(label, f.right - dp(2f), y + offset + paint.getTextSize(), paint);
                } else {
                    canvas.drawText(label, f.right - dp(2f), y - offset, paint);
                }
            }
        }
    }

    private void drawDataSet(Canvas canvas, Frame f, LineDataSet set) {
        List<Entry> entries = set.getYVals();
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        if (set.isDrawFilledEnabled() && count > 1) {
            path.reset();
            path.moveTo(f.x(entries.get(0).getXIndex()), f.bottom);
            for (int i = 0; i < count; i++) {
                Entry e = entries.get(i);
                path.lineTo(f.x(e.getXIndex()), f.y(e.getVal()));
            }
            path.lineTo(f.x(entries.get(count - 1).getXIndex()), f.bottom);
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(path, paint);
            paint.setAlpha(255);
        }

        // one segment at a time, each in the colour of the entry it leads to
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        for (int i = 1; i < count; i++) {
            Entry prev = entries.get(i - 1);
            Entry cur = entries.get(i);
            float x0 = f.x(prev.getXIndex());
            float y0 = f.y(prev.getVal());
            float x1 = f.x(cur.getXIndex());
            float y1 = f.y(cur.getVal());
            path.reset();
            path.moveTo(x0, y0);
            // A cubic set is drawn here one segment at a time, with both control points at the
            // midpoint and with per-entry colours; the library draws a cubic set as one path in
            // the set's first colour, shaped by the set's cubic intensity.
            if (set.isDrawCubicEnabled()) {
                float mid = (x0 + x1) / 2f;
                path.cubicTo(mid, y0, mid, y1, x1, y1);
            } else {
                path.lineTo(x1, y1);
            }
            // For straight lines the library colours each segment by the entry it starts from, one
            // entry earlier than here.
            paint.setColor(set.getColor(i));
            canvas.drawPath(path, paint);
        }

        float radius = dp(set.getCircleSize());
        for (int i = 0; i < count; i++) {
            Entry e = entries.get(i);
            float x = f.x(e.getXIndex());
            float y = f.y(e.getVal());
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(x, y, radius, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2f, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                float above = set.isDrawCirclesEnabled() ? radius : 0f;
                canvas.drawText(format(e.getVal(), f.yMax - f.yMin), x, y - above - dp(4f), paint);
            }
        }
    }

    private void drawAxes(Canvas canvas, Frame f) {
        paint.setPathEffect(null);
        if (xAxis.isEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            canvas.drawLine(f.left, f.bottom, f.right, f.bottom, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            List<String> labels = data.getXVals();
            float baseline = f.bottom + dp(4f) + paint.getTextSize();
            int skip = labelSkip(f);
            for (int i = 0; i < labels.size(); i += skip + 1) {
                String label = labels.get(i);
                if (TextUtils.isEmpty(label)) {
                    continue;
                }
                float x = f.x(i);
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = paint.measureText(label) / 2f;
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                canvas.drawText(label, x, baseline, paint);
            }
        }
        drawYAxis(canvas, f, axisLeft, true);
        // The right axis reuses the left axis's range and ignores its own minimum, maximum and
        // start-at-zero settings, unlike the library, which works out each axis's range
        // separately.
        drawYAxis(canvas, f, axisRight, false);
    }

    private void drawYAxis(Canvas canvas, Frame f, YAxis axis, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        float x = leftSide ? f.left : f.right;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getAxisLineColor());
        paint.setStrokeWidth(dp(axis.getAxisLineWidth()));
        canvas.drawLine(x, f.top, x, f.bottom, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = leftSide ? x - dp(4f) : x + dp(4f);
        // Labels and grid lines split yMin to yMax into five equal steps, so values such as 0 to
        // 13.2 give uneven labels; the library rounds the step to a readable interval.
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float value = f.yMin + (f.yMax - f.yMin) * i / (Y_LABEL_COUNT - 1);
            canvas.drawText(format(value, f.yMax - f.yMin), textX,
                    f.y(value) + paint.getTextSize() / 3f, paint);
        }
    }

    /** Labels to leave out between two drawn x labels. */
    private int labelSkip(Frame f) {
        if (xAxis.getLabelsToSkip() >= 0) {
            return xAxis.getLabelsToSkip();
        }
        paint.setTextSize(dp(xAxis.getTextSize()));
        float widest = 0f;
        for (String label : data.getXVals()) {
            widest = Math.max(widest, paint.measureText(label == null ? "" : label));
        }
        float space = f.xCount > 1 ? (f.right - f.left) / (f.xCount - 1) : f.right - f.left;
        return Math.max(0, (int) Math.ceil((widest + dp(4f)) / space) - 1);
    }

    private static String format(float value, float range) {
        return new DecimalFormat(range >= 10f ? "0" : "0.#").format(value);
    }

    /** Maps x indexes and values to pixels inside the content area. */
    private static final class Frame {
        final float left, top, right, bottom, yMin, yMax;
        final int xCount;

        Frame(float left, float top, float right, float bottom, float yMin, float yMax, int xCount) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.yMin = yMin;
            this.yMax = yMax;
            this.xCount = xCount;
        }

        float x(int index) {
            if (xCount <= 1) {
                return (left + right) / 2f;
            }
            return left + (right - left) * index / (xCount - 1);
        }

        float y(float value) {
            return bottom - (bottom - top) * (value - yMin) / (yMax - yMin);
        }
    }
}
