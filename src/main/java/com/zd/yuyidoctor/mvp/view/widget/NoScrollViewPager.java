/*
 * Wraps ViewPager with touch handling gated by touchBlocked. That flag starts true and nothing in
 * the class assigns it, so the pager neither intercepts nor consumes any touch, and pages change
 * only from code.
 */
package com.zd.yuyidoctor.mvp.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    private boolean touchBlocked = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchBlocked) {
            // Returning false here and in onTouchEvent lets events go to the children and leaves
            // swipes unhandled.
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchBlocked) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }
}
