/*
 * Draws a filled circle with a centred count and hides itself when the count is not positive.
 * Colours, text size and padding come from attributes, and the two Paints are built after them.
 * onMeasure sizes a square from the count's text bounds, the measure specs and the padding, and
 * onDraw paints the circle and then the text. setValue, increment and reset change the count and
 * go through updateVisibility, which shows and redraws the view for positive counts and sets it
 * GONE otherwise.
 */
package com.zd.yuyidoctor.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zd.yuyidoctor.R;

/**
 * 颜色，
 * 字体颜色，
 * 字体大小，
 * 圆的内间距 等可以自定义
 * <p/>
 * 开放接口：数字，累加的递增，或者跳级，以及重置复位
 */
public class RedDotView extends View {

    //类似于画笔和颜料
    private Paint dotPaint;
    private Paint textPaint;
    private Rect textBounds;

    /**
     * ARGB red and white; the attribute constructors replace these defaults.
     */
    private int dotColor = 0xffff0000;
    private int textColor = 0xffffffff;
    private int count = 0;
    private float textSize = 10;
    /**
     * Added to the measured size once for each side.
     */
    private float dotPadding = 5;


    private void initPaints(Context context) {
        //针对圆形
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(dotColor);
        //针对文本
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textBounds = new Rect();
    }

    //重绘onDraw
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDot(canvas);
        drawText(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int defaultSize = getDefaultSize();

        // The result is always square. An unspecified height is measured like an at-most height.
        switch (widthMode) {
            case MeasureSpec.EXACTLY: {
                switch (heightMode) {
                    case MeasureSpec.EXACTLY: {
                        // Example with padding 5 and text bounds under 20: the default is 20, and
                        // exact specs of 24 by 24 give max(20, 24) + 10 = 34.
                        width = (int) (Math.max(defaultSize, Math.max(widthSize, heightSize)) + 2 * dotPadding);
                        height = width;
                        break;
                    }
                    case MeasureSpec.UNSPECIFIED:
                    case MeasureSpec.AT_MOST: {
                        width = (int) (Math.max(defaultSize, widthSize) + 2 * dotPadding);
                        height = width;
                        break;
                    }
                }
                break;
            }
            case MeasureSpec.AT_MOST: {
                switch (heightMode) {
                    case MeasureSpec.EXACTLY:
                        // Here the exact height, not the width limit, sets the side of the square.
                        width = (int) (Math.max(defaultSize, heightSize) + 2 * dotPadding);
                        height = width;
                        break;
                    case MeasureSpec.UNSPECIFIED:
                    case MeasureSpec.AT_MOST: {
                        // With no exact dimension the text alone sets the size: 20 + 2 * 5 = 30
                        // for short counts.
                        width = (int) (defaultSize + 2 * dotPadding);
                        height = width;
                        break;
                    }
                }
                break;
            }
            case MeasureSpec.UNSPECIFIED: {
                width = (int) (defaultSize + 2 * dotPadding);
                height = width;
                break;
            }
        }

        setMeasuredDimension(width, height);
    }

    private int getDefaultSize() {
        // Measures the full count, so 150 is measured as three digits even though drawText shows
        // "99+".
        String text = count + "";
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // 20 pixels is the minimum, so single digits in small text still get a round dot.
        return Math.max(20, Math.max(textBounds.width(), textBounds.height()));
    }

    public void setValue(int count) {
        this.count = count;
        updateVisibility();
    }

    public void increment() {
        this.count++;
        updateVisibility();
    }

    public void reset() {
        this.count = 0;
        updateVisibility();
    }

    public int getValue() {
        return count;
    }

    public RedDotView(Context context) {
        super(context);
        initPaints(context);
        // Only this constructor applies visibility at creation; the attribute constructors leave
        // it until a setter runs.
        updateVisibility();
    }

    public RedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before the paints are built, so the paints get the attribute colours
        // and size. Measuring also relies on textPaint existing.
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RedDotView);
        count = typedArray.getInteger(2, 0);  //number
        //字体属性
        textSize = typedArray.getDimensionPixelSize(4, 10);
        textColor = typedArray.getColor(3, 0xffffffff);
        //画圆的属性
        dotColor = typedArray.getColor(0, 0xffff0000);
        dotPadding = typedArray.getDimensionPixelSize(1, 5);
        typedArray.recycle();   //回收利用

        initPaints(context);
    }

    public RedDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    private void drawDot(Canvas canvas) {
        // Half the measured width. The measured height equals the width, so the circle fills the
        // square.
        float radius = getMeasuredWidth() >> 1; //控制圆的大小
        canvas.drawCircle(radius, radius, radius, dotPaint);   //x，y的坐标以及绘制的圆半径
    }

    private void drawText(Canvas canvas) {
        String text = count < 100 ? count + "" : "99+";

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // top is negative above the baseline, so this sum is the baseline shift that centres the
        // glyphs. top -10 and bottom 3 give -7, and a height of 30 puts the baseline at (30 + 7)
        // >> 1 = 18.
        float textHeight = fontMetrics.bottom + fontMetrics.top;

        // With centre alignment, this x is the middle of the text.
        int x = getMeasuredWidth() >> 1;  //圆的中心点
        int y = (getMeasuredHeight() - (int) textHeight) >> 1;
        canvas.drawText(text, x, y, textPaint);   //x坐标的位置, y坐标的位置

    }

    private void updateVisibility() {
        if (count > 0) { //显示
            if (getVisibility() == View.GONE) {
                setVisibility(View.VISIBLE);
            }
            // Only redraws; the measured size stays as last computed.
            invalidate(); //刷新
        } else { //隐藏
            // Only VISIBLE becomes GONE; an INVISIBLE view is left as it is.
            if (getVisibility() == View.VISIBLE) {
                setVisibility(View.GONE);
            }
        }
    }

}
