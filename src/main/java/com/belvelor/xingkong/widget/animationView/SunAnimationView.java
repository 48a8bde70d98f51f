/*
 * Draws an animated sun-or-moon path: a dashed upper semicircle, a second arc over it that grows
 * from the left end up to the current angle, and a small icon placed at the tip of that arc.
 * Callers pass sunrise, sunset and current times plus a fraction through setTimes, which turns the
 * fraction into an angle of up to 180 degrees and animates from 0 to it. Each animation frame
 * updates mCurrentAngle, recomputes the icon's top-left corner in invalidateView and redraws.
 * onDraw then paints the full arc, the progress arc and the icon, in that order. Colours, radius
 * and offsets come from XML attributes read once in initView.
 */
package com.belvelor.xingkong.widget.animationView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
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

public class SunAnimationView extends View {
    private Bitmap mSunIcon;//太阳图标
    private Bitmap mSizeSunIcon;//缩放完的太阳
    private int mWidth;//view的宽
    private Paint mPaint, mLinePaint;
    private static final int START_ANGLE = 180;//开始的角度
    private static final int FULL_ANGLE = 180;//全部的角度
    private  RectF mRectF;//绘制的矩形
    private int marginTop = 0;//距离顶部的距离
    private int mCircleColor;//圆弧颜色
    private int mMoveCircleColor;//移动中圆弧颜色
    private int mRadius;//圆弧半径
    private String mStartTime;//开始时间
    private String mEndTime;//结束时间
    private String mCurrentTime;//当前时间
    private float mFontSize;//文本大小
    private int mFontColor;//文本颜色
    /**
     * Angle in degrees, 0 at the left end of the arc and 180 at the right; it sets both the
     * progress arc's sweep and where the icon sits.
     */
    private float mCurrentAngle;//当前的角度
    private float mTotalMinute;//总时间
    private float mPercentage;//当前角度占半圆的比例
    private float mNeedMinute;//当前时间与开始时间的差值(分钟)

    /**
     * Subtracted from every x coordinate of the arc and the icon, so both move left together.
     */
    private int pxSrceenEdgeLength;//圆弧的水平偏移,单位:px,默认值:30dp

    /**
     * Top-left corner of the scaled icon, placed so that the icon's centre lies on the arc at
     * mCurrentAngle.
     */
    private float positionX, positionY;
    private int imageSize;
    private WindowManager wm;

    /**
     * @param startTime     开始的时间
     * @param endTime       结束的时间
     * @param currentTime   当前的时间
     * @param percentage    当前角度占半圆的比例
     */
    public void setTimes(String startTime, String endTime,String currentTime, float percentage) {
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mCurrentTime = currentTime;
        // mStartTime must be assigned before these calls, because checkTime compares its first
        // argument against mStartTime.
        mTotalMinute = calculateTime(mStartTime,mEndTime); //计算结束时间与开始时间差值
        mNeedMinute = calculateTime(mStartTime, mCurrentTime); //计算目前时间与开始时间差值
        LogUtil.i("----------------mNeedMinute:"+mNeedMinute);
        // Clamps the elapsed minutes to 0..mTotalMinute; for example, a current time after sunset
        // gives the whole day length.
        if(mNeedMinute>mTotalMinute){
            mNeedMinute = mTotalMinute;
        }
        if(mNeedMinute<0){
            mNeedMinute = 0;
        }
        this.mPercentage = percentage;
        LogUtil.i("----------------mPercentage:"+mPercentage);
        // The arc angle comes only from percentage, not from the minutes above: 0.5 gives 90
        // degrees, the top of the arc.
        mCurrentAngle = START_ANGLE * mPercentage;
        LogUtil.i("----------------mCurrentAngle:"+mCurrentAngle);
        // Animates the angle from 0 up to the target over 1500 ms, so every call replays the sweep
        // from the left end.
        setAnimation(0, mCurrentAngle, 1500);
    }

    public SunAnimationView(Context context) {
        this(context, null);
    }

    public SunAnimationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 初始化画笔和bitmap
     */
    private void initView(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.hfsdk_SunAnimationView);
        mCircleColor = ta.getColor(R.styleable.hfsdk_SunAnimationView_hfsdk_sun_circle_color, getContext().getResources().getColor(R.color.hfsdk_txt_light_red_color));
        mMoveCircleColor = ta.getColor(R.styleable.hfsdk_SunAnimationView_hfsdk_sun_move_circle_color, getContext().getResources().getColor(R.color.hfsdk_txt_light_red_color));
        // Radius and edge offset are read as plain integers in dp and converted to pixels below;
        // their defaults are 150dp and 30dp.
        mRadius = ta.getInteger(R.styleable.hfsdk_SunAnimationView_hfsdk_sun_circle_radius, 150);
        pxSrceenEdgeLength = ta.getInteger(R.styleable.hfsdk_SunAnimationView_hfsdk_Screen_edge_length, 30);
        pxSrceenEdgeLength = ScreenUtil.dip2px(getContext(), pxSrceenEdgeLength);
        mRadius = ScreenUtil.dip2px(getContext(), mRadius);
        marginTop = ScreenUtil.dip2px(getContext(), 20);
        mFontSize = ta.getDimension(R.styleable.hfsdk_SunAnimationView_hfsdk_sun_font_size, ScreenUtil.dip2px(getContext(), 12));
        mFontSize = ScreenUtil.dip2px(getContext(), mFontSize);
        // True picks the sun icon, false the moon icon.
        boolean isSun = ta.getBoolean(R.styleable.hfsdk_SunAnimationView_hfsdk_sun_or_moon,true);
        ta.recycle();
        imageSize = ScreenUtil.dip2px(context, 30);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSunIcon = BitmapFactory.decodeResource(getResources(), isSun?R.mipmap.hfsdk_icon_animotion_sun:R.mipmap.hfsdk_icon_animotion_moon);
        // The icon is scaled once here to a 30dp square, so drawing never rescales it.
        mSizeSunIcon = setImageMove(mSunIcon, imageSize,imageSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);//获取屏幕宽度
        // Width is taken from the display minus 40dp rather than from the measure specs.
        mWidth = wm.getDefaultDisplay().getWidth() - ScreenUtil.dip2px(getContext(), 40);
        // Places the icon for the current angle before the first animation frame; at angle 0 its
        // centre sits on the arc's left end, mWidth/2 - pxSrceenEdgeLength - mRadius, at the
        // height of the arc's centre.
        positionX = (float) (mWidth / 2 - imageSize / 2 - pxSrceenEdgeLength) - (float) (mRadius * Math.cos((mCurrentAngle * Math.PI) / 180));
        positionY = (float) (marginTop + mRadius-imageSize/2) - (float) (mRadius * Math.sin((mCurrentAngle * Math.PI) / 180));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, mWidth/2-mRadius,marginTop, mWidth/2+mRadius, mRadius*2+marginTop);
    }

    /**
     * 绘画
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: drawSemicircle leaves mPaint in mMoveCircleColor with the dash effect,
        // which drawSecondCircle then uses, and the icon is drawn last so it lies on top of both
        // arcs.
        drawSemicircle(canvas);
        drawSecondCircle(canvas);
        drawSunPosition(canvas);
        canvas.save();
        super.onDraw(canvas);
    }

    /**
     * 绘画半圆圆弧
     */
    private void drawSemicircle(Canvas canvas) {
        // Bounding square of the full circle, centred at mWidth/2 - pxSrceenEdgeLength
        // horizontally and marginTop + mRadius vertically; with a 180-degree start and sweep only
        // its upper half is drawn, from the left end clockwise over the top to the right end.
        mRectF = new RectF(mWidth / 2 - mRadius-pxSrceenEdgeLength, marginTop, mWidth / 2 + mRadius - pxSrceenEdgeLength, mRadius * 2 + marginTop);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        mPaint.setDither(true);//设置防抖动
        mPaint.setColor(mCircleColor);
        //用20px的实线和20px的空白交替绘制,用于线段的绘制。
        PathEffect pathEffect = new DashPathEffect(new float[]{20, 20}, 1);
        mPaint.setPathEffect(pathEffect);//设置虚线
        canvas.drawArc(mRectF, START_ANGLE, FULL_ANGLE, false, mPaint);
        canvas.save();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(3);
        mLinePaint.setDither(true);//设置防抖动
        mLinePaint.setColor(mCircleColor);
        canvas.save();
        // Switches the shared paint to the progress colour for drawSecondCircle.
        mPaint.setColor(mMoveCircleColor);
    }

    //这次draw的圆弧角度
    float drawnAngle = 0.0F;

    /**
     * 绘画第二个圆圈
     */
    private void drawSecondCircle(Canvas canvas) {
        // Sweeps clockwise from the left end (180) by mCurrentAngle, so 90 reaches the top and 180
        // covers the whole arc.
        canvas.drawArc(mRectF, START_ANGLE, mCurrentAngle, false, mPaint);
        canvas.save();
        drawnAngle = mCurrentAngle;
    }


    /**
     * 绘画太阳
     */
    private void drawSunPosition(Canvas canvas) {
        canvas.drawBitmap(mSizeSunIcon, positionX,
                positionY, mPaint);
    }

    /**
     * 绘画文字
     */
    private void drawFont(Canvas canvas) {
        // The sunrise label is left-aligned at mWidth/2 - mRadius and the sunset label
        // right-aligned at mWidth/2 + mRadius using getTextWidth; both sit 50px below the arc's
        // centre line, and a null or empty time leaves the label blank after the colon.
        mPaint.setColor(mFontColor);
        mPaint.setTextSize(mFontSize);
        String startTime = TextUtils.isEmpty(mStartTime) ? "" : mStartTime;
        String endTime = TextUtils.isEmpty(mEndTime) ? "" : mEndTime;
        String startText = "日出时间:" + startTime;
        String endText = "日落时间:" + endTime;
        canvas.drawText(startText, mWidth / 2 - mRadius, mRadius+50+marginTop, mPaint);
        canvas.drawText(endText, mWidth/2+mRadius-getTextWidth(mPaint,endText), mRadius+50+marginTop, mPaint);
    }

    /**
     * 获取文字长度
     */
    public static int getTextWidth(Paint mPaint, String text) {
        // Adds each character's width rounded up, so the total can slightly exceed the exact text
        // width; null or empty text gives 0.
        int iRet = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            mPaint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    /**
     * 计算时间差
     */
    private float calculateTime(String startTime, String endTime) {
        if (checkTime(startTime, endTime)) {
            String[] startHourAndMinute = startTime.split(":");
            String[] endHourAndMinute = endTime.split(":");
            float startHour = Float.parseFloat(startHourAndMinute[0]);
            float startMinute = Float.parseFloat(startHourAndMinute[1]);
            float endHour = Float.parseFloat(endHourAndMinute[0]);
            float endMinute = Float.parseFloat(endHourAndMinute[1]);
            // Equal to (endHour - startHour) * 60 + endMinute - startMinute; for example, 06:30 to
            // 18:15 gives 30 + 11*60 + 15 = 705 minutes. An earlier end gives a negative result,
            // which setTimes clamps to 0.
            return ((60 - startMinute) + (endHour - startHour - 1) * 60 + endMinute);
        } else {
            return 0;
        }
    }

    /**
     * 检测时间的合法性 但不能检测开始时间是否比结束时间大
     */
    private boolean checkTime(String startTime, String endTime) {
        // Needs both strings non-empty and containing a colon; the text before the first colon is
        // read as hours, the text after it as minutes.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && startTime.contains(":") && endTime.contains(":")) {
            String[] startHourAndMinute = startTime.split(":");
            String[] endHourAndMinute = endTime.split(":");
            float startHour = Float.parseFloat(startHourAndMinute[0]);
            float startMinute = Float.parseFloat(startHourAndMinute[1]);
            float endHour = Float.parseFloat(endHourAndMinute[0]);
            float endMinute = Float.parseFloat(endHourAndMinute[1]);
            // Rejects a start earlier than mStartTime, compared by hour and then by minute, so
            // mStartTime must already be set and parseable.
            if(startHour < Float.parseFloat( mStartTime.split(":")[0]) ){
                return false;
            }else if(startHour == Float.parseFloat( mStartTime.split(":")[0]) &&   startMinute < Float.parseFloat( mStartTime.split(":")[1])){
                return false;
            }
            // Hours must lie in 0..23 and minutes in 0..60, both ends included; any failure makes
            // calculateTime return 0.
            if (startHour < 0 || endHour < 0 || startHour > 23 || endHour > 23) {
                return false;
            } else if (startMinute < 0 || endMinute < 0 || startMinute > 60 || endMinute > 60) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取比例值
     */
    private String formatTime(float totalTime, float currentTime) {
        // Returns the ratio to two decimals, for example 352.5 of 705 minutes gives "0.50"; a zero
        // total returns "0.00" instead of dividing.
        if (totalTime == 0) {
            return "0.00";
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format(currentTime / totalTime);
        }
    }

    private void setAnimation(float start, float current, int length) {
        // Each frame writes the animated value into mCurrentAngle and repositions the icon, so the
        // arc and the icon move together from start to current in length milliseconds.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, current);
        valueAnimator.setDuration(length);
        valueAnimator.setTarget(current);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentAngle = (float) animation.getAnimatedValue();
                invalidateView();
            }
        });
        valueAnimator.start();
    }

    private void invalidateView() {
        // Both branches give the same point: the arc centre's x minus mRadius*cos(angle) and its y
        // minus mRadius*sin(angle), each shifted by half the icon size. For example, at 90 degrees
        // the icon's centre is at the top of the arc, and at 180 it is at the right end.
        if (mCurrentAngle < 90) {
            positionX = (float) (mWidth / 2 - mRadius - imageSize / 2 + mRadius -pxSrceenEdgeLength) - (float) (mRadius * Math.cos((mCurrentAngle * Math.PI) / 180));
            positionY = (float) (marginTop + mRadius-imageSize/2) - (float) (mRadius * Math.sin((mCurrentAngle * Math.PI) / 180));
        }else{
            positionX = (float) (mWidth / 2 - imageSize / 2-pxSrceenEdgeLength) + (float) (mRadius * Math.cos(((180-mCurrentAngle) * Math.PI) / 180));
            positionY = (float) (marginTop + mRadius-imageSize/2) - (float) (mRadius * Math.sin(((180- mCurrentAngle) * Math.PI) / 180));
        }
        // Requests onDraw, which paints the arcs and the icon from the updated fields.
        invalidate();
    }

    /**
     * 把图片压缩为指定大小的
     */
    public Bitmap setImageMove(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Separate x and y factors stretch any source to exactly w by h; for example, a 120px
        // source scaled to 90px uses 0.75 on both axes.
        float scaleW = ((float) w) / width;
        float scaleH = ((float) h) / height;
        Matrix matrix = new Matrix(); // 创建操作图片用的 matrix 对象
        matrix.postScale(scaleW, scaleH); // 执行图片的缩放
        // The filter flag smooths the scaled pixels.
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbmp;
    }
}
