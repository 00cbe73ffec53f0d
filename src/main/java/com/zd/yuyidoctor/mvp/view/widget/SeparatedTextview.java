package com.zd.yuyidoctor.mvp.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * One row with two texts: the TextView's own text is the label on the left, and the second text
 * is drawn on the right, before the right compound drawable if there is one.
 */
public class SeparatedTextview extends AppCompatTextView {

    private CharSequence secondText;
    private final TextPaint secondPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    /**
     * 0 means "not set": the second text then uses the label's current colour.
     */
    private int secondTextColor;

    public SeparatedTextview(Context context) {
        super(context);
    }

    public SeparatedTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeparatedTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSecondText(CharSequence text) {
        this.secondText = text;
        invalidate();
    }

    public void setSecondTextColor(int color) {
        this.secondTextColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(secondText)) {
            return;
        }
        secondPaint.set(getPaint());
        secondPaint.setColor(secondTextColor != 0 ? secondTextColor : getCurrentTextColor());
        int right = getWidth() - getCompoundPaddingRight();
        // The second text may use the room the label leaves free; a longer one is ellipsized.
        float labelWidth = getLayout() != null && getText().length() > 0 ? getLayout().getLineWidth(0) : 0;
        float room = right - getCompoundPaddingLeft() - labelWidth - getCompoundDrawablePadding();
        CharSequence shown = TextUtils.ellipsize(secondText, secondPaint, Math.max(0, room), TextUtils.TruncateAt.END);
        float width = secondPaint.measureText(shown, 0, shown.length());
        // Same baseline as the label, so both texts sit on one line.
        canvas.drawText(shown, 0, shown.length(), getScrollX() + right - width, getBaseline(), secondPaint);
    }
}
