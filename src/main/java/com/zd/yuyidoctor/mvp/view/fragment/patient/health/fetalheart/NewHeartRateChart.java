/*
 * Draws a heart-rate curve over a grid with value labels on both sides. The first onDraw only
 * paints the background, highlight band, grid and labels into cacheBitmap and shows it; later
 * onDraw calls copy that bitmap and draw the curve from dataBuffer on top. updateData replaces the
 * buffer with a whole list, while playSequence returns an Observable that adds one value per tick
 * into a 50-slot buffer that becomes a ring once full. Values map linearly from maxValue down to
 * minValue, 210 to 60 by default, onto the plot height.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.fetalheart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zd.yuyidoctor.app.util.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.schedulers.Schedulers;

public class NewHeartRateChart extends View {
    private Canvas currentCanvas;

    private Paint linePaint;

    private Paint gridPaint;
    private Paint fillPaint;
    private Paint textPaint;

    /**
     * Built once, on the first draw, at that canvas's size, and reused as the background of later
     * frames.
     */
    private Bitmap cacheBitmap;

    private int maxValue;
    private int minValue;
    private int textColor = Color.parseColor("#4990E2");
    private int backgroundColor = Color.parseColor("#D7EFFE");
    private int highlightColor = Color.parseColor("#A7CFF5");
    private Rect textBounds = new Rect();

    /**
     * bufferSize is the number of horizontal slots the curve spans and the ring modulus,
     * pointCount how many slots hold values, and writeIndex the oldest slot once the ring has
     * wrapped.
     */
    int bufferSize = 50;
    int[] dataBuffer;
    int pointCount;
    int writeIndex;

    private String[] axisLabels;

    /**
     * False until the first onDraw, which draws only the cached grid; the curve appears from the
     * second draw on.
     */
    private boolean chartInitialized = false;

    private boolean dataChanged = false;

    public NewHeartRateChart(Context context) {
        super(context);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 1.5f));
        linePaint.setStrokeJoin(Paint.Join.ROUND);


        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        gridPaint.setStyle(Paint.Style.STROKE);

        gridPaint.setColor(Color.WHITE);


        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(highlightColor);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(1);
        textPaint.setTextSize(DisplayUtils.spToPx(getContext(), 12));

        dataBuffer = new int[bufferSize];

        init(context);
    }


    public NewHeartRateChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        linePaint.setStyle(Paint.Style.STROKE);

        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 1.5f));
        linePaint.setStrokeJoin(Paint.Join.ROUND);


        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        gridPaint.setStyle(Paint.Style.STROKE);

        gridPaint.setColor(Color.WHITE);


        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(highlightColor);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(1);
        textPaint.setTextSize(DisplayUtils.spToPx(getContext(), 12));

        dataBuffer = new int[bufferSize];

        init(context);
    }

    public NewHeartRateChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        linePaint.setStyle(Paint.Style.STROKE);

        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 1.5f));
        linePaint.setStrokeJoin(Paint.Join.ROUND);


        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        gridPaint.setStyle(Paint.Style.STROKE);

        gridPaint.setColor(Color.WHITE);


        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(highlightColor);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(1);
        textPaint.setTextSize(DisplayUtils.spToPx(getContext(), 12));

        dataBuffer = new int[bufferSize];

        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        currentCanvas = canvas;

        if (!chartInitialized) {
            drawGridToCache();
            chartInitialized = true;
        } else {
            drawFrame(dataChanged);
        }
    }

    private void init(Context context) {
        setKeepScreenOn(true);
        // Applies the default range of 210 to 60 only while no maximum has been set.
        if (maxValue == 0) {
            setRange(210, 60);
        }
    }

    public void updateData(List<Integer> data) {
        loadData(data);
        dataChanged = true;
        invalidate();
    }

    /**
     * Resets to 50 empty slots and emits indexes 0 to size-1, the first at once and then one per
     * interval, timed on the io scheduler; each is handled on the main thread by adding
     * data[index] and requesting a redraw. Nothing is added until the Observable is subscribed.
     * Example: 120 values fill the 50 slots, then the last 70 overwrite the ring, leaving
     * pointCount 50 and writeIndex 20.
     */
    public Observable<Long> playSequence(final List<Integer> data, int time, TimeUnit timeUnit) {
        bufferSize = 50;
        dataBuffer = new int[bufferSize];
        pointCount = 0;
        writeIndex = 0;
        return Observable.intervalRange(0L, data.size(), 0L, time, timeUnit, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function() {
                    @Override
                    public Object apply(Object value) {
                        Long number = (Long) value;
                        addValue(data.get(number.intValue()));
                        dataChanged = true;
                        invalidate();
                        return number;
                    }
                });
    }


    /**
     * Sizes the buffer to the list, so pointCount equals bufferSize and drawing starts at slot 0.
     * An empty list gives pointCount 0, so drawCurve returns before dividing by the zero
     * bufferSize.
     */
    private void loadData(List<Integer> data) {
        dataBuffer = new int[data.size()];
        int index = 0;
        for (int item : data) {
            dataBuffer[index] = item;
            index++;
        }
        bufferSize = data.size();
        pointCount = data.size();
        writeIndex = 0;
    }

    private void setRange(int maxValue, int minValue) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        // Labels step down in five equal integer steps from the maximum: 210 and 60 give step 30
        // and labels 210, 180, 150, 120, 90, 60.
        int step = (maxValue - minValue) / 5;
        axisLabels = new String[6];
        for (int index = 0; index < 6; index++) {
            axisLabels[index] = (maxValue - index * step) + "";
        }
    }


    private void drawGridToCache() {
        Canvas canvas = currentCanvas;
        if (canvas == null)
            return;

        cacheBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bbgCanvas = new Canvas(cacheBitmap);
        bbgCanvas.drawColor(backgroundColor);

        int width = canvas.getWidth();

        int height = canvas.getHeight();

        // Line thickness scales with width: 1080 px gives 4 px lines and 8 px bold lines.
        int lineWidth = width / 300 + 1;

        final int boldLineWidth = lineWidth * 2;

        int verSpace = height / 16;


        // Rows are height/16 apart and shifted down half a row: height 800 gives verSpace 50 and
        // horizontal lines at 25, 75, up to 775.
        int offsetY = verSpace / 2;

        // The band is drawn only for the default 210 maximum; at height 800 it runs from y 275 to
        // 475, which the curve mapping puts at values 160 and 120.
        if (210 == maxValue) {
            int fiveY = height * 5 / 16 + offsetY;
            int nineY = height * 9 / 16 + offsetY;
            bbgCanvas.drawRect(0, fiveY, width, nineY, fillPaint);
        }


        for (int index = 0; index < 16; index++) {
            if (index % 3 == 0) {
                gridPaint.setStrokeWidth(boldLineWidth);
            } else {
                gridPaint.setStrokeWidth(lineWidth);
            }
            float vEndY = index * height / 16 + offsetY;
            bbgCanvas.drawLine(0, vEndY, width, vEndY, gridPaint);
        }

        gridPaint.setStrokeWidth(lineWidth);

        int horSpace = width / 10;
        int offsetX = horSpace / 2;
        // Ten vertical lines half a column in from the left; width 1080 gives horSpace 108 and
        // lines at x 54, 162 and so on up to 1026.
        for (int x_index = 0; x_index < 10; x_index++) {
            float hStartX = x_index * width / 10 + offsetX;
            bbgCanvas.drawLine(hStartX, offsetY, hStartX, height - offsetY, gridPaint);
        }

        // Each label box is one row high with its top at every third row, so its centre falls on a
        // bold line; the left column sits in the second column cell and the right one eight
        // columns in.
        for (int index = 0; index < 6; index++) {
            drawLabel(bbgCanvas, horSpace, 0 + index * 3 * verSpace,
                    horSpace, verSpace, axisLabels[index]);
        }
        int rightLabelX = horSpace + horSpace * 7;
        for (int index = 0; index < 6; index++) {
            drawLabel(bbgCanvas, rightLabelX, 0 + index * 3 * verSpace,
                    horSpace, verSpace, axisLabels[index]);
        }

        currentCanvas.drawBitmap(cacheBitmap, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
    }


    /**
     * Restores the cached grid under each new frame, then draws the curve over it.
     */
    private void drawFrame(boolean updateMask) {
        Canvas canvas = currentCanvas;
        if (canvas == null)
            return;

        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
        }
        Log.e("data", "draw: ");
        drawCurve(currentCanvas, updateMask);
    }

    private void drawLabel(Canvas canvas, int left, int top, int width, int height, String text) {
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Centres the text in the box, falling back to the box's left or top edge when the text is
        // wider or taller; textY is the baseline, one text height below the top padding.
        int textX = left + (textBounds.width() < width ? (width - textBounds.width()) / 2 : 0);
        int textY = top + (textBounds.height() < height ? (height - textBounds.height()) / 2 : 0) + textBounds.height();
        // Filling the text bounds first hides the grid lines behind the label.
        canvas.drawRect(textX + textBounds.left, textY + textBounds.top,
                textX + textBounds.right, textY + textBounds.bottom, fillPaint);
        canvas.drawText(text, textX, textY, textPaint);
    }

    private void drawCurve(Canvas canvas, boolean updateMask) {
        if (dataBuffer == null || pointCount == 0)
            return;
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int verSpace = height / 16;
        // The plot runs from 3/20 of the width to 1/30 short of the right edge, and from half a
        // row below the top to half a row above the bottom. Example: width 1080 gives x 162 to
        // 1044.
        int left = width * 3 / 10 / 2;

        int stopX = width - width / 10 / 3;
        int startY = verSpace / 2;
        int stopY = height - startY;

        int endX = 0;
        int endY = 0;

        // Spacing comes from bufferSize, not pointCount, so during playback the line grows
        // rightwards until all 50 slots are filled; with x 162 to 1044 and 50 slots, cellWidth is
        // 882/50 = 17.
        int cellWidth = (stopX - left) / bufferSize;
        boolean isFirstStartPoint = false;
        for (int index = 0; index < pointCount; index++) {
            int startX = cellWidth * index + left;

            // Adding writeIndex reads from the oldest value once the ring has wrapped; before that
            // writeIndex is 0 and slots are read in order.
            float curveValue = dataBuffer[(index + writeIndex) % bufferSize];
            // non-positive values break the curve
            if (curveValue > 0) {
                // Higher values sit higher. Example: height 800 spreads the 750 px span over 150
                // units, so value 150 lands at 750*60/150 + 25 = 325.
                int pointY = (int) ((stopY - startY) * (maxValue - curveValue) / (maxValue - minValue)) + startY;
                // A point after the start or after a gap is only remembered; lines join each
                // positive value to the previous positive one.
                if (isFirstStartPoint) {
                    canvas.drawLine(endX, endY, startX, pointY, linePaint);
                } else {
                    isFirstStartPoint = true;
                }
                endX = startX;
                endY = pointY;
            } else {
                isFirstStartPoint = false;
            }
        }

    }

    /**
     * Before the buffer is full, values are appended at pointCount. After that the 51st value of a
     * 50-slot buffer lands in slot 0 and moves writeIndex to 1, so drawCurve starts reading at
     * slot 1.
     */
    private void addValue(int value) {
        // once full, the buffer is used as a ring starting at writeIndex
        if (pointCount >= bufferSize) {
            dataBuffer[writeIndex] = value;
            writeIndex = (writeIndex + 1) % dataBuffer.length;
        } else {
            dataBuffer[pointCount++] = value;
        }
    }
}
