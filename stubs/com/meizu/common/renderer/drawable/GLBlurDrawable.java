// Stand-in for the maker's GL blur drawable as a plain drawable: it fills its bounds (rounded when
// asked) with its filter colour instead of blurring what lies behind it.
package com.meizu.common.renderer.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class GLBlurDrawable extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mColor = Color.TRANSPARENT;
    private int mAlpha = 255;
    private float mRoundRadius;

    public GLBlurDrawable(boolean useDefaultBlur) {
    }

    /** Blur radius: nothing is blurred here. */
    public void setRadius(int radius) {
    }

    /** Blur strength: nothing is blurred here. */
    public void setBlurLevel(float level) {
    }

    public void setColorFilter(int color) {
        mColor = color;
        invalidateSelf();
    }

    /** Corner radius: up to 1 a share of half the shorter side (1 is fully round), above 1 in pixels. */
    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        mRect.set(getBounds());
        mPaint.setColor(mColor);
        mPaint.setAlpha(Color.alpha(mColor) * mAlpha / 255);
        float r = mRoundRadius <= 1f ? mRoundRadius * Math.min(mRect.width(), mRect.height()) / 2f : mRoundRadius;
        canvas.drawRoundRect(mRect, r, r, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
