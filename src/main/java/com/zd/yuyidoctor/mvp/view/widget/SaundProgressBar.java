/*
 * Extends ProgressBar with an indicator drawable that rides above the end of the progress and
 * shows the progress as text. The constructor configures a TextPaint and reads the indicator,
 * offset and text styles from attributes. onMeasure adds the indicator's height so there is a band
 * above the bar. onDraw moves the progress drawable's bounds below that band, resizes the progress
 * and pattern layers through adjustLayerBounds and lets ProgressBar draw. It then translates the
 * canvas to the end of the progress layer and draws the indicator and its text there. setProgress
 * invalidates the view; the other setters only change state for the next draw.
 */
package com.zd.yuyidoctor.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.zd.yuyidoctor.R;

/**
 * 进度条右上角滚动有个图标显示当前的进度
 */
public class SaundProgressBar extends ProgressBar {

    private TextPaint textPaint;
    private Drawable progressIndicator;
    private TextFormatter textFormatter;
    /**
     * Shifts the indicator left. The attribute constructor replaces 5 with the attribute value, or
     * 0 when the attribute is absent.
     */
    private int offset = 5;

    public SaundProgressBar(Context context) {
        this(context, null);
    }

    public SaundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        // 缩放因子
        textPaint.density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10);
        textPaint.setFakeBoldText(true);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SaundProgressBar, defStyle, 0);
        if (mTypedArray == null) {
            return;
        }
        // 设置自定义属性
        {
            textPaint.setTextSize(mTypedArray.getDimension(4, 10));
            textPaint.setColor(mTypedArray.getColor(3, Color.WHITE));

            // 0, 1 and 2 pick left, centre and right; any other value keeps the centre set above.
            int align = mTypedArray.getInt(2, 1);
            if (align == 0) {
                textPaint.setTextAlign(Paint.Align.LEFT);
            } else if (align == 1) {
                textPaint.setTextAlign(Paint.Align.CENTER);
            } else if (align == 2) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
            }

            // 0 is plain, 1 bold and 2 slanted through a negative skew; any other value keeps the
            // bold set above.
            int style = mTypedArray.getInt(5, 1);
            if (style == 0) {
                textPaint.setTextSkewX(0);
                textPaint.setFakeBoldText(false);
            } else if (style == 1) {
                textPaint.setTextSkewX(0);
                textPaint.setFakeBoldText(true);
            } else if (style == 2) {
                textPaint.setTextSkewX(-0.25f);
                textPaint.setFakeBoldText(false);
            }
            // 设置默认的progressIndicator
            progressIndicator = mTypedArray.getDrawable(0);
            // Must follow the drawable read. The indicator's size is taken from its bounds rather
            // than its intrinsic size, so it needs bounds.
            initIndicatorBounds();
            offset = (int) mTypedArray.getDimension(1, 0);
            mTypedArray.recycle();
        }
    }

    /**
     * 获取进度
     */
    private float getProgressFraction(int progress) {
        // Returns 0 when max is not positive, which avoids dividing by zero; progress 30 of 120
        // gives 0.25.
        return getMax() > 0 ? progress / (float) getMax() : 0;
    }

    /**
     * 获取渲染的高度
     */
    private int getIndicatorHeight() {
        if (this.progressIndicator == null) {
            return 0;
        }
        // Bounds-based, so an indicator set later through setProgressIndicator with empty bounds
        // reports 0. initIndicatorBounds runs only in the constructor.
        return progressIndicator.copyBounds().height();
    }

    /**
     * 获取渲染的宽度
     */
    private int getIndicatorWidth() {
        if (this.progressIndicator == null) {
            return 0;
        }
        return progressIndicator.copyBounds().width();
    }

    private void initIndicatorBounds() {
        if (progressIndicator != null && progressIndicator.getBounds().isEmpty()) {
            // Only fills bounds that are empty, so bounds the caller has set are kept; negative
            // intrinsic sizes become 0.
            progressIndicator.setBounds(0, 0, Math.max(0, progressIndicator.getIntrinsicWidth()),
                    Math.max(0, progressIndicator.getIntrinsicHeight()));
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        final Drawable progress = getProgressDrawable();

        if (progressIndicator != null) {
            if (progress != null && progress instanceof LayerDrawable) {
                LayerDrawable layerProgress = (LayerDrawable) progress;
                for (int i = 0; i < layerProgress.getNumberOfLayers(); i++) {
                    // These edits write straight into each layer's bounds rect to move the bar's
                    // top below the indicator band.
                    layerProgress.getDrawable(i).getBounds().top = getIndicatorHeight();
                    layerProgress.getDrawable(i).getBounds().bottom = layerProgress.getDrawable(i).getBounds().height()
                            + getIndicatorHeight();
                }
            } else if (progress != null) {
                progress.getBounds().top = getIndicatorHeight();
                progress.getBounds().bottom = progress.getBounds().height() + getIndicatorHeight();
            }
        }
        
        // Runs before super.onDraw so that ProgressBar draws the resized layers.
        adjustLayerBounds();   // 调整层次比例  进度/总进度

        super.onDraw(canvas);

        if (progressIndicator != null) {
            canvas.save();
            int right = 0;
            if (progress != null && progress instanceof LayerDrawable) {
                LayerDrawable layerProgress = (LayerDrawable) progress;
                right = layerProgress.findDrawableByLayerId(R.id.progress).getBounds().right;
            } else if (progress != null) {
                right = progress.getBounds().right;
            }
            // Centres the indicator on the end of the progress: right 150, indicator width 40,
            // offset 5 and left padding 10 translate the canvas by 135.
            canvas.translate(right - (getIndicatorWidth() / 2) - offset + getPaddingLeft(), .0f);
            progressIndicator.draw(canvas);
            // Without a formatter the text is a rounded percentage: 33 of 200 gives 16.5, shown as
            // 17%. The coordinates are relative to the translated indicator, with the baseline 1
            // pixel below its middle.
            canvas.drawText(
                    (textFormatter != null ? textFormatter.format(getProgress()) : Math
                            .round(getProgressFraction(getProgress()) * 100) + "%"),
                    (getIndicatorWidth() / 2), (getIndicatorHeight() / 2) + 1, textPaint);
            canvas.restore();
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (progressIndicator != null) {
            // Reserves the indicator's height on top of whatever ProgressBar measured.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + getIndicatorHeight());
        }
    }

    /**
     * 设置指示偏移差.
     *
     * @param offset The desired offset for your progress indicator.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 设置自己的画笔.
     *
     * @param paint Paint object with desired drawing styles.
     */
    public void setPaint(TextPaint paint) {
        // Replaces the paint entirely, so later text setters act on the new object.
        this.textPaint = paint;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        invalidate();
    }

    /**
     * 用Drawable的实例代替默认的. 参数可以是图片、形状、颜色..你能想到的任何.
     *
     * @param progressIndicator 参数化为drawable.
     */
    public void setProgressIndicator(Drawable progressIndicator) {
        // The drawable is used with its current bounds; initIndicatorBounds is not applied here.
        this.progressIndicator = progressIndicator;
    }

    /**
     * 设置文本对齐. 默认为居中.
     *
     * @param align 文本对齐.
     */
    public void setTextAlign(Paint.Align align) {
        this.textPaint.setTextAlign(align);
    }

    /**
     * 设置文本是否加粗.
     *
     * @param fontBold 是否加粗
     */
    public void setTextBold(boolean fontBold) {
        this.textPaint.setFakeBoldText(fontBold);
    }

    /**
     * 设置百分比的文本颜色. 默认为白色
     *
     * @param textColor 参数为 <code>color</code>
     */
    public void setTextColor(int textColor) {
        this.textPaint.setColor(textColor);
    }

    /**
     * 设置文本格式的实例.
     */
    public void setTextFormatter(TextFormatter textFormatter) {
        this.textFormatter = textFormatter;
    }

    /**
     * 设置文本大小作为指数. 
     *
     * @param textSize 文本大小作为指数
     */
    public void setTextSize(float textSize) {
        this.textPaint.setTextSize(textSize);
    }

    // 调整进度条的画笔层的大小
    private void adjustLayerBounds() {
        // 获得进度条的显示风格
        Drawable progress = getProgressDrawable();
        if (progress == null || (!(progress instanceof LayerDrawable))) {
            return;
        }
        // 该处也是动态XML实现，获得类型为LayerDrawable中的层次实例
        LayerDrawable layerProgress = (LayerDrawable) progress;
        // 当前的进度比例
        float rate = getProgressFraction(getProgress());
        // 获得指定层的画笔，该处是动态XML实现
        Drawable phrase = layerProgress.findDrawableByLayerId(R.id.progress);
        // 画笔长度
        int total = layerProgress.getBounds().right - layerProgress.getBounds().left;
        // 画笔尺寸
        Rect bounds;
        // 若指定的画笔存在
        if (phrase != null) {
            bounds = phrase.getBounds();
            // 根据百分比调整Progress的位置尺寸。
            bounds.right = bounds.left + (int) ((total * rate) + 0.5f);
            phrase.setBounds(bounds);
        }
        // 获取纹理层尺寸
        Drawable pattern = layerProgress.findDrawableByLayerId(R.id.pattern);
        if (pattern != null) {
            if (phrase != null) {
                bounds = phrase.copyBounds();

                int left = bounds.left;
                int right = bounds.right;
                // 再做检查 left and right
                bounds.left = ((left + 1) > right) ? left : (left + 1);
                bounds.right = (right > 0) ? (right - 1) : right;

                pattern.setBounds(bounds);
            } else {
                bounds = pattern.getBounds();
                // Without a progress layer, the pattern itself is sized by the fraction.
                bounds.right = bounds.left + (int) ((total * rate) + 0.5f);

                pattern.setBounds(bounds);
            }
        }
    }

    public interface TextFormatter {

        /**
         * Receives the raw progress value, not a fraction.
         */
        public String format(int progress);
    }
}
