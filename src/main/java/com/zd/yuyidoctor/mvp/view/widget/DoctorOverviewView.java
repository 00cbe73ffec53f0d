/*
 * Draws three equal-width columns, each with an optional icon near the top, a vertically centred
 * value and a label below the middle, separated by two vertical lines. A tap in a column is
 * reported to an OnOverviewClickListener. Sizes, colours, strings and icons come from the
 * DoctorOverviewView styleable, and the paints are built only after these are read. onDraw
 * recomputes the column boundaries on every pass and onTouchEvent relies on them, so taps before
 * the first draw match no column. setValues swaps in three numbers and redraws.
 */
package com.zd.yuyidoctor.mvp.view.widget;

import android.support.v7.content.res.AppCompatResources;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zd.yuyidoctor.app.util.DisplayUtils;

import com.zd.yuyidoctor.R;

public class DoctorOverviewView extends View {

  /**
   * These defaults matter only for the one-argument constructor; readAttributes overwrites them
   * and restores "0" for any value left empty.
   */
  private String value1 = "0", value2 = "0", value3 = "0";
  private float labelTextSize = 12;
  private float valueTextSize = 36;
  private int labelColor = Color.GRAY;
  private int valueColor = Color.GRAY;
  private int dividerWidth = 1;
  private int dividerHeight = 58;
  private int dividerColor = Color.GRAY;

  private String label1, label2, label3;
  private Drawable icon1, icon2, icon3;
  private int iconTop = 10;
  private Paint valuePaint, labelPaint, dividerPaint;
  private Rect textBounds = new Rect();

  private OnOverviewClickListener clickListener;

  /**
   * The right edge of each column in pixels, written by onDraw and read by onTouchEvent.
   */
  private int boundary1, boundary2, boundary3, viewWidth, viewHeight;

  public void setClickListener(OnOverviewClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public DoctorOverviewView(Context context) {
    super(context);
    // This constructor skips attributes, so the paints use the field defaults above and no labels
    // or icons are drawn.
    initPaints(context);
  }

  public DoctorOverviewView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public DoctorOverviewView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }

  private void initPaints(Context context) {
    valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    valuePaint.setTextSize(valueTextSize);
    valuePaint.setColor(valueColor);
    labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    labelPaint.setTextSize(labelTextSize);
    labelPaint.setColor(labelColor);
    dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dividerPaint.setColor(dividerColor);
    dividerPaint.setStyle(Paint.Style.STROKE);
    dividerPaint.setStrokeWidth(dividerWidth);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DoctorOverviewView);
    value1 = array.getString(14);
    value2 = array.getString(4);
    value3 = array.getString(6);
    // When absent, the label size falls back to 10 here, while the one-argument constructor keeps
    // 12.
    labelTextSize = array.getDimension(16, 10);
    valueTextSize = array.getDimension(1, 36);
    labelColor = array.getColor(15, Color.GRAY);
    valueColor = array.getColor(0, Color.GRAY);
    // Absent dimensions fall back to point values converted to pixels by DisplayUtils.ptToPx.
    dividerWidth = array.getDimensionPixelSize(11, (int) DisplayUtils.ptToPx(context, 1));
    dividerHeight = array.getDimensionPixelSize(10, (int) DisplayUtils.ptToPx(context, 58));
    dividerColor = array.getColor(9, Color.GRAY);
    iconTop = array.getDimensionPixelSize(5, (int) DisplayUtils.ptToPx(context, 58));
    label1 = array.getString(13);
    label2 = array.getString(3);
    label3 = array.getString(8);
    // A value of -1 marks an icon attribute as absent; that column is then drawn without an icon.
    int resId1 = array.getResourceId(12, -1);
    int resId2 = array.getResourceId(2, -1);
    int resId3 = array.getResourceId(7, -1);
    if (resId1 != -1)
      icon1 = AppCompatResources.getDrawable(context, resId1);
    if (resId2 != -1)
      icon2 = AppCompatResources.getDrawable(context, resId2);
    if (resId3 != -1)
      icon3 = AppCompatResources.getDrawable(context, resId3);
    array.recycle();
    if (TextUtils.isEmpty(value1))
      value1 = "0";
    if (TextUtils.isEmpty(value2))
      value2 = "0";
    if (TextUtils.isEmpty(value3))
      value3 = "0";
    // The paints are created last so they pick up the sizes and colours read above. Later changes
    // to those fields have no effect unless the paints are rebuilt.
    initPaints(context);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    viewWidth = this.getMeasuredWidth();
    viewHeight = this.getMeasuredHeight();
    drawIcons(canvas, viewWidth);
    drawDividers(canvas, viewWidth, viewHeight);
    drawValues(canvas, viewWidth, viewHeight);
    drawLabels(canvas, viewWidth, viewHeight);
    // Each boundary sits half a divider width before the column's right edge. For a width of 900
    // and a divider of 2, they are 299, 599 and 899.
    boundary1 = (viewWidth / 3) * 1 - dividerWidth / 2;
    boundary2 = (viewWidth / 3) * 2 - dividerWidth / 2;
    boundary3 = (viewWidth / 3) * 3 - dividerWidth / 2;
  }

  private void drawDividers(Canvas canvas, int viewWidth, int viewHeight) {
    int segment = viewWidth / 3;
    // Shift binds looser than subtraction, so this is (viewHeight - dividerHeight) / 2. With
    // heights 200 and 58, the line runs from 71 to 129, centred.
    int dividerTop = viewHeight - dividerHeight >> 1;
    float[] pts = {
        segment, dividerTop, segment, dividerTop + dividerHeight,
        segment << 1, dividerTop, segment << 1, dividerTop + dividerHeight
    };
    canvas.drawLines(pts, dividerPaint);
  }

  private void drawValues(Canvas canvas, int viewWidth, int viewHeight) {
    Paint.FontMetrics fontMetrics = valuePaint.getFontMetrics();
    // Centres the text's full line box vertically. Subtracting fontMetrics.top, which is negative,
    // moves from the box top down to the baseline.
    int top = viewHeight - (int)(fontMetrics.bottom - fontMetrics.top) >> 1;
    int baseLine = top - (int) fontMetrics.top;
    int segment = viewWidth / 3;
    if (value1 != null) {
      valuePaint.getTextBounds(value1, 0, value1.length(), textBounds);
      // This centres the text within its column. For a column width of 300 and text 60 px wide,
      // the text starts at 120; the second column adds 300 to give 420.
      int startX = segment - textBounds.width() >> 1;
      canvas.drawText(value1, startX, baseLine, valuePaint);
    }
    if (value2 != null) {
      valuePaint.getTextBounds(value2, 0, value2.length(), textBounds);
      int startX = (segment - textBounds.width() >> 1) + segment;
      canvas.drawText(value2, startX, baseLine, valuePaint);
    }
    if (value3 != null) {
      valuePaint.getTextBounds(value3, 0, value3.length(), textBounds);
      int startX = (segment - textBounds.width() >> 1) + (segment << 1);
      canvas.drawText(value3, startX, baseLine, valuePaint);
    }
  }

  private void drawLabels(Canvas canvas, int viewWidth, int viewHeight) {
    Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
    int startYNonFixed = viewHeight >> 1;
    int top = startYNonFixed - (int)(fontMetrics.bottom - fontMetrics.top) >> 1;
    // Labels sit in the lower half with a fixed 30 px offset. For a height of 200 and a 14 px line
    // with top -11, the result is 100 + 43 + 11 + 30 = 184.
    int baseLine = startYNonFixed + top - (int) fontMetrics.top + 30;
    int segment = viewWidth / 3;
    if (label1 != null) {
      labelPaint.getTextBounds(label1, 0, label1.length(), textBounds);
      int startX = segment - textBounds.width() >> 1;
      canvas.drawText(label1, startX, baseLine, labelPaint);
    }
    if (label2 != null) {
      labelPaint.getTextBounds(label2, 0, label2.length(), textBounds);
      int startX = (segment - textBounds.width() >> 1) + segment;
      canvas.drawText(label2, startX, baseLine, labelPaint);
    }
    if (label3 != null) {
      labelPaint.getTextBounds(label3, 0, label3.length(), textBounds);
      int startX = (segment - textBounds.width() >> 1) + (segment << 1);
      canvas.drawText(label3, startX, baseLine, labelPaint);
    }
  }

  private void drawIcons(Canvas canvas, int viewWidth) {
    int segment = viewWidth / 3;
    if (icon1 != null) {
      int width = icon1.getIntrinsicWidth(), height = icon1.getIntrinsicHeight();
      // Icons use the same column centring as the text, each drawn at iconTop at its intrinsic
      // size.
      int startX = segment - width >> 1;
      icon1.setBounds(startX, iconTop, startX + width, iconTop + height);
      icon1.draw(canvas);
    }
    if (icon2 != null) {
      int width = icon2.getIntrinsicWidth(), height = icon2.getIntrinsicHeight();
      int startX = (segment - width >> 1) + segment;
      icon2.setBounds(startX, iconTop, startX + width, iconTop + height);
      icon2.draw(canvas);
    }
    if (icon3 != null) {
      int width = icon3.getIntrinsicWidth(), height = icon3.getIntrinsicHeight();
      int startX = (segment - width >> 1) + (segment << 1);
      icon3.setBounds(startX, iconTop, startX + width, iconTop + height);
      icon3.draw(canvas);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
      int x = (int) event.getX();
      int y = (int) event.getY();
      // The comparisons are strict, so a tap exactly on a boundary or at 0 reaches no listener.
      if (y > 0 && y < viewHeight) {
        if (x > 0 && x < boundary1)
          clickListener.onFirstClick();
        else if (x > boundary1 && x < boundary2)
          clickListener.onSecondClick();
        else if (x > boundary2 && x < boundary3)
          clickListener.onThirdClick();
      }
    }
    // Returning true for every event keeps ACTION_DOWN consumed, which is what lets the view
    // receive the later ACTION_UP it acts on.
    return true;
  }

  public void setValues(int a, int b, int c) {
    // The numbers are stored as decimal strings and drawn on the next pass.
    this.value1 = a+"";
    this.value2 = b+"";
    this.value3 = c+"";
    invalidate();
  }

  public interface OnOverviewClickListener {
    void onFirstClick();
    void onSecondClick();
    void onThirdClick();
  }
}
