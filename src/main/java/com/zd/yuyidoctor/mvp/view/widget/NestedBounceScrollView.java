/*
 * Lets the single child of a NestedScrollView be dragged past the top or bottom edge and springs
 * it back on release. While the scroll position sits at an edge, dispatchTouchEvent adds a quarter
 * of each vertical finger step to accumulatedOffset and re-lays out the child to that offset
 * through translateContent. originalBounds records the child's rest position on the first shift,
 * and its emptiness doubles as the bounced flag. On up or cancel, restoreContent puts the child
 * back with a short animation and all touch state is cleared. Every event still reaches the normal
 * scrolling logic.
 */
package com.zd.yuyidoctor.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

public class NestedBounceScrollView extends NestedScrollView {

    /**
     * Set in onFinishInflate from the first child and null when there are no children. isAtEdge,
     * translateContent and restoreContent need it set.
     */
    private View content;
    private Rect originalBounds = new Rect();
    /**
     * Limit in pixels on the absolute accumulated offset. It is read from the first
     * CustomScrollView attribute and is 300 when that attribute is absent.
     */
    private float maxOverscroll;
    private float accumulatedOffset;
    private float lastX = 0;
    private float lastY = 0;
    private float deltaX = 0;
    private float deltaY = 0;

    public NestedBounceScrollView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public NestedBounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public NestedBounceScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.zd.yuyidoctor.R.styleable.CustomScrollView);
        maxOverscroll = typedArray.getDimension(0, 300);
        typedArray.recycle();
    }

    private void resetTouchState() {
        lastX = 0;
        lastY = 0;
        deltaX = 0;
        deltaY = 0;
    }

    public boolean isBounced() {
        return !originalBounds.isEmpty();
    }

    public boolean isAtEdge() {
        int innerViewHeight = content.getMeasuredHeight();
        int outerViewHeight = getHeight();
        // diff is the largest scroll position, so the test below covers both the top and the
        // bottom edge.
        int diff = innerViewHeight - outerViewHeight;

        int scrollY = getScrollY();
        return scrollY == 0 || scrollY == diff;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float currentX = ev.getX();
        float currentY = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                deltaX = currentX - lastX;
                deltaY = currentY - lastY;

                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    if (content != null && isAtEdge()) {
                        // Only a quarter of the finger movement counts, which gives the drag its
                        // resistance: a 40px step adds 10.
                        accumulatedOffset = accumulatedOffset + deltaY / 4;
                    }
                    if (content != null) {
                        if (Math.abs(accumulatedOffset) < maxOverscroll) {
                            int shown = isBounced() ? content.getTop() - originalBounds.top : 0;
                            // shown is the offset already applied, and translateContent divides by
                            // 4, so the child moves by exactly the missing amount. Accumulated 20
                            // and shown 12 pass 32, which moves the child 8 and brings it to 20.
                            translateContent(((int) accumulatedOffset - shown) * 4);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isBounced()) {
                    restoreContent();
                }
                resetTouchState();
                accumulatedOffset = 0;
                break;
        }

        // Updated for every action, including down, so the first move is measured from the touch
        // point rather than from 0.
        lastX = currentX;
        lastY = currentY;
        return super.dispatchTouchEvent(ev);
    }

    public void translateContent(int deltaY) {
        if (isAtEdge()) {
            if (originalBounds.isEmpty()) {
                // Captured only once per drag, so later shifts are measured from the true rest
                // position.
                originalBounds.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
            }
            content.layout(content.getLeft(), content.getTop() + deltaY / 4, content.getRight(), content.getBottom() + deltaY / 4);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void restoreContent() {
        // The layout below snaps the child back at once. The animation starts at the old offset
        // and slides to 0, so the return looks gradual.
        TranslateAnimation anim = new TranslateAnimation(0, 0, content.getTop() - originalBounds.top, 0);
        anim.setDuration(200);
        content.startAnimation(anim);
        content.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
        // Emptying the rect ends the bounced state, so the next drag captures fresh bounds.
        originalBounds.setEmpty();
    }
}
