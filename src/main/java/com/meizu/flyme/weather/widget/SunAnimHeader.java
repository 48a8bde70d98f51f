/*
 * Draws a pull-to-refresh header: a stroked circle at the view centre, eight dots around it, and
 * one status line of text below. The PtrUIHandler callbacks drive it. onUIPositionChange records
 * the pull distance, picks refreshState, scrubs an alpha animator that reveals the dots one by
 * one, and invalidates. onDraw turns that distance into a fade for the circle and text and draws
 * the text for the current state. onUIRefreshBegin starts an endless rotation of the dots, and
 * onUIRefreshComplete and onUIReset cancel it and hide the dots again. RefreshTimeHelper supplies
 * the last-refresh text; it is loaded on attach and saved on detach.
 */
package com.meizu.flyme.weather.widget;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.meizu.flyme.weather.R;
import com.meizu.ptrpullrefreshlayout.Listener.ScrollOffsetListener;
import com.meizu.ptrpullrefreshlayout.PtrFrameLayout;
import com.meizu.ptrpullrefreshlayout.PtrUIHandler;
import com.meizu.ptrpullrefreshlayout.indicator.PtrIndicator;
import com.meizu.ptrpullrefreshlayout.util.RefreshTimeHelper;

import java.lang.reflect.Field;

public class SunAnimHeader extends View implements PtrUIHandler{
    /**
     * Each state has its own bit, but refreshState only ever holds one of them at a time, and the
     * switches in onDraw and drawArcView test it by equality.
     */
    private final int STATE_POSITION_CHANGE = 1;
    private final int STATE_REACH_ANIM_DISTANCE = 2;
    private final int STATE_REFRESHING = 4;
    private final int STATE_STOP_REFRESH = 8;

    /**
     * Rotation animator for the refreshing state. It is created only while this field is null, and
     * only onUIRefreshComplete sets it back to null.
     */
    private ValueAnimator mAnimSet;

    private boolean isNeedTransparent = false;
    private float mDegrees = 0;
    private int mAnimationDistance;//360度弧形圆环完成时的滑动距离
    private int mShowArcDistance;//展示进度环的最小滑动距离

    private RectF mCircleBounds = null;
    private Paint mPaint = null;
    private Paint mPaintArc = null;
    private int mCurrentScrollDistance = 0; // 当前滑动距离
    private float mCentX;
    private float mCentY;

    public static final String START_ANGLE_PROPERTY = "startAngle";
    public static final String SWEEP_ANGLE_PROPERTY = "sweepAngle";

    private float mStartAngle;
    private float mSweepAngle;

    private Paint mPaintArcBack = null;

    private float mRadius = 30; // 环形圆环半径
    private float mRingWidth = 5; // 环形圆环宽度

    private ScrollOffsetListener mScrollOffsetListener;
    private float mFontTop = 0;
    private float mTextBaseLineX = 0;
    private float mTextBaseLineY = 0;

    private String mTimeText; //最后刷新时间
    private String mPullToRefreshText; //提示语：可以刷新
    private String mReleaseToRefreshText; //提示语：松开可以刷新
    private String mIsRefreshingText; //提示语：正在刷新

    private int refreshState;
    /**
     * Cached reflective handle shared by all instances, so the class lookup in hasFlymeFeature
     * runs only until it first succeeds.
     */
    private static Field mShellHapticFeedBackMotor;

    public SunAnimHeader(Context context) {
        this(context, null);
    }

    /**
     * The helper must exist before the other setup runs. init(context) must come before init(),
     * because init() reads mSunStrokeWidth from it and then replaces the mPaint built there.
     */
    public SunAnimHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshTimeHelper = new RefreshTimeHelper(context);
        init(context);
        init();
    }

    public RefreshTimeHelper getRefreshTimeHelper() {
        return mRefreshTimeHelper;
    }

    /**
     * Returns the header to its idle look: cancels the rotation, makes all eight dots transparent,
     * zeroes the rotation angle and hides the view. mAnimSet is cancelled here but not cleared.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        refreshState = 0;
        refreshState = STATE_POSITION_CHANGE;
        if (mAnimSet != null) {
            mAnimSet.cancel();
        }
        for (Paint isPt : squarePaints) {
            isPt.setAlpha(0);
        }
        mDegrees = 0;
        setVisibility(GONE);
    }

    /**
     * Chooses the text shown while pulling. If there is no stored key or no stored time, it falls
     * back to the pull-to-refresh prompt; otherwise it shows the helper's last-time string. It
     * also makes the view visible, undoing onUIReset.
     */
    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (TextUtils.isEmpty(mRefreshTimeHelper.getLastRefreshTimeKey())
                || mRefreshTimeHelper.getLastRefreshTime() == null) {
            mTimeText = mPullToRefreshText;
        } else {
            mTimeText = mRefreshTimeHelper.getLastTime();
        }
        refreshState = STATE_POSITION_CHANGE;
        setVisibility(View.VISIBLE);
    }

    /**
     * Starts the spinning dots only if no animator is held. A repeated begin while one is running
     * therefore keeps the same animator rather than stacking a second one.
     */
    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (mAnimSet == null) {
            mAnimSet = createRefreshAnimator();
            mAnimSet.start();
        }
        refreshState = STATE_REFRESHING;
    }

    /**
     * Stores the new refresh time through the helper, then stops the spin and blanks the dots.
     * Nulling mAnimSet lets the next onUIRefreshBegin build a fresh animator.
     */
    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        refreshState = STATE_STOP_REFRESH;
        mRefreshTimeHelper.updateRefreshTime();
        if (mAnimSet != null) {
            mAnimSet.cancel();
            for (Paint isPt : squarePaints) {
                isPt.setAlpha(0);
            }
        }
        mAnimSet = null;
    }

    /**
     * Runs on every change in pull position and is the main state machine.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        mCurrentScrollDistance = ptrIndicator.getCurrentPosY();
        if (mScrollOffsetListener != null) {
            mScrollOffsetListener.updateScrollOffset(mCurrentScrollDistance);
        }
        // Rules by distance. At zero the state always returns to POSITION_CHANGE. Below
        // mAnimationDistance it returns to POSITION_CHANGE when the pull is growing, or when not
        // refreshing or stopping, so a retracting header keeps its refreshing text. At exactly
        // mAnimationDistance neither branch runs and the state is kept.
        if (mCurrentScrollDistance == 0) {
            refreshState = STATE_POSITION_CHANGE;
        } else if (mCurrentScrollDistance < mAnimationDistance) {
            if ((ptrIndicator.getCurrentPosY() - ptrIndicator.getLastPosY()) > 0 || (refreshState != STATE_REFRESHING && refreshState != STATE_STOP_REFRESH)) {
                refreshState = STATE_POSITION_CHANGE;
            }
        } else if (mCurrentScrollDistance > mAnimationDistance) {
            // Entering REACH_ANIM_DISTANCE happens once per crossing, because the state test
            // blocks a repeat. That makes all dots opaque and fires the haptic pulse once instead
            // of on every move.
            if (refreshState != STATE_REFRESHING && refreshState != STATE_STOP_REFRESH && refreshState != STATE_REACH_ANIM_DISTANCE) {
                refreshState = STATE_REACH_ANIM_DISTANCE;
                for(Paint pt :squarePaints){
                    pt.setAlpha(255);
                }

                // Perform a vibrate
                try {
                    // Haptic feedback with this constant is sent only when the reflective flag
                    // reads true. Any exception is swallowed, so a missing feature never
                    // interrupts the pull.
                    if(hasFlymeFeature()) {
                        performHapticFeedback(21020);
                    }
                } catch(Exception e) {
                }
            }
        }
        // A pull back to zero also hides the view and clears the dots through onUIReset.
        if (mCurrentScrollDistance == 0) {
            onUIReset(frame);
        }
        // The alpha animator is never started; it is built lazily and only scrubbed by setting its
        // play time.
        if (mSunCircleAnimator == null) {
            mSunCircleAnimator = createAlphaAnimator();
        }
        // The play time is the distance minus 168. With the 108 ms duration, distances from 168 to
        // 276 cover the whole reveal. For example, distance 222 gives time 54 and fraction 0.5, so
        // dots 0 to 3 are opaque and dot 4 is at alpha 0.
        mSunCircleAnimator.setCurrentPlayTime(mCurrentScrollDistance - 168);
        invalidate();
    }

    /**
     * Reads sizes and strings from resources and builds the text and ring paints. Field
     * initialisers such as mTextColor and mForegroundColor have already run, so their values are
     * usable here.
     */
    private void init(Context context) {
        mAnimationDistance = context.getResources().getDimensionPixelOffset(R.dimen.ptr_pullRefresh_holdheight);
        mShowArcDistance = context.getResources().getDimensionPixelOffset(R.dimen.ptr_pullRefresh_showarcheight);

        mRadius = context.getResources().getDimension(R.dimen.ptr_pullRefresh_radius);
        mRingWidth = context.getResources().getDimension(R.dimen.ptr_pullRefresh_ringwidth);
        mTextSize = context.getResources().getDimensionPixelOffset(R.dimen.ptr_pullRefresh_textsize);
        mTextMarginTop = context.getResources().getDimensionPixelOffset(R.dimen.ptr_pullRefresh_textmargintop);

        mPullToRefreshText = context.getResources().getString(R.string.ptr_pull_refresh);
        mTimeText = mPullToRefreshText;
        mIsRefreshingText = context.getResources().getString(R.string.ptr_is_Refreshing);
        mReleaseToRefreshText = context.getResources().getString(R.string.ptr_go_Refreshing);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mTextColor);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mTextSize);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(context.getResources().getDimension(R.dimen.pull_refresh_text_size));

        mPaintArc = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintArc.setAntiAlias(true);
        mPaintArc.setColor(Color.parseColor("#FF09FF"));
        mPaintArc.setStyle(Paint.Style.STROKE);
        mPaintArc.setStrokeCap(Paint.Cap.ROUND);
        mPaintArc.setStrokeWidth(mRingWidth);

        mPaintArcBack = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintArcBack.setAntiAlias(true);
        mPaintArcBack.setColor(mPaintArcBackDefaultColor);
        mPaintArcBack.setStyle(Paint.Style.STROKE);
        mPaintArcBack.setStrokeWidth(mRingWidth);

        mNewForegroundColor = mForegroundColor;
        mNewForegroundColorAlpha = Color.alpha(mNewForegroundColor);
        mNewPaintArcBackColor = mPaintArcBackDefaultColor;
        mNewPaintArcBackColorAlpha = Color.alpha(mNewPaintArcBackColor);
        mTextColorAlpha = Color.alpha(mTextColor);
        // mFontTop is the positive ascent of this first mPaint at mTextSize. It is measured before
        // init() replaces mPaint, and initRect uses it to place the text baseline.
        mFontTop = -mPaint.getFontMetrics().ascent;

        mSquareWidth = context.getResources().getDimension(R.dimen.sun_square_width);
        mSquareDistance = context.getResources().getDimension(R.dimen.sun_square_distance);
        mSunCircleRadius = context.getResources().getDimension(R.dimen.sun_circle_radius);
        mSunStrokeWidth = context.getResources().getDimension(R.dimen.sun_stroke_width);

    }

    /**
     * Recomputes the geometry on every layout pass. Before the first one, mCircleBounds is null
     * and onDraw skips the text.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        initRect();
    }

    /**
     * mCentX adds getLeft() to half the width. mCentY sits mRadius above the vertical middle. The
     * text baseline is placed below the ring: centre plus radius, plus ring width, plus margin,
     * plus ascent.
     */
    private void initRect() {
        mCircleBounds = new RectF();
        mCentX = getWidth() / 2 + getLeft();
        mCentY = getHeight() / 2 - mRadius;
        mCircleBounds.left = mCentX - mRadius - mRingWidth / 2;
        mCircleBounds.top = mCentY - mRadius - mRingWidth / 2;
        mCircleBounds.right = mCentX + mRadius + mRingWidth / 2;
        mCircleBounds.bottom = mCentY + mRadius + mRingWidth / 2;
        mTextBaseLineX = getWidth() / 2;
        mTextBaseLineY = (mCentY + mRadius + mRingWidth + mTextMarginTop + mFontTop);
    }

    private float mSunCircleRadius;
    private float mSunStrokeWidth;


    private Matrix mFadingMatrix;
    private Shader mFadingShader;
    private Paint mFadingPaint;
    private float mFadingLenght;
    private Paint mTextPaint;

    /**
     * Text fades with pull progress. Below mShowArcDistance the percent is 0, between the two
     * distances it is linear, and above mAnimationDistance it is 360. For example, show 100, anim
     * 300 and distance 200 give percent 180 and alpha 127. The integer division needs the two
     * distances to differ.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int percent = 0;
        if (mCurrentScrollDistance <= mAnimationDistance && mCurrentScrollDistance >= mShowArcDistance) {
            percent = (mCurrentScrollDistance - mShowArcDistance) * 360 / (mAnimationDistance - mShowArcDistance);
        } else if (mCurrentScrollDistance >= mShowArcDistance && mCurrentScrollDistance > mAnimationDistance) {
            percent = 360;
        }
        float alphaPercent = percent / 360f;
        // mPaint is also the circle's stroke paint after init(), so this alpha fades the sun
        // circle along with the text.
        mPaint.setAlpha((int) (alphaPercent * 255));
        mTextPaint.setAlpha((int) (alphaPercent * 255));

        // The sun is drawn before the text and whether or not layout has run; only the text
        // depends on mCircleBounds.
        drawSun(canvas);
        if (mCircleBounds != null) {
            switch (refreshState) {
                case STATE_POSITION_CHANGE:
                    canvas.drawText(mTimeText, mTextBaseLineX, mTextBaseLineY + mSunCircleRadius, mTextPaint);
                    break;
                case STATE_REACH_ANIM_DISTANCE:
                    canvas.drawText(mReleaseToRefreshText, mTextBaseLineX, mTextBaseLineY + mSunCircleRadius, mTextPaint);
                    break;
                case STATE_REFRESHING:
                case STATE_STOP_REFRESH:
                    canvas.drawText(mIsRefreshingText, mTextBaseLineX, mTextBaseLineY + mSunCircleRadius, mTextPaint);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Scales the unit-height gradient to mFadingLenght pixels. With DST_OUT, the rect removes
     * existing pixels in proportion to the gradient's alpha: fully at the top, falling to nothing
     * at the bottom.
     */
    private void drawHorizotalFading(Canvas canvas) {
        mFadingMatrix.setScale(1, mFadingLenght);
        mFadingShader.setLocalMatrix(mFadingMatrix);
        Paint test = new Paint();
        test.setColor(Color.BLACK);
        test.setTextSize(30);
        int textTop = getHeight() / 2;
        canvas.drawText("112222222222222222222222222222222222222222222222222222222222222222222222222222221", 0, textTop, test);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mFadingPaint);
        canvas.restore();
    }

    /**
     * One paint per dot. Index i is drawn at i times 45 degrees plus mDegrees, and the alpha
     * animator reveals the dots in index order.
     */
    Paint[] squarePaints;

    int squareColor;
    private RefreshTimeHelper mRefreshTimeHelper;

    /**
     * Builds the dot paints and the fading shader, and replaces mPaint with a black stroke of
     * mSunStrokeWidth for the circle.
     */
    private void init() {
        squarePaints = new Paint[8];
        squareColor = Color.BLACK;

        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mSunStrokeWidth);
        mPaint.setAntiAlias(true);
        for (int i = 0; i < 8; i++) {
            squarePaints[i] = new Paint();
            squarePaints[i].setAntiAlias(true);
            squarePaints[i].setColor(squareColor);
            // Dots start transparent, so nothing shows around the circle until the pull reveals
            // them.
            squarePaints[i].setAlpha(0);
        }
        squarePaints[0].setTextAlign(Paint.Align.CENTER);
        squarePaints[1].setTextAlign(Paint.Align.CENTER);
        squarePaints[2].setTextAlign(Paint.Align.CENTER);
        squarePaints[3].setTextAlign(Paint.Align.CENTER);
        squarePaints[4].setTextAlign(Paint.Align.CENTER);
        squarePaints[5].setTextAlign(Paint.Align.CENTER);
        squarePaints[6].setTextAlign(Paint.Align.CENTER);
        squarePaints[7].setTextAlign(Paint.Align.CENTER);

        mFadingMatrix = new Matrix();
        // Vertical gradient from opaque black at y 0 to transparent at y 1, clamped beyond.
        // drawHorizotalFading stretches it with mFadingMatrix.
        mFadingShader = new LinearGradient(0, 0, 0, 1, Color.BLACK, 0,
                Shader.TileMode.CLAMP);
        mFadingPaint = new Paint();
        mFadingPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mFadingPaint.setShader(mFadingShader);

        mFadingLenght = 1000;

    }

    /**
     * Turns mDegrees from 0 to 360 every second, linearly and without end. Each frame invalidates,
     * so drawSun turns all eight dots together by one full revolution per second.
     */
    private ValueAnimator createRefreshAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 360);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mDegrees = (float) valueAnimator.getAnimatedValue();

                invalidate();
            }
        });

        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        return valueAnimator;
    }


    /**
     * Each drawSquare call restores the latest save and saves again. That means every dot starts
     * from the unrotated state saved here, and the rotations do not add up across calls.
     */
    private void drawSun(Canvas canvas) {

        canvas.save();
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mSunCircleRadius, mPaint);
        canvas.save();
        drawSquare(canvas, squarePaints[0], mDegrees);
        drawSquare(canvas, squarePaints[1], 45 + mDegrees);
        drawSquare(canvas, squarePaints[2], 90 + mDegrees);
        drawSquare(canvas, squarePaints[3], 135 + mDegrees);
        drawSquare(canvas, squarePaints[4], 180 + mDegrees);
        drawSquare(canvas, squarePaints[5], 225 + mDegrees);
        drawSquare(canvas, squarePaints[6], 270 + mDegrees);
        drawSquare(canvas, squarePaints[7], 315 + mDegrees);
    }


    private float mSquareWidth;
    private float mSquareDistance;

    /**
     * Rotates around the view centre, then moves to the point mSquareDistance straight above it,
     * so the dot of radius 6 lands on a circle around the sun at the given angle.
     */
    private void drawSquare(Canvas canvas, Paint paint, float degrees) {
        canvas.rotate(degrees, getWidth() / 2, getHeight() / 2);
        canvas.translate(getWidth() / 2, getHeight() / 2 - mSquareDistance);
        canvas.drawCircle(0, 0, 6, paint);
        canvas.restore();
        canvas.save();
    }

    private final int mPaintArcBackDefaultColor = 0x26000000; // 进度条背景色

    private ValueAnimator mSunCircleAnimator;

    private final long LOADING_ANIM_DURATION = 1760;
    private int mForegroundColor = 0xff54ae56;
	private int mTextColor = 0x7f000000; // 文字颜色

    /**
     * Ring version of the header. The background ring always spans 360 degrees from the top, at
     * -90, with its alpha scaled by progress. The foreground arc sweeps percent degrees while
     * pulling and uses the animated angles while refreshing.
     */
    private void drawArcView(Canvas canvas) {
        mPaintArc.setAlpha(mNewForegroundColorAlpha);
        mPaintArcBack.setAlpha(mNewPaintArcBackColorAlpha);
        mPaint.setAlpha(mTextColorAlpha);

        // Same percent rule as onDraw. For example, show 100, anim 300 and distance 250 give
        // percent 270, a three-quarter arc.
        int percent = 0;
        //进度环第一次出现逻辑
        if (mCurrentScrollDistance <= mAnimationDistance && mCurrentScrollDistance >= mShowArcDistance) {
            percent = (mCurrentScrollDistance - mShowArcDistance) * 360 / (mAnimationDistance - mShowArcDistance);
        } else if (mCurrentScrollDistance >= mShowArcDistance && mCurrentScrollDistance > mAnimationDistance) {
            percent = 360;
        }
        //进度环背景色改变
        float alphaPercent = percent / 360f;
        mPaintArcBack.setAlpha((int) (alphaPercent * mNewPaintArcBackColorAlpha));

        if (mCircleBounds != null) {
            canvas.drawArc(mCircleBounds, -90, 360, false, mPaintArcBack);
            // 用正确的比例动态改变倒计时的进度环的角度
            switch (refreshState) {
                case STATE_POSITION_CHANGE:
                    mPaintArc.setAlpha((int) (mNewForegroundColorAlpha * alphaPercent));
                    mPaint.setAlpha((int) (mTextColorAlpha * alphaPercent));
                    canvas.drawText(mTimeText, mTextBaseLineX, mTextBaseLineY, mPaint);
                    canvas.drawArc(mCircleBounds, -90, percent, false, mPaintArc);
                    break;
                case STATE_REACH_ANIM_DISTANCE:
                    canvas.drawText(mReleaseToRefreshText, mTextBaseLineX, mTextBaseLineY, mPaint);
                    canvas.drawArc(mCircleBounds, -90, percent, false, mPaintArc);
                    break;
                case STATE_REFRESHING:
                    canvas.drawArc(mCircleBounds, mStartAngle, mSweepAngle, false, mPaintArc);
                    canvas.drawText(mIsRefreshingText, mTextBaseLineX, mTextBaseLineY, mPaint);
                    break;
                case STATE_STOP_REFRESH:
                    mPaintArc.setAlpha((int) (mNewForegroundColorAlpha * alphaPercent));
                    mPaint.setAlpha((int) (mTextColorAlpha * alphaPercent));
                    canvas.drawArc(mCircleBounds, mStartAngle, mSweepAngle, false, mPaintArc);
                    canvas.drawText(mIsRefreshingText, mTextBaseLineX, mTextBaseLineY, mPaint);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Base colours and alphas remembered separately, so that scaling alpha by progress can start
     * from the set alpha each frame rather than from the last scaled value.
     */
    private int mNewForegroundColor;
    private int mNewForegroundColorAlpha;
    private int mNewPaintArcBackColor;
    private int mNewPaintArcBackColorAlpha;
    private int mTextColorAlpha;
    private int mTextMarginTop = 30; //文字与进度环之间的上边距
    private int mTextSize = 40;

    /**
     * Recolours mTextPaint only. onDraw overwrites that paint's alpha on every frame with the
     * progress alpha, so the colour's own alpha is kept only in mTextColorAlpha.
     */
    public void setTextColor(int color) {
        mTextColor = color;
        mTextColorAlpha = Color.alpha(mTextColor);
        if (mTextPaint != null) {
            mTextPaint.setColor(mTextColor);
        }
    }

    public int getTextColor() {
        return mTextColor;
    }

    /**
     * 设置进度环颜色
     *
     * @see #getPaintArcColor()
     */
    public void setPaintArcColor(int color) {
        if (mPaintArc != null) {
            mPaintArc.setColor(color);
            mNewForegroundColor = color;
            mNewForegroundColorAlpha = Color.alpha(mNewForegroundColor);
        }
    }

    /**
     * 获取进度环颜色
     *
     * @see #setPaintArcColor(int)
     */
    public int getPaintArcColor() {
        return mNewForegroundColor;
    }

    /**
     * 设置进度环背景色
     *
     * @param color - 背景色，传正常color，透明度设置有效
     * @see #getPaintArcBackColor()
     * @see #resetRingColor()
     */
    public void setPaintArcBackColor(int color) {
        if (mPaintArcBack != null) {
            mPaintArcBack.setColor(color);
            mNewPaintArcBackColor = color;
            mNewPaintArcBackColorAlpha = Color.alpha(mNewPaintArcBackColor);
        }
    }

    /**
     * 获取进度环背景色
     *
     * @see #setPaintArcBackColor(int)
     * @see #resetRingColor()
     */
    public int getPaintArcBackColor() {
        return mNewPaintArcBackColor;
    }

    /**
     * 恢复进度环初始化颜色
     *
     * @see #setPaintArcColor(int)
     * @see #getPaintArcColor()
     * @see #setPaintArcBackColor(int)
     * @see #getPaintArcBackColor()
     * @deprecated 没用
     */
    @Deprecated
    public void resetRingColor() {
        if (mPaintArc != null && mPaintArcBack != null) {
            mPaintArc.setColor(mForegroundColor);
            mPaintArcBack.setColor(mPaintArcBackDefaultColor);
            mNewForegroundColor = mForegroundColor;
            mNewPaintArcBackColor = mPaintArcBackDefaultColor;
            mNewForegroundColorAlpha = Color.alpha(mNewForegroundColor);
            mNewPaintArcBackColorAlpha = Color.alpha(mNewPaintArcBackColor);
        }
    }

    /**
     * Drives the startAngle and sweepAngle properties on this view. Over each 1760 ms cycle the
     * start goes from -90 through 330 to 630, two full turns, while the sweep goes from 0.2
     * through -150 back to 0, so the arc grows backwards and shrinks again.
     */
    private Animator createLoadingAnimator() {
        PropertyValuesHolder startAngle = PropertyValuesHolder.ofKeyframe(START_ANGLE_PROPERTY,
                Keyframe.ofFloat(0.0f, -90f), Keyframe.ofFloat(0.5f, 330f), Keyframe.ofFloat(1.0f, 630f));
        PropertyValuesHolder sweepAngle = PropertyValuesHolder.ofFloat(SWEEP_ANGLE_PROPERTY, 0.2f, -150f, 0f);
        ObjectAnimator loadingAnimator = ObjectAnimator.ofPropertyValuesHolder(this, startAngle, sweepAngle);
        loadingAnimator.setDuration(LOADING_ANIM_DURATION);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        return loadingAnimator;
    }


    private final long BEFORE_LOADING_ANIM_DURATION = 1120;

    /**
     * The int range is not read; the listener uses only the animated fraction. It is scrubbed
     * through setCurrentPlayTime from onUIPositionChange.
     */
    private ValueAnimator createAlphaAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 255);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Splits the fraction into 8 steps, one per ray. For example, fraction 0.3 gives
                // frac 2.4 and index 2: rays 0 and 1 are fully opaque, ray 2 gets alpha 102 and ray 3 is
                // cleared.
                float frac = valueAnimator.getAnimatedFraction() / (1 / 8f);

                int index = (int) frac;

                // At fraction 1.0 the index is 8, so the loop makes all eight opaque. The two
                // guards below keep array access within 0 to 7.
                if (index != 0) {
                    for (int i = 0; i < index; i++) {
                        squarePaints[i].setAlpha(255);
                    }
                }
                if (index < 8) {
                    squarePaints[index].setAlpha((int) (255 * (frac - index)));
                }
                if (index < 7) {
                    squarePaints[index + 1].setAlpha(0);
                }
            }
        });
        valueAnimator.setDuration(108);
        valueAnimator.setInterpolator(new LinearInterpolator());
        return valueAnimator;
    }

    private float getSweepAngle() {
        return mSweepAngle;
    }

    private void setSweepAngle(float mSweepAngle) {
        this.mSweepAngle = mSweepAngle;
    }

    private float getStartAngle() {
        return mStartAngle;
    }

    /**
     * Only the start-angle setter invalidates. During the loading animation both properties update
     * on each frame, so one redraw per frame is enough.
     */
    private void setStartAngle(float mStartAngle) {
        this.mStartAngle = mStartAngle;
        invalidate();
    }
    /**
     * Height is always mAnimationDistance resolved against the parent's spec, and width comes from
     * the spec size. The header's full height therefore equals the pull distance at which it
     * reaches the ready state.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = mAnimationDistance;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * UNSPECIFIED and EXACTLY both return the spec size. AT_MOST returns the smaller of the two,
     * for example a limit of 500 and a size of 300 gives 300.
     */
    public static int resolveSize(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = specSize < size ? specSize : size;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    /**
     * Loads the stored last-refresh time when attached, and onDetachedFromWindow writes it back,
     * so the time text persists between attachments.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mRefreshTimeHelper.readRefreshTimeFromSh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mRefreshTimeHelper.saveRefreshTimeToSh();
    }

    public void setPullRefreshLayoutListener(ScrollOffsetListener listener) {
        mScrollOffsetListener = listener;
    }

    /**
     * A null argument leaves that text unchanged. A new pull text also resets mTimeText, which
     * onUIRefreshPrepare may later replace with the last time.
     */
    public void setRefreshText(String pullToRefresh, String releaseToRefresh, String refreshing){
        if(pullToRefresh != null) {
            mPullToRefreshText = pullToRefresh;
            mTimeText = mPullToRefreshText;
        }
        if(releaseToRefresh != null) {
            mReleaseToRefreshText = releaseToRefresh;
        }
        if(refreshing != null) {
            mIsRefreshingText = refreshing;
        }
    }

    /**
     * When smooth is true, color is ignored and black is applied. Paint.setColor also sets alpha,
     * so the dots take the colour's alpha until the next reveal or reset overwrites it.
     */
    public void setSunColor(final int color, final boolean smooth) {
        final int targetColor = smooth ? Color.BLACK : color;
        for (Paint paint : squarePaints) {
            paint.setColor(targetColor);
        }
        if (mPaint != null) {
            mPaint.setColor(targetColor);
        }
        if (mTextPaint != null) {
            mTextPaint.setColor(targetColor);
        }
    }

    /**
     * Reads a static boolean by reflection; the null argument is allowed because the field is
     * static. Any failure, such as the class not being present, results in false.
     */
    private boolean hasFlymeFeature() {
        boolean b = false;
        try {
            if (mShellHapticFeedBackMotor == null) {
                Class<?> c = Class.forName("flyme.config.FlymeFeature");
                mShellHapticFeedBackMotor = c
                        .getDeclaredField("SHELL_HAPTICFEEDBACK_MOTOR");
            }
            b = mShellHapticFeedBackMotor.getBoolean(null);
        } catch(Exception e) {

        }

        return b;
    }
}
