/*
 * Draws an image clipped to a rounded rectangle, with per-corner radii taken from XML attributes
 * and an optional stroke border. The constructor resolves the radii into a RoundRectShape.
 * onLayout sizes that shape and drops the cached mask. onDraw draws the image, the border and then
 * a mask bitmap with DST_IN, which keeps only the pixels inside the shape. getDrawingCache returns
 * a rounded copy of the framework cache.
 */
package com.meizu.flyme.media.news.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.meizu.flyme.media.news.lite.R;

import java.lang.ref.WeakReference;

public class NewsRoundCornerImageView extends AppCompatImageView {
    private static final int DEFAULT_COVER_RADIUS = 0;
    /**
     * DST_IN keeps destination pixels only where the mask bitmap is opaque, which cuts away
     * everything outside the rounded shape.
     */
    private static final Xfermode XFERMODE_DST_IN =
            new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Paint mPaint; //拐角图片的画笔
    private Shape mShape; //画笔的画
    /**
     * A weak reference lets the mask be reclaimed under memory pressure; onDraw rebuilds it
     * whenever it is gone or recycled.
     */
    private WeakReference<Bitmap> mMaskBitmapReference;
    private Paint mBorderPaint; //描边画笔
    private float mBorderWidth; //描边宽度
    private int mBorderColor; //描边颜色
    private RectF rectF;
    private float mCornerForAll;

    public NewsRoundCornerImageView(Context context) {
        this(context, null);
    }

    public NewsRoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsRoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float cornerRadius;
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.NewsRoundedCornerImageView, defStyle, 0);

        // Each corner takes two entries, x and y radius, in order top-left, top-right,
        // bottom-right, bottom-left.
        float[] radiiArray = new float[8];
        // -1 marks an attribute that was not set, so set values can be told apart from unset ones
        // below.
        cornerRadius = typedArray.getDimensionPixelSize(
                R.styleable.NewsRoundedCornerImageView_corner_radius, -1);
        radiiArray[0] = radiiArray[1] = typedArray.getDimensionPixelSize(
                R.styleable.NewsRoundedCornerImageView_corner_radius_top_left, -1);
        radiiArray[2] = radiiArray[3] = typedArray.getDimensionPixelSize(
                R.styleable.NewsRoundedCornerImageView_corner_radius_top_right, -1);
        radiiArray[4] = radiiArray[5] = typedArray.getDimensionPixelSize(
                R.styleable.NewsRoundedCornerImageView_corner_radius_bottom_right, -1);
        radiiArray[6] = radiiArray[7] = typedArray.getDimensionPixelSize(
                R.styleable.NewsRoundedCornerImageView_corner_radius_bottom_left, -1);


        mBorderColor = getResources().getColor(R.color.transparent);
        int borderWidth = typedArray.getDimensionPixelSize(
                R.styleable.NewsRoundedCornerImageView_image_border_width, 0);
        // The stroke is centred on the shape's edge, so doubling the width leaves the requested
        // width visible on the inner side.
        mBorderWidth = borderWidth * 2;

        // Becomes 1 if any per-corner attribute was set; unset corners are then 0 and
        // corner_radius is ignored, for example top_left=10 gives radii 10,10,0,0,0,0,0,0.
        int allCornerNotSet = 0;
        for (int i = 0; i < radiiArray.length; i++){
            if (radiiArray[i] < 0) {
                radiiArray[i] = 0;
            }else{
                allCornerNotSet = 1;
            }
        }

        // With no per-corner value, corner_radius fills all eight entries, so corner_radius=8
        // gives eight radii of 8, and an unset corner_radius gives square corners.
        if(allCornerNotSet == 0) {
            if (cornerRadius < 0) {
                cornerRadius = 0;
            }
            for (int i = 0; i < radiiArray.length; i++){
                radiiArray[i] = cornerRadius;
            }
            mCornerForAll = cornerRadius;
        }

        // Initialize
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mShape = new RoundRectShape(radiiArray, null, null);
        rectF = new RectF();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.FILL);

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);

        // release
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int saveCount = canvas.getSaveCount();
        canvas.save();

        super.onDraw(canvas);

        // The border is drawn only if it has a width and a non-zero colour; it is drawn before the
        // mask, so only its part inside the shape survives.
        if (mBorderWidth > 0 && mBorderColor != 0) {
            mBorderPaint.setColor(mBorderColor);
            mShape.draw(canvas, mBorderPaint);
        }

        Bitmap maskBitmap = mMaskBitmapReference == null ? null : mMaskBitmapReference.get();
        if (maskBitmap == null || maskBitmap.isRecycled()) {
            // The mask takes its size from the layout bounds, so it matches the view's current
            // width and height.
            maskBitmap = getShapeBitmap((int)(rectF.width()), (int)(rectF.height()));
            mMaskBitmapReference = new WeakReference<Bitmap>(maskBitmap);
        }

        mPaint.setXfermode(XFERMODE_DST_IN);
        canvas.drawBitmap(maskBitmap, 0, 0, mPaint);

        canvas.restoreToCount(saveCount);

    }

    /**
     * The xfermode is cleared first because onDraw leaves DST_IN on the shared paint, and the mask
     * must be drawn as a plain black fill.
     */
    private Bitmap getShapeBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mShapeCanvas = new Canvas(bitmap);
        mPaint.setXfermode(null);
        mShape.draw(mShapeCanvas, mPaint);
        return bitmap;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shape and the mask depend only on the size, so they are rebuilt only when the layout
        // bounds change.
        if (changed){
            mShape.resize(getMeasuredWidth(), getMeasuredHeight());
            // Only the width and height of rectF are used, for sizing the mask, so the
            // parent-relative offsets do not matter.
            rectF.set(left, top, right, bottom);
            mMaskBitmapReference = null;
        }
    }

    @Override
    public Bitmap getDrawingCache() {
        Bitmap bitmapCache = super.getDrawingCache();
        if (bitmapCache != null) {
            Bitmap bitmap =
                    Bitmap.createBitmap(bitmapCache.getWidth(), bitmapCache.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas (bitmap);
            Rect rect = new Rect(0, 0, bitmapCache.getWidth(), bitmapCache.getHeight());
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setAntiAlias(true);
            mShape.draw(canvas, paint);
            // SRC_IN draws the cached image only where the black shape was painted, so the copy
            // gets the same rounded corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmapCache, null, rect, paint);
            // Each call returns a new bitmap; the framework cache itself is left intact.
            return bitmap;
        }
        return bitmapCache;
    }
}
