/*
 * Draws an image view clipped to a rounded rectangle whose four corner radii come from styled
 * attributes. It switches the image and its background between two color-matrix filters as the
 * pressed state changes.
 */
package com.meizu.flyme.weather.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meizu.flyme.weather.R;

import lecho.lib.hellocharts.util.ChartUtils;

public class RecyclableImageView extends AppCompatImageView {
    private float[] radius = {4, 4, 4, 4, 4, 4, 4, 4};
    /**
     * Each array is a 4x5 matrix in row-major order, the 20-value layout ColorMatrixColorFilter
     * reads; BG_PRESSED is applied while the view is pressed and BG_NOT_PRESSED otherwise.
     */
    public final float[] BG_PRESSED = new float[]{1, 0, 0, 0, -50, 0, 1,
            0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0};
    public final float[] BG_NOT_PRESSED = new float[]{1, 0, 0, 0, 0, 0, 1,
            0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};
    private Path mPath = new Path();
    private RectF mRect = new RectF(0, 0, 0, 0);

    public RecyclableImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RecyclableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RecyclableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.RecyclableImageView,
                0, 0);

        try {
            final float density = context.getResources().getDisplayMetrics().density;
            // Each corner reads its own styleable index and falls back to 3 dp converted with the
            // screen density. The array is filled as x,y pairs in the top-left, top-right,
            // bottom-right, bottom-left order that Path.addRoundRect expects, and every
            // constructor replaces the initial radius values this way.
            float topLeft = a.getDimension(1, ChartUtils.dp2px(density, 3));
            float topRight = a.getDimension(3, ChartUtils.dp2px(density, 3));
            float bottomLeft = a.getDimension(0, ChartUtils.dp2px(density, 3));
            float bottomRight = a.getDimension(2, ChartUtils.dp2px(density, 3));
            radius = new float[]{
                    topLeft, topLeft,
                    topRight, topRight,
                    bottomRight, bottomRight,
                    bottomLeft, bottomLeft};
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int w = getWidth();
        final int h = getHeight();
        // The rect's left and top stay 0, so the clip follows the view's current size on each
        // draw; resetting the path keeps earlier shapes from building up.
        mRect.right = w;
        mRect.bottom = h;
        mPath.reset();
        mPath.addRoundRect(mRect, radius, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setPressed(boolean pressed) {
        updateView(pressed);
        super.setPressed(pressed);
    }

    private void updateView(boolean isHill) {

        // When getBackground() returns null, the call on it throws and the catch swallows the
        // exception, so the image filter set just before still applies but the background gets
        // none.
        try {
            if (isHill) {
                setDrawingCacheEnabled(true);
                setColorFilter(new ColorMatrixColorFilter(BG_PRESSED));
                getBackground().setColorFilter(new ColorMatrixColorFilter(BG_PRESSED));
            } else {
                setColorFilter(new ColorMatrixColorFilter(BG_NOT_PRESSED));
                getBackground().setColorFilter(new ColorMatrixColorFilter(BG_NOT_PRESSED));
            }
        } catch (Exception e) {
        }
    }
}
