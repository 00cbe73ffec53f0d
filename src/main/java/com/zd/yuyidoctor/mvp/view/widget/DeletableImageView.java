/*
 * Image view that, while deletable, shrinks its image away from the top-right corner, draws a
 * delete icon there, and reports ACTION_DOWN touches on the icon to an OnDeleteListener. The icon
 * comes from a layout attribute or a default drawable. Setting a listener switches deletion on.
 * onTouchEvent hit-tests against the icon bounds set by the most recent onDraw.
 */
package com.zd.yuyidoctor.mvp.view.widget;

import android.support.v7.content.res.AppCompatResources;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zd.yuyidoctor.R;


public class DeletableImageView extends AppCompatImageView {

  private Drawable deleteIcon;
  /**
   * Read from the attributes (0 if absent). It is added to the icon's width and height when the
   * image is shrunk.
   */
  private float deleteIconMargin;
  private boolean deletable;

  public DeletableImageView(Context context) {
    super(context);
    // Without attributes, the default icon is used and the margin stays 0.
    loadDeleteIcon(context);
  }

  public DeletableImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public DeletableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DeletableImageView);
    // A value of -1 marks the attribute as absent, which selects the default delete drawable.
    int resId = array.getResourceId(0, -1);
    deleteIconMargin = array.getDimension(1, 0);
    if(resId != -1)
      loadDeleteIcon(context, resId);
    else
      loadDeleteIcon(context);
    array.recycle();
  }

  private void loadDeleteIcon(Context context) {
    deleteIcon = AppCompatResources.getDrawable(context, R.drawable.ic_picture_delete);
  }

  private void loadDeleteIcon(Context context, int resId) {
    deleteIcon = AppCompatResources.getDrawable(context, resId);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    Rect imageBounds = null;
    if (deletable) {
      Drawable imageDrawable = getDrawable();
      if (imageDrawable != null) {
        // The original bounds are kept so they can be restored after drawing. The shrink affects
        // only this draw and is never seen by layout.
        imageBounds = imageDrawable.copyBounds();
        Rect rect = imageDrawable.copyBounds();
        // The top is set to an absolute value while the right edge is pulled in. For a 24 px icon
        // with an 8 px margin, the image starts at y = 32 and ends 32 px short of its former right
        // edge.
        rect.top = (int) (deleteIcon.getIntrinsicHeight() + deleteIconMargin);
        rect.right = (int) (rect.right - deleteIcon.getIntrinsicWidth() - deleteIconMargin);
        getDrawable().setBounds(rect);
      }
    }
    super.onDraw(canvas);
    if (imageBounds != null) {
      getDrawable().setBounds(imageBounds);
    }
    if (deletable) {
      // The icon is pinned to the top-right corner: from the measured width minus its intrinsic
      // width out to the full width, and from 0 down to its intrinsic height.
      int left = getMeasuredWidth()- deleteIcon.getIntrinsicWidth();
      deleteIcon.setBounds(left, 0,
          getWidth(), deleteIcon.getIntrinsicHeight());
      deleteIcon.draw(canvas);
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN && deletable) {
      if (onDeleteListener != null) {
        Rect rect = deleteIcon.getBounds();
        float x = event.getX();
        float y = event.getY();
        // Because the icon touches the top and right edges, checking only its left and bottom
        // sides is enough. Consuming the down event keeps the rest of the gesture from reaching
        // the image.
        if (x >= rect.left && y <= rect.bottom) {
          onDeleteListener.onDelete();
          return true;
        }
      }
    }
    return super.onTouchEvent(event);
  }

  public void setDeletable(boolean deletable) {
    this.deletable = deletable;
    // Redraws so the image shrinks or expands and the icon appears or disappears at once.
    invalidate();
  }

  private OnDeleteListener onDeleteListener;

  public void setOnDeleteListener(OnDeleteListener listener) {
    if (listener == null) {
      // A null listener turns deletion off but leaves any earlier listener stored. No redraw is
      // requested.
      deletable = false;
      return;
    }
    this.onDeleteListener = listener;
    this.deletable = true;
  }

  public interface OnDeleteListener {
    void onDelete();
  }
}
