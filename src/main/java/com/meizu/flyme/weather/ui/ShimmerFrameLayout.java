/*
 * Draws a moving translucent band over the children of a FrameLayout. startShimmerAnimation runs a
 * repeating 0-to-1 animator; its value becomes mProgress and triggers a redraw. dispatchDraw then
 * paints the gradient band, at a position derived from mProgress, after the children. Stopping,
 * whether called directly or on detach, cancels the animator and clears the field, and
 * dispatchDraw reads that as the signal to stop painting the band.
 */
package com.meizu.flyme.weather.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that, while its shimmer runs, sweeps a light band across its children from left to
 * right.
 */
public class ShimmerFrameLayout extends FrameLayout {

    /**
     * Milliseconds for one sweep across the width; the animator repeats it forever.
     */
    private static final long DURATION = 1200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mProgress;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void startShimmerAnimation() {
        // A running shimmer is left alone, so repeated calls do not stack animators.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopShimmerAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Clearing the field is what turns the band off in dispatchDraw; the invalidate then
            // redraws the children without it.
            mAnimator = null;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so the band lands on top of them.
        super.dispatchDraw(canvas);
        // Nothing is drawn before layout gives a width, because a zero width would make a
        // zero-length gradient.
        if (mAnimator == null || getWidth() == 0) {
            return;
        }
        float band = getWidth() / 3f;
        // The band starts fully off the left edge and ends at the right edge. With width 300, band
        // is 100 and left runs from -100 at progress 0 to 300 at progress 1.
        float left = -band + (getWidth() + band) * mProgress;
        // A new shader is built each frame because its position changes; CLAMP carries the band's
        // zero-alpha end colors outward, so the rest of the rectangle paints nothing visible.
        mPaint.setShader(new LinearGradient(left, 0, left + band, 0,
                new int[]{0x00FFFFFF, 0x80FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the infinite animator from invalidating a view that is no
        // longer shown.
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }
}
