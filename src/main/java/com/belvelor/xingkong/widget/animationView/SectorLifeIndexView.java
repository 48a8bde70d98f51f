/*
 * Draws a 120-degree arc gauge: a background arc in one colour, with a progress arc in another
 * colour whose sweep animates from 0 to a target angle. setTimes sets the target from the fraction
 * of a start-to-end time span already passed, and setSectorScale sets it from a level ratio. Both
 * hand the target to setAnimation, which rewrites mCurrentAngle on each frame and invalidates.
 * onMeasure derives the geometry from the display width minus 200 px, the radius and a 20 dp top
 * margin. drawSemicircle must run before drawSecondCircle, because it builds mRectF and leaves the
 * shared paint set to the progress colour.
 */
package com.belvelor.xingkong.widget.animationView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.LogUtil;
import com.belvelor.xingkong.utils.ScreenUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SectorLifeIndexView extends View {

    /**
     * Shared by both arcs; its colour is switched between them in drawSemicircle.
     */
    private Paint mPaint;
    private Paint mLinePaint ;
    private WindowManager wm;
    private Bitmap mSunIcon;

    private int imageSize;
    private float positionX;
    private float positionY;

    /**
     * Read as an integer dp attribute (default 150) and converted to pixels in initView.
     */
    private int mRadius;
    private float mNeedMinute;
    private float mTotalMinute;
    private int mWidth;

    private String mStartTime;
    private String mEndTime;
    private String mCurrentTime;
    private float mPercentage;
    /**
     * Sweep of the progress arc in degrees, from 0 to 120; the animator overwrites it on every
     * frame.
     */
    private float mCurrentAngle;
    private int mCircleColor;
    private int mMoveCircleColor;
    private int mFontColor;
    private float mFontSize;
    private RectF mRectF;

    private Context mContext;

    private int marginTop = 0;

    /**
     * Pixel distance the arc's bounding box is shifted left in drawSemicircle.
     */
    private int pxSrceenEdgeLength;



    public SectorLifeIndexView(Context context) {
        this(context, null);

        this.mContext = context ;
    }

    public SectorLifeIndexView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

        this.mContext = context ;
    }

    public SectorLifeIndexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context ;

        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        //获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.hfsdk_SectorLifeIndexView);
        // Both colours fall back to the same resource, so without attributes the two arcs look
        // identical.
        mCircleColor = typedArray.getColor(R.styleable.hfsdk_SectorLifeIndexView_hfsdk_life_circle_color, getContext().getResources().getColor(R.color.hfsdk_txt_light_red_color));
        mMoveCircleColor = typedArray.getColor(R.styleable.hfsdk_SectorLifeIndexView_hfsdk_life_move_circle_color, getContext().getResources().getColor(R.color.hfsdk_txt_light_red_color));
        mRadius = typedArray.getInteger(R.styleable.hfsdk_SectorLifeIndexView_hfsdk_life_circle_radius, 150);

        // Read as plain integers in dp, then converted to pixels just below.
        pxSrceenEdgeLength = typedArray.getInteger(R.styleable.hfsdk_SectorLifeIndexView_hfsdk_life_screen_edge_length, 0);
        pxSrceenEdgeLength = ScreenUtil.dip2px(getContext(), pxSrceenEdgeLength);
        mRadius = ScreenUtil.dip2px(getContext(), mRadius);

        marginTop = ScreenUtil.dip2px(getContext(), 20);

        mFontSize = typedArray.getDimension(R.styleable.hfsdk_SectorLifeIndexView_hfsdk_life_font_size, ScreenUtil.dip2px(getContext(), 12));
        mFontSize = ScreenUtil.dip2px(getContext(), mFontSize) ;


        typedArray.recycle();

        // Side length in pixels that the icon is scaled to; it also centres the icon in onMeasure.
        imageSize = ScreenUtil.dip2px(context, 30);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * @param startTime 开始时间，如06:30
     * @param endTime   结束时间，如19:30
     */
    public void setTimes(String startTime, String endTime, String currentTime) {
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mCurrentTime = currentTime;
        // Both durations are measured from the start time; calculateTime returns 0 when checkTime
        // rejects a pair.
        mTotalMinute = calculateTime(mStartTime, mEndTime);
        mNeedMinute = calculateTime(mStartTime, mCurrentTime);

        LogUtil.i("----------------mNeedMinute:" + mNeedMinute);
        // Clamps the elapsed minutes to the range 0 to the total, so a time outside the interval
        // pins the arc to empty or full.
        if (mNeedMinute > mTotalMinute) {
            mNeedMinute = mTotalMinute;
        }
        if (mNeedMinute < 0) {
            mNeedMinute = 0f;
        }
        // Round-trips through a two-decimal string, so the value is quantized to 0.01. For
        // example, 06:30 to 19:30 is 780 min; at 12:00, 330/780 gives 0.42, which becomes 50.4°.
        mPercentage = Float.parseFloat(formatTime(mTotalMinute, mNeedMinute));
        LogUtil.i("----------------mPercentage:" + mPercentage);
        // 120 matches the background arc's sweep, so the whole interval fills the whole arc.
        mCurrentAngle = mPercentage * 120;
        LogUtil.i("----------------mCurrentAngle:" + mCurrentAngle);
        // Animates from 0 rather than from the previous angle, so each call replays the sweep over
        // 1.5 s.
        setAnimation(0, mCurrentAngle, 1500);
    }

    public void setSectorScale(int maxLevel, int currentLevel){
        // Integer arithmetic: level 3 of 5 gives 72, and 1 of 7 gives 17 rather than 17.14; a
        // maxLevel of 0 throws ArithmeticException.
        mCurrentAngle = currentLevel * 120 / maxLevel;

        LogUtil.i("----------------mCurrentAngle:" + mCurrentAngle);
        setAnimation(0, mCurrentAngle, 1000);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Centre x is mWidth / 2, and this width comes from the display, not from the measure
        // specs.
        mWidth =  wm.getDefaultDisplay().getWidth() - 200;
        // Places the icon's top-left corner so that its centre sits on the left end of the
        // circle's horizontal diameter; only drawSunPosition uses this position.
        positionX = (mWidth /2 - mRadius )- (imageSize/2);
        positionY = marginTop + (mRadius ) - (imageSize/2);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        LogUtil.i("-----------marginTop:" + marginTop);
        // Forwards a box of side 2·mRadius, centred at mWidth / 2 and starting at marginTop,
        // instead of the bounds the parent supplied.
        super.onLayout(changed, (mWidth / 2 - mRadius), marginTop, (mWidth / 2 + mRadius), marginTop + (mRadius * 2) );
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: drawSemicircle creates mRectF and sets the progress colour, and
        // drawSecondCircle depends on both.
        drawSemicircle(canvas);
        drawSecondCircle(canvas);
        canvas.save();
        super.onDraw(canvas);
    }

    float angleOffset = 0;

    /**
     * 画大的半圆
     *
     * @param canvas
     */
    private void drawSemicircle(Canvas canvas) {
        // Bounding square of the circle, shifted left by pxSrceenEdgeLength; the offset then moves
        // it a further 35 px left and 20 px down.
        mRectF = new RectF((mWidth / 2 - mRadius ) - pxSrceenEdgeLength , marginTop  , (mWidth / 2 + mRadius ) - pxSrceenEdgeLength, marginTop + (mRadius * 2) );
        mRectF.offset(-35, 20);
        mPaint.setStyle(Paint.Style.STROKE);
        // The 50 dp stroke is centred on the rectangle's outline, so the band extends 25 dp inside
        // and outside the radius.
        mPaint.setStrokeWidth(ScreenUtil.dip2px(mContext, 50));
        mPaint.setDither(true);
        mPaint.setColor(mCircleColor);
        // Canvas angles run clockwise from three o'clock, so starting at 210 and sweeping 120 ends
        // at 330, an arc symmetric about the top point at 270.
        canvas.drawArc(mRectF, (180 + 30), 120, false, mPaint);
        canvas.save();
        mPaint.setColor(mMoveCircleColor);
    }

    private void drawSecondCircle(Canvas canvas) {
        //会显示的扫描圆环
        canvas.drawArc(mRectF, 210, (float) mCurrentAngle, false, mPaint);
        canvas.save();
    }

    private void drawSunPosition(Canvas canvas) {
        // Scales the icon to imageSize square on every call before drawing it at the point found
        // in onMeasure.
        Bitmap  sunicon = setImageMove(mSunIcon, imageSize, imageSize);
        canvas.drawBitmap(sunicon, positionX, positionY, mPaint);
    }

    public Bitmap setImageMove(Bitmap bit, int newWidth, int newHeight) {
        int width = bit.getWidth();
        int height = bit.getHeight();
        Matrix matrix = new Matrix();
        // Independent factors, so the aspect ratio is not kept; a 90 by 60 bitmap scaled to 30 by
        // 30 uses 1/3 and 1/2.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(bit, 0, 0, width, height, matrix,
                true);
        return newbm;
    }

    /**
     * 画两边的时间文字
     *
     * @param canvas
     */
    private void drawFont(Canvas canvas) {

        mPaint.setColor(mFontColor);
        mPaint.setTextSize(mFontSize);
        String startTime = TextUtils.isEmpty(mStartTime) ? "" : mStartTime;
        String endTime = TextUtils.isEmpty(mEndTime) ? "" : mEndTime;
        String text1 = "日出时间:" + startTime;
        String text2 = "日落时间:" + endTime;

        // Start label is left-aligned at the circle's left edge; the end label is right-aligned at
        // its right edge by subtracting the text width.
        canvas.drawText(text1, (mWidth / 2 - mRadius), mRadius + 50 + marginTop, mPaint);
        canvas.drawText(text2, (mWidth / 2 + mRadius) - getTextWidth(mPaint, text2), mRadius + 50 + marginTop, mPaint);
    }

    /**
     * 获取字体长度
     *
     * @param paint
     * @param str
     * @return
     */
    public static int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                // Rounds each character's width up before summing, so the total can exceed the
                // string's unrounded width; null or empty text gives 0.
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    /**
     * 根据开始和结束时间计算总共有多少分钟
     *
     * @param start
     * @param end
     * @return
     */
    private float calculateTime(String start, String end) {
        float totalMinute = 0;
        if (checkTime(start, end)) {
            String[] times1 = start.split(":");
            String[] times2 = end.split(":");
            float startHour = Float.parseFloat(times1[0]);
            float startMinute = Float.parseFloat(times1[1]);
            float endHour = Float.parseFloat(times2[0]);
            float endMinute = Float.parseFloat(times2[1]);
            // Minutes to the next full hour, plus the whole hours between, plus the end minutes;
            // 06:30 to 19:30 gives 30 + 720 + 30 = 780, and 10:10 to 10:40 gives 50 - 60 + 40 =
            // 30.
            float a = (60 - startMinute);
            float b = 60 * (endHour - startHour - 1);
            float c = endMinute;
            // An end time before the start yields a negative total, which setTimes clamps to 0 for
            // the elapsed value.
            totalMinute = a + b + c;
        }
        return totalMinute;
    }

    /**
     * 校验两个时间是否有错
     *
     * @param start
     * @param end
     * @return
     */
    private boolean checkTime(String start, String end) {
        boolean flag = true;
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            flag = false;
            return flag;
        }
        // Only rejects empty text or a missing colon; a non-numeric part throws
        // NumberFormatException, and text with nothing after the colon fails on index 1.
        if (!(start.contains(":")) || !(end.contains(":"))) {
            flag = false;
            return flag;
        }

        String[] times1 = start.split(":");
        String[] times2 = end.split(":");
        float startHour = Float.parseFloat(times1[0]);
        float startMinute = Float.parseFloat(times1[1]);
        float endHour = Float.parseFloat(times2[0]);
        float endMinute = Float.parseFloat(times2[1]);
        //先判断当前时间是否在开始之前
        float needStartHour = Float.parseFloat(mStartTime.split(":")[0]);
        if (startHour < needStartHour) {
            flag = false;
        } else if (startHour == needStartHour) {
            float needStartMinute = Float.parseFloat(mStartTime.split(":")[1]);
            if (startMinute < needStartMinute) {
                flag = false;
            }
        }
        if (startHour < 0) {
            flag = false;
        }
        if (endHour < 0) {
            flag = false;
        }
        // Hours must be 0 to 23 and minutes 0 to 60 inclusive, with 60 accepted.
        if (startHour > 23) {
            flag = false;
        }
        if (endHour > 23) {
            flag = false;
        }

        if (startMinute < 0) {
            flag = false;
        }

        if (endMinute < 0) {
            flag = false;
        }
        if (startMinute > 60) {
            flag = false;
        }
        if (endMinute > 60) {
            flag = false;
        }
        return flag;
    }

    /**
     * 计算当前所需的百分比
     *
     * @param totalMinute
     * @param needMinute
     * @return
     */
    private String formatTime(float totalMinute, float needMinute) {
        // A zero total means the times were rejected or equal, and it yields 0 instead of
        // dividing.
        if (totalMinute == 0) {
            return "0.00";
        } else {
            // Locale.ROOT keeps the decimal separator a dot, which the Float.parseFloat call in
            // setTimes needs.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));//格式化
            float percentage = needMinute / totalMinute;
            return df.format(percentage);
        }
    }

    /**
     * @param angle
     * @param duration
     */
    private void setAnimation(float angle, float targetAngle, int duration) {

        //1.创建一个ValueAnimator类
        ValueAnimator va = ValueAnimator.ofFloat(angle, targetAngle);
        //2.设置动画执行时间
        va.setDuration(duration);
        va.setTarget(targetAngle);
        //3.设置监听
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the interpolated sweep and requests a redraw, so onDraw reads
                // the value mid-animation.
                mCurrentAngle = (float) animation.getAnimatedValue();
                invalidateView();
            }
        });
        //4.开启动画
        va.start();
    }

    private void invalidateView() {
        invalidate();
    }

    public void setMoveColor(String color) {
        // Accepts forms such as #RRGGBB or #AARRGGBB and throws IllegalArgumentException on bad
        // input; there is no invalidate here, so the change appears on the next redraw.
        mMoveCircleColor = Color.parseColor(color);

    }
}
