/*
 * Draws the day's sun arc in layers: a filled arc, a mask rectangle whose left edge follows the
 * sun, the outlined arc, a gradient arc swept from sunrise to the current time with the sun bitmap
 * at its tip, and a baseline. onSizeChanged builds the geometry and the gradient, setData supplies
 * the sunrise and sunset times, and setNightMode picks the colours. startAnim starts a frame loop
 * in onDraw that grows curRotate from 0 to 1, so the sweep animates out to the current time.
 */
package com.meizu.flyme.weather.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.common.SunRisesDown;

import java.util.Calendar;

public class SunriseView extends View{

    private Context mContext;
    int primaryColor;
    private SunRisesDown sunRisesDown;

    private final TextPaint paint;
    private final DashPathEffect dashPathEffect;
    Paint maskPaint,arcPaint;
    final float sunOffset = 15;
    float sunProgress;
    Bitmap sunBitmap;
    LinearGradient sunGradient;
    private PaintFlagsDrawFilter mPfd;

    private int width, height;
    private int mFillColor;
    private int mPathNormalColor;
    private int mTextValueColor;
    private int mMaskColor;
    private float mStrokeWidth;
    private float mLineIntervalsWidth;
    private float sunArcHeight;
    private float sunArcRadius;
    private float sunArcMarginTop;
    private float paintTextOffset;
    /**
     * Animation progress from 0 to 1, raised by 0.0075 each frame; it is never reset, so the sweep
     * animates only once per view.
     */
    private float curRotate;

    private final float density;

    private Path sunPath = new Path();
    private Path sunAnimPath = new Path();
    private RectF sunRectF = new RectF();
    private RectF sunAnimRectF;
    /**
     * Sweep of the sun arc in degrees, 0 to 170; it is written while the arc is drawn and read by
     * the mask step of the next frame.
     */
    float sunAngle;

    private Rect visibleRect;

    public boolean isStart = false;

    public SunriseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        sunAnimRectF = new RectF();
        visibleRect = new Rect();
        density = mContext.getResources().getDisplayMetrics().density;
        dashPathEffect = new DashPathEffect(new float[]{12 * density, 6*density}, 1);

        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mStrokeWidth);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);

        maskPaint = new Paint();
        maskPaint.setStyle(Paint.Style.FILL);

        mFillColor = Color.parseColor("#fef7ec");
        mPathNormalColor = Color.parseColor("#f2f2f2");
        mTextValueColor = mContext.getResources().getColor(R.color.black_alpha_50);
        mStrokeWidth = mContext.getResources().getDimension(R.dimen.sun_raise_stroke_width);
        mLineIntervalsWidth = mContext.getResources().getDimension(R.dimen.line_intervals);
        sunArcHeight = mContext.getResources().getDimension(R.dimen.sun_arc_height);
        sunArcRadius = mContext.getResources().getDimension(R.dimen.sun_arc_radius);
        sunArcMarginTop = mContext.getResources().getDimension(R.dimen.sun_arc_margin_top);

        sunBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_sun_raise);

        maskPaint.setAntiAlias(true);
        arcPaint = new Paint();
        arcPaint.setStrokeWidth(mStrokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);

        mPfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * Only stores the times and requests a redraw; nothing is drawn before this call, because
     * onDraw returns at once while the data is null.
     */
    public void setData(SunRisesDown sunRisesDown) {
        this.sunRisesDown = sunRisesDown;
        //测量计算数据应该写到onMeasure()方法，而不是onDraw()中
        //绘制数据必须写到onDraw()中

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sunRisesDown == null) {
            return;
        }

        // 进行抗锯齿处理，使路径弯曲处更加平滑，不会有锯齿状
        canvas.setDrawFilter(mPfd);

        // Times are expected as H:mm strings, and seconds are taken as zero. A value without a
        // colon or with non-digits throws here, outside the try blocks.
        String[] sunRise = sunRisesDown.getSunRiseTime().split(":");
        int sunRiseSecond = Integer.valueOf(sunRise[0]).intValue() * 60 * 60 + Integer.valueOf(sunRise[1]).intValue()*60 + 0;
        String[] sunDown = sunRisesDown.getSunDownTime().split(":");
        int sunDownSecond = Integer.valueOf(sunDown[0]).intValue() * 60 * 60 + Integer.valueOf(sunDown[1]).intValue()*60 + 0;
        Calendar calendar = Calendar.getInstance();
        int nowSecond = calendar.get(Calendar.HOUR_OF_DAY)*60*60 + calendar.get(Calendar.MINUTE)*60 + calendar.get(Calendar.SECOND);
        // Fraction of daylight elapsed: sunrise 06:00 (21600 s), sunset 18:00 (64800 s) and now
        // 12:00 (43200 s) give 0.5. Before sunrise or after sunset it falls outside 0..1.
        sunProgress = (float) (nowSecond - sunRiseSecond) / (float) (sunDownSecond - sunRiseSecond);

        try {
            paint.setColor(mFillColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(mStrokeWidth);
            canvas.drawPath(sunPath, paint);

            // The mask rectangle runs from the sun's current x position to the right end of the
            // arc and is drawn in the mask colour with SRC_IN over the fill just drawn.
            PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
            maskPaint.setXfermode(porterDuffXfermode);
            maskPaint.setColor(mMaskColor);
            // Left edge = arc centre minus cos(sunAngle + 5°) × radius. At sunAngle 0 it sits
            // about 0.996 radius left of centre, near the arc start; at 85 it is cos 90° = 0, the
            // centre.
            sunAnimRectF.left = sunRectF.left + (sunRectF.right - sunRectF.left) / 2 - (float) Math.cos(Math.toRadians(Double.parseDouble(String.valueOf(sunAngle + 5)))) * sunArcRadius;
            canvas.drawRect(sunAnimRectF, maskPaint);

            paint.setColor(mPathNormalColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(sunPath, paint);

            paint.setPathEffect(null);
            int saveRestorePosition = canvas.save();
            final float alpha = Math.max(0, 0.75f);

            // At 0.0075 per frame it reaches 1 after about 134 frames and is then held at 1.
            curRotate += 0.0075f;
            if (curRotate > 1f) {
                curRotate = 1;
            }
            canvas.restoreToCount(saveRestorePosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (nowSecond >= sunRiseSecond && nowSecond <= sunDownSecond ) {
                //绘制太阳当前位置
                sunAngle = (sunProgress)*(curRotate/1f) * 170;
                sunAnimPath.addArc(sunRectF, -175, sunAngle);
                canvas.drawPath(sunAnimPath, arcPaint);

                canvas.save();
                float sunHalfRadius = sunBitmap.getWidth() / 2f;
                // Moves the origin to the arc centre, rotates by sunAngle + 5 and steps one radius
                // left. This puts the sun on the circle at -175 + sunAngle degrees, the end of the
                // coloured sweep.
                canvas.translate(width / 2f, sunRectF.top + sunArcRadius);
                canvas.rotate(sunAngle + 5);
                canvas.translate(-sunArcRadius, 0);
                canvas.drawBitmap(sunBitmap, -sunHalfRadius, -sunHalfRadius, paint);
                canvas.rotate(sunAngle + -5);
                canvas.restore();

                canvas.save();
                canvas.restore();
            }

            paint.setColor(mPathNormalColor);
            paint.setStyle(Paint.Style.STROKE);
            // The baseline is symmetric about the centre, extends mLineIntervalsWidth past the arc
            // on each side and lies sunArcHeight below the arc's top.
            float startX = width / 2f - sunArcRadius - mLineIntervalsWidth;
            canvas.drawLine(startX, sunArcHeight + sunRectF.top, width - startX, sunArcHeight + sunRectF.top, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Frames are requested only while the view is on screen; when it is off screen, isStart is
        // left unchanged and no new frame is posted.
        getGlobalVisibleRect(visibleRect);
        if (!visibleRect.isEmpty()) {
            if (curRotate < 1f && isStart) {
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                isStart = false;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;

        try {
            float sunTop = sunArcMarginTop;
            sunPath.reset();

            // The arc bounds are a 2 × sunArcRadius square centred horizontally; e.g. width 1080
            // and radius 300 give left 240 and right 840.
            float left = width / 2f - sunArcRadius;
            sunRectF.left = left;
            sunRectF.top = sunTop;
            sunRectF.right = width -left;//width / 2f + sunArcRadius
            // 下面是椭圆下面的有效值，为了显示整个椭圆，所以设置为2 * sunArcRadius
            sunRectF.bottom = 2 * sunArcRadius + sunTop;
            // A start of -175 with a sweep of 170 draws the upper half-circle less 5 degrees at
            // each end, from -175 to -5.
            sunPath.addArc(sunRectF, -175, 170);

            sunAnimRectF = new RectF();
            sunAnimRectF.left = left;
            sunAnimRectF.top = sunTop;
            sunAnimRectF.right = width - left;
            sunAnimRectF.bottom = sunArcHeight + sunTop;

            int[] colors = new int[]{Color.parseColor("#f8cc4d"), Color.parseColor("#fc904e")};
            sunGradient = new LinearGradient(0f, 0f, width, mStrokeWidth, colors, null, Shader.TileMode.CLAMP);
            arcPaint.setShader(sunGradient);

        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only swaps the colours and redraws; mMaskColor is assigned only here.
     */
    public void setNightMode(boolean night) {
        if (night) {
            mFillColor = Color.parseColor("#2a2827");
            mPathNormalColor = Color.parseColor("#3f424b");
            primaryColor = Color.WHITE;
            mTextValueColor = getContext().getResources().getColor(R.color.white_alpha_50);
            mMaskColor = getContext().getResources().getColor(R.color.night_bg_color);
        } else {
            mFillColor = Color.parseColor("#fef7ec");
            mPathNormalColor = Color.parseColor("#f2f2f2");
            primaryColor = Color.BLACK;
            mTextValueColor = getContext().getResources().getColor(R.color.black_alpha_50);
            mMaskColor = Color.WHITE;
        }
        invalidate();
    }

    /**
     * Sets isStart and redraws; onDraw then keeps posting frames until curRotate reaches 1.
     */
    public void startAnim() {
        isStart = true;
        invalidate();
    }
}
