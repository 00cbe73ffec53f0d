/*
 * Lets the first child of a ScrollView be pulled past the top or bottom edge and slide back when
 * released. dispatchTouchEvent sees every event before normal scrolling. Mostly-vertical moves at
 * an edge grow bounceOffset, moveContent re-lays the child at that offset, and ACTION_UP or
 * ACTION_CANCEL calls resetContent to animate it home. originalBounds holds the child's resting
 * position and also serves as the bounced flag, so it is recorded before the first shift and
 * emptied after each reset.
 */
package com.zd.yuyidoctor.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.zd.yuyidoctor.R;

/**
 * 支持回弹效果的ScrollView
 */
public class BounceScrollView extends ScrollView {

  /**
   * Coordinates of the previous event. They are overwritten after every event, so each move is
   * measured from the last one, including the first move after ACTION_DOWN.
   */
  private float lastX = 0;
  private float lastY = 0;
  private float deltaX = 0;
  private float deltaY = 0;
  /**
   * Sum of a quarter of every mostly-vertical move made at the top or bottom edge in the current
   * gesture. Content keeps moving only while its absolute value stays below maxBounce, and it is
   * reset to 0 on ACTION_UP or ACTION_CANCEL.
   */
  private float bounceOffset;
  private float maxBounce;

  /**
   * Set in onFinishInflate. While it is null, moves never shift anything.
   */
  private View contentView;
  /**
   * 用于恢复原状
   */
  private Rect originalBounds = new Rect();

  public BounceScrollView(Context context) {
    super(context);
    readAttributes(context, null);
  }

  public BounceScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public BounceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomScrollView);
    // Falls back to 300 px when the attribute is absent.
    maxBounce = array.getDimension(0, 300);
    array.recycle();
  }

  private void resetTouch() {
    lastX = 0;
    lastY = 0;
    deltaX = 0;
    deltaY = 0;
  }

  public boolean isBounced() {
    // True from the first shift until resetContent empties originalBounds.
    return !originalBounds.isEmpty();
  }

  public boolean isAtEdge() {
    // The largest scroll is the child's height minus the view's height. If the child is shorter
    // than the view, this is negative, so only scrollY 0 counts as an edge.
    int scrollHeight = contentView.getMeasuredHeight() - this.getHeight();
    int scrollY = getScrollY();
    return scrollY == 0 || scrollY == scrollHeight;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    float x = ev.getX();
    float y = ev.getY();
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        break;
      case MotionEvent.ACTION_MOVE:
        deltaX = x - lastX;
        deltaY = y - lastY;
        if (Math.abs(deltaX) < Math.abs(deltaY)) {
          if (contentView != null && isAtEdge()) {
            bounceOffset += deltaY / 4;
          }
          if (contentView != null) {
            if (Math.abs(bounceOffset) < maxBounce) {
              // This is how far the child currently sits from its resting top, or 0 if it has not
              // moved yet.
              int shown = isBounced() ? contentView.getTop() - originalBounds.top : 0;
              // Because moveContent divides by 4 again, this shift brings the child's top to
              // originalBounds.top plus bounceOffset. For example, a 40 px drag gives an offset of
              // 10 and a 10 px shift; a further 20 px gives an offset of 15, shown 10, and a 5 px
              // shift.
              moveContent(((int) bounceOffset - shown) * 4);
            }
          }
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (isBounced())
          resetContent();
        resetTouch();
        bounceOffset = 0;
        break;
    }
    lastX = x;
    lastY = y;
    // The event is still passed on, so ordinary scrolling keeps running alongside the bounce.
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return super.onTouchEvent(ev);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    if (getChildCount() > 0)
      contentView = getChildAt(0);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return super.onInterceptTouchEvent(ev);
  }

  /**
   * 滚动到顶部或底部时，将内容按 deltaY 的四分之一上下移动
   */
  public void moveContent(int deltaY) {
    // Away from an edge nothing moves, even though bounceOffset keeps its accumulated value.
    if (isAtEdge()) {
      if (originalBounds.isEmpty()) {
        originalBounds.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
      }
      contentView.layout(contentView.getLeft(), contentView.getTop() + deltaY / 4,
          contentView.getRight(), contentView.getBottom() + deltaY / 4);
    }
  }

  /**
   * 恢复原状
   */
  public void resetContent() {
    // The animation runs from the current displacement to 0 while the layout snaps back at once,
    // so the child appears to slide home over 200 ms.
    TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop() - originalBounds.top, 0);
    anim.setDuration(200);
    contentView.startAnimation(anim);
    contentView.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
    originalBounds.setEmpty();
  }

}
