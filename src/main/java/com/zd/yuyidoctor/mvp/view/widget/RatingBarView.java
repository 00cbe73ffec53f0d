/*
 * Shows a rating as a horizontal row of star ImageViews. The constructor reads size, spacing,
 * initial rating, step, star count, drawables and clickability from attributes, adds one star per
 * count and paints them through setStar. A click handler on each star compares its index to the
 * last lit star and calls setStar with a whole or half value. setStar notifies the listener and
 * redraws every star from the rating's integer and fractional parts. The drawable setters only
 * change what the next setStar paints, while setStarImageSize resizes the existing stars.
 */
package com.zd.yuyidoctor.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zd.yuyidoctor.R;

import java.math.BigDecimal;

public class RatingBarView extends LinearLayout {

    /**
     * rating的增长步长,的枚举类
     */
    public static enum StepSize {
        /**
         * Half maps to attribute value 0 and Full to 1. Under Full, a click on the last lit star
         * does nothing; under Half it toggles that star between half and full.
         */
        Half(0), Full(1);

        int value;

        private StepSize(int value) {
            this.value = value;
        }

        /**
         * 根据value值，获取相应的枚举值
         */
        public static StepSize fromValue(int value) {
            for (StepSize stepSize : StepSize.values()) {
                if (stepSize.value == value) {
                    return stepSize;
                }
            }
            // Any attribute value other than 0 or 1 makes construction fail here.
            throw new IllegalArgumentException();
        }
    }

    /**
     * rating的改变监听。
     */
    public interface OnRatingChangeListener {
        public void onRatingChanged(float rating);
    }

    private Drawable emptyDrawable;

    private Drawable fillDrawable;

    private Drawable halfDrawable;

    private float rating;

    private int starCount; // 星的个数

    private float starSize;// 尺寸

    private float starSpacing; // 间隔

    private boolean clickable;

    private StepSize stepSize;

    private OnRatingChangeListener listener;

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 横向
        setOrientation(HORIZONTAL);
        // 获取自己定义的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBarView);
        starSize = typedArray.getDimension(5, 20);
        starSpacing = typedArray.getDimension(6, 10);
        rating = typedArray.getFloat(7, 1);
        // The default value of 1 selects Full.
        stepSize = StepSize.fromValue(typedArray.getInt(8, 1));
        starCount = typedArray.getInteger(1, 5);

        emptyDrawable = typedArray.getDrawable(2);
        fillDrawable = typedArray.getDrawable(3);
        halfDrawable = typedArray.getDrawable(4);
        clickable = typedArray.getBoolean(0, true);


        typedArray.recycle();

        for (int i = 0; i < starCount; i++) {
            final ImageView imageView = getStarImageView();
            // 先设置为灰色星星
            imageView.setImageDrawable(emptyDrawable);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        // Uses the same integer and fraction split as setStar.
                        int currentRatingInteger = (int) rating;
                        // 获取小数
                        float currentRatingFloat = new BigDecimal(Float.toString(rating)).subtract(new BigDecimal(Integer
                                .toString(currentRatingInteger))).floatValue();
                        if (currentRatingFloat == 0) {
                            // For a whole rating, the last lit star is one below the integer part.
                            // Rating 3.0 makes it index 2, and rating 0 gives -1, so a click on
                            // any star lights stars.
                            currentRatingInteger--;
                        }
                        // A click past the last lit star fills the row up to and including the
                        // tapped star; tapping index 4 gives rating 5.
                        if (indexOfChild(v) > currentRatingInteger) {
                            setStar(indexOfChild(v) + 1);
                        } else if (indexOfChild(v) == currentRatingInteger) {
                            // 最后一颗点击。
                            if (stepSize == StepSize.Full) {
                                return;
                            }
                            // 当前图片已经是相应的了？
                            if (imageView.getDrawable().getCurrent().getConstantState().equals(halfDrawable.getConstantState())) {
                                setStar(indexOfChild(v) + 1);
                            } else {
                                setStar(indexOfChild(v) + 0.5f);
                            }
                        } else {
                            // A click before the last lit star lowers the rating so it ends at the
                            // tapped star; tapping index 0 gives 1.
                            setStar(indexOfChild(v) + 1);
                        }
                    }
                }
            });
            addView(imageView);
        }
        setStar(rating);
    }

    private ImageView getStarImageView() {
        ImageView imageView = new ImageView(getContext());
        // Each star is a square of starSize rounded to pixels, with starSpacing as its right
        // margin.
        LayoutParams layoutParams = new LayoutParams(Math.round(starSize), Math.round(starSize));
        layoutParams.setMargins(0, 0, Math.round(starSpacing), 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(this.emptyDrawable);
        imageView.setMinimumWidth(10);
        imageView.setMaxHeight(10);
        return imageView;
    }

    /**
     * Stores the flag that the star click handlers check, instead of changing the View's own
     * clickable state.
     */
    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置结果分数
     */
    public void setStar(float rating) {
        // The listener hears the new value before the field and the images change, and it is
        // called even when the value is unchanged.
        if (this.listener != null) {
            this.listener.onRatingChanged(rating);
        }
        this.rating = rating;
        // 获取评分整型部分
        int ratingInteger = (int) rating;
        // BigDecimal on the decimal strings gives the exact fraction, so 3.7 yields 0.7 rather
        // than a float remainder.
        float ratingFloat = new BigDecimal(Float.toString(rating)).subtract(new BigDecimal(Integer
                .toString(ratingInteger))).floatValue();
        // 前几颗星
        for (int i = 0; i < ratingInteger; i++) {
            final ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageDrawable(fillDrawable);
        }
        // 后面的无
        for (int i = ratingInteger; i < starCount; i++) {
            final ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageDrawable(emptyDrawable);
        }
        // 最后一颗星，半颗星的情况
        if (ratingFloat > 0) {
            // Any non-zero fraction shows the half drawable, so 2.3 looks the same as 2.5. This
            // overwrites the empty image that the previous loop set on this star.
            final ImageView imageView = (ImageView) getChildAt(ratingInteger);
            imageView.setImageDrawable(halfDrawable);
        }
    }

    /**
     * 设置无颜色的图标。
     */
    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        // Stars already shown keep their old image until setStar runs again.
        this.emptyDrawable = starEmptyDrawable;
    }

    /**
     * 设置完全飘红的图标。
     */
    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.fillDrawable = starFillDrawable;
    }

    /**
     * 设置半颗星的图标。
     */
    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.halfDrawable = starHalfDrawable;
    }

    /**
     * 设置星星的图标尺寸。
     */
    public void setStarImageSize(float starImageSize) {
        this.starSize = starImageSize;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            layoutParams.width = Math.round(starSize);
            layoutParams.height = Math.round(starSize);
            child.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置步长。
     */
    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }
}
