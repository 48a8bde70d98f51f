// Stand-in for the maker's UI library LoadingView: a spinning arc over a faint ring.
package com.meizu.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class LoadingView extends View {

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 360f);
    private float mAngle;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 2 * getResources().getDisplayMetrics().density;
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(stroke);
        mBarPaint.setColor(Color.GRAY);
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(stroke);
        mBackgroundPaint.setColor(Color.LTGRAY);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setBarColor(int color) {
        mBarPaint.setColor(color);
        invalidate();
    }

    public void setBarBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
    }

    public void startAnimator() {
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void stopAnimator() {
        mAnimator.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mBarPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mRect.set(left, top, left + size, top + size);
        canvas.drawOval(mRect, mBackgroundPaint);
        canvas.drawArc(mRect, mAngle - 90, 90, false, mBarPaint);
    }
}
