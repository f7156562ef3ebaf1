/*
 * Draws a ring with a clockwise arc and a percentage label that count up from zero to a target
 * percent. Attributes read in init set the colors, stroke width and text size. onSizeChanged
 * derives the radius from the width, and attaching to a window starts the animation. Each
 * animation frame stores its value in start and posts a redraw, and onDraw turns start into both
 * the arc sweep and the label text. setSelectColor and setPercentAndColor reset start to 0 and
 * replay the animation.
 */
package com.dralero.common_base.view.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.dralero.common_base.R;
import com.dralero.common_base.utils.DisplayUtils;

public class CirclePercentView extends View {
    private int normalColor;
    private Paint paint;
    private Context mContext;
    private float circleWidth;
    private int width;
    private int height;
    private int radius;
    private Paint textPaint;
    private float centerTextSize;
    private int centerTextColor;
    private int selectColor;
    /**
     * Current animated percent read by onDraw, updated on every animation frame.
     */
    private int start = 0;
    /**
     * Target percent the animation runs toward, 90 unless setPercentAndColor changes it.
     */
    private int percent = 90;

    public CirclePercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CirclePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView);
        normalColor = typedArray.getColor(R.styleable.CirclePercentView_normalCircleColor, mContext.getResources().getColor(R.color.color_spacing));
        selectColor = typedArray.getColor(R.styleable.CirclePercentView_selectCircleColor, mContext.getResources().getColor(R.color.colorPrimary));
        // Only a starting value, since onSizeChanged overwrites radius once the view has a size.
        radius = typedArray.getInteger(R.styleable.CirclePercentView_percentRadius, DisplayUtils.dp2px(mContext, 2.0F));
        circleWidth = typedArray.getDimension(R.styleable.CirclePercentView_circleWidth, DisplayUtils.dp2px(mContext, 2.0F));
        centerTextSize = typedArray.getDimension(R.styleable.CirclePercentView_strTextSize, DisplayUtils.sp2px(mContext, 16.0F));
        centerTextColor = typedArray.getColor(R.styleable.CirclePercentView_strTextColor, mContext.getResources().getColor(R.color.color_spacing));
        initPaint();
    }

    private void initPaint() {
        //生成的在初始化的时候
        paint = new Paint();
        paint.setColor(normalColor);
        //空心
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(circleWidth);
        // Round caps give the progress arc rounded ends.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setDither(true);
        paint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setTextSize(centerTextSize);
        textPaint.setColor(centerTextColor);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        paint.setDither(true);
        paint.setAntiAlias(true);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        height = getHeight();
        // Pulls the ring in by half the stroke, because a stroke is centered on its path. For
        // example, width 200 and circleWidth 10.5 give 100 - 10 / 2 = 95, as the cast truncates
        // before the division.
        radius = width / 2 - (int) circleWidth / 2;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e("tag", "onAttachedToWindow");
        startAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e("tag", "onDetachedFromWindow");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.e("tag", "onDraw");
        // The paint is shared with the arc, which leaves it set to selectColor, so the track color
        // is restored on every frame.
        paint.setColor(normalColor);
        //外圈圆
        canvas.drawCircle(width / 2, height / 2, radius, paint);
        // Inset by half the stroke so the arc lies on the same ring as the full circle.
        RectF oval = new RectF(circleWidth / 2, circleWidth / 2, width - circleWidth / 2, height - circleWidth / 2);
        paint.setColor(selectColor);
        // -90 degrees starts the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, getRealPercent(), false, paint);
        String s = start + "%";
        Rect rect = new Rect();
        textPaint.getTextBounds(s, 0, s.length(), rect);
        float len = rect.width();
        float len2 = rect.height();
        // Centers the label horizontally by its measured width; the baseline sits at radius plus
        // half the text height.
        canvas.drawText(s, (width / 2) - len / 2, radius + len2 / 2, textPaint);
    }

    public void startAnim() {
        // A single value is taken as the end of the animation, and each call builds a new
        // animator.
        ValueAnimator percent = ValueAnimator.ofInt(this.percent);
        percent.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                start = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        percent.setInterpolator(new AccelerateDecelerateInterpolator());
        percent.setDuration(700);
        percent.setRepeatCount(0);
        percent.start();
    }

    private float getRealPercent() {
        // Integer math truncates: start 45 gives 16200 / 100 = 162 degrees, and start 1 gives 3
        // rather than 3.6.
        return 360 * start / 100;
    }

    public void setSelectColor(int color) {
        this.selectColor = color;
        this.start = 0;
        startAnim();

    }

    public void setPercentAndColor(int percent, int selectColor) {
        this.percent = percent;
        this.selectColor = selectColor;
        this.start = 0;
        startAnim();
    }
}
