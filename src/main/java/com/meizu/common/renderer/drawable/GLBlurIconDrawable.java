/*
 * Draws the superclass layer and then an optional foreground drawable centered on top of it at its
 * intrinsic size. The constructors load the superclass with defaults: the given corner radius,
 * blur level 0.1 and a fixed color filter. Alpha changes go to both layers. The foreground's
 * bounds are worked out again on every draw call.
 */
package com.meizu.common.renderer.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class GLBlurIconDrawable extends GLBlurDrawable {
    /**
     * Holds the application context rather than the one passed in, and setForegroundDrawable(int)
     * loads resources through it.
     */
    private Context mAppContext;
    /**
     * May be null, in which case draw paints only the superclass layer and setAlpha changes
     * nothing else.
     */
    private Drawable mForeground;

    public GLBlurIconDrawable(Context context) {
        this(context, null);
    }

    public GLBlurIconDrawable(Context context, Drawable fg) {
        this(context, fg, 0);
    }

    public GLBlurIconDrawable(Context context, Drawable fg, float radius) {
        super(true);
        mAppContext = context.getApplicationContext();
        mForeground = fg;
        // The shorter constructors pass a radius of 0.
        setRoundRadius(radius);
        setBlurLevel(0.1f);
        setColorFilter(0x78aaaaaa);
    }

    @Override
    public void setBlurLevel(float offset) {
        super.setBlurLevel(offset);
    }

    @Override
    public void setColorFilter(int colorFilter) {
        super.setColorFilter(colorFilter);
    }

    @Override
    public void setRoundRadius(float roundRadius) {
        super.setRoundRadius(roundRadius);
    }

    public void setForegroundDrawable(int resId) {
        Resources res = mAppContext.getResources();
        // Replaces any earlier foreground; the new drawable keeps its own alpha until setAlpha is
        // called again.
        mForeground = res.getDrawable(resId);
    }

    public void setForegroundDrawable(Drawable fg) {
        mForeground = fg;
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        if (mForeground != null) {
            // Alpha is applied only at call time, so a foreground set afterwards does not take it
            // on.
            mForeground.setAlpha(alpha);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mForeground != null) {
            // Center the foreground at its intrinsic size within the bounds
            Rect bounds = getBounds();
            // Offsets are relative to bounds.left/top. Example: a 100x80 bound with a
            // 48x48 icon gives (26,16)-(74,64). A larger icon gives negative offsets and overflows
            // evenly.
            int fgLeft = (bounds.width() - mForeground.getIntrinsicWidth()) / 2;
            int fgRight = bounds.width() - fgLeft;
            int fgTop = (bounds.height() - mForeground.getIntrinsicHeight()) / 2;
            int fgBottom = bounds.height() - fgTop;
            // Bounds are set here on every draw, so a change of bounds or of foreground needs no
            // separate step.
            mForeground.setBounds(new Rect(bounds.left + fgLeft, bounds.top + fgTop,
                    bounds.left + fgRight, bounds.top + fgBottom));
            // Drawing after super.draw places the icon above the superclass layer.
            mForeground.draw(canvas);
        }
    }
}
