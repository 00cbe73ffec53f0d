/*
 * Draws an extra indicator drawable on top of a VectorCompatTextView, just to the left of the
 * right compound drawable and a little below its vertical centre. The indicator comes from the
 * first styleable attribute or from setTargetResource, and clearIndicator removes it. Each change
 * calls invalidate so that onDraw repaints. drawableInset, read from the second attribute, pushes
 * the indicator further left.
 */
package com.zd.yuyidoctor.mvp.view.widget;

import android.support.v7.content.res.AppCompatResources;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zd.yuyidoctor.R;

/*
 1，在右侧图标的左边显示指示器；
 2，可以动态修改指示器图标；
 */
public class MutilDrawableTextView extends VectorCompatTextView {

    private Drawable indicatorDrawable;
    /**
     * Kept so setTargetResource can resolve resources later. The one-argument constructor sets it
     * too, but that constructor reads no attributes and leaves the indicator null.
     */
    private Context context;
    private int drawableInset;

    public MutilDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MutilDrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // 初始化
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MutilDrawableTextView);
        // -1 marks the attribute as absent, so the indicator stays null and onDraw skips it.
        int targetDrawable = typedArray.getResourceId(0, -1);
        drawableInset = (int) typedArray.getDimension(1, 0);


        if (targetDrawable != -1) {
            indicatorDrawable = AppCompatResources.getDrawable(context, targetDrawable);

        }
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorDrawable != null) {
            drawIndicator(canvas);
        }

    }

    /**
     * draw the indicator drawable
     */
    private void drawIndicator(Canvas canvas) {
        // Drawing needs rightDrawable set whenever an indicator is present, because its width
        // fixes the position.
        final Drawable drawableRight = rightDrawable;
        // Example: width 200, right drawable 24 wide, compound padding 4, right padding 10 and
        // inset 0 give 162. An indicator 12 wide then starts at 150 after the subtraction below.
        int left = getWidth() - drawableRight.getIntrinsicWidth() - getCompoundDrawablePadding() - getPaddingRight() - drawableInset;
        int top = getHeight();
        int intrinsicWidth = indicatorDrawable.getIntrinsicWidth();
        int intrinsicHeight = indicatorDrawable.getIntrinsicHeight();
        // Clamped at 0 so that a narrow view never places the indicator past the left edge.
        left = Math.max(0, left - intrinsicWidth);
        top = (top - intrinsicHeight) >> 1;
        // With height 40 and indicator height 12, centring gives 14, and the fixed 8 moves it to
        // 22.
        top = 8 + top;
        indicatorDrawable.setBounds(left, top, intrinsicWidth + left, intrinsicHeight + top);
        indicatorDrawable.draw(canvas);


    }

    /**
     * set target drawable by resource id
     */
    public void setTargetResource(int resId) {
        indicatorDrawable = AppCompatResources.getDrawable(context, resId);
        invalidate();  //请求刷新视图
    }

    public MutilDrawableTextView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * clear indicator drawable
     */
    public void clearIndicator() {
        indicatorDrawable = null;
        invalidate();
    }
}
