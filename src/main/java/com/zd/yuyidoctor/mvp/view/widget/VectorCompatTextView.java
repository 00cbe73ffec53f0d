package com.zd.yuyidoctor.mvp.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView whose compound drawables can be swapped by resource id, vector drawables included,
 * through AppCompatResources. The right drawable is kept in rightDrawable for subclasses.
 */
public class VectorCompatTextView extends AppCompatTextView {

    /**
     * The current right compound drawable, or null. It follows every setCompoundDrawables call,
     * including the one TextView makes for the XML attributes during construction.
     */
    protected Drawable rightDrawable;

    public VectorCompatTextView(Context context) {
        super(context);
    }

    public VectorCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VectorCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        rightDrawable = right;
    }

    /**
     * Replaces the left drawable and keeps the other three.
     */
    public void setCompatDrawableLeft(@DrawableRes int resId) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), resId),
                drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Removes the left drawable and keeps the other three.
     */
    public void clearCompatDrawableLeft() {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(null, drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Replaces the top drawable and keeps the other three.
     */
    public void setCompatDrawableTop(@DrawableRes int resId) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(drawables[0],
                AppCompatResources.getDrawable(getContext(), resId), drawables[2], drawables[3]);
    }
}
