/*
 * Shows a Lottie animation with a status caption beneath it in a pull-to-refresh header, driven by
 * PtrFrameLayout's PtrUIHandler callbacks. While the header is pulled, onUIPositionChange maps the
 * pull distance onto the paused pull-down animation's progress. Past the refresh offset, it
 * switches to the release-to-refresh caption with one haptic pulse. In the loading state, it
 * scrubs the animation from 0 to 1 as the header springs back to its rest offset, then switches to
 * the looping composition. Both compositions come from LottieCompositionUtils and must already be
 * loaded for the animation steps to run.
 */
package com.meizu.flyme.weather.modules.home.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.meizu.flyme.weather.util.Device;
import com.meizu.ptrpullrefreshlayout.PtrFrameLayout;
import com.meizu.ptrpullrefreshlayout.PtrUIHandler;
import com.meizu.ptrpullrefreshlayout.indicator.PtrIndicator;

import lecho.lib.hellocharts.util.ChartUtils;

/**
 * 下拉刷新热区的view，顶部的loading动画
 *
 */

public class PullRefreshLoadingView extends LottieAnimationView implements PtrUIHandler {

    /* 待刷新状态 */
    private static final int PTR_STATUS_READY_TO_REFRESH = 5;

    public static final int DEFAULT_FONT_SIZE = 12;
    public static final int DEFAULT_FONT_COLOR = 0x40000000;
    public static final int DEFAULT_TEXT_MARGIN_BOTTOM = 16;
    /* 下拉时进度开始计算前要留出的空间 */
    public static final int DEFAULT_EXTRA_SPACE = 106;
    private int mFontSize = 0;
    private int mFontColor = DEFAULT_FONT_COLOR;
    private int mTextBaseline = 0;
    private int mHalfWidth = 0;
    private int mTextBottomMargin = 0;
    private TextPaint mTextPaint;

    private String mPullToRefreshText;
    private String mReleaseToRefreshText;
    private String mRefreshingText;
    private String mRefreshCompleteText;

    /* 下拉进度开始前的偏移，第一次下拉阈值 */
    private int mExtraSpaceForVisibleAnim = 0;
    /* 进入刷新状态后第一次记录的 y 坐标 */
    private int mLastLoadingReleaseY = -1;
    /* 当前状态，决定绘制的提示文字 */
    private byte mStatus;
    /**
     * Set once the haptic pulse for the current pull has fired; it is cleared whenever the status
     * leaves ready-to-refresh, so the next pull past the threshold can vibrate again.
     */
    private boolean hasAlarmed = false;
    boolean hapticDisabled = false;

    public PullRefreshLoadingView(Context context) {
        this(context, null);
    }

    public PullRefreshLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshLoadingView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must run before the paint is built, because it computes the mFontSize used for the text
        // size below.
        initSize(context);

        setScaleType(ImageView.ScaleType.FIT_CENTER);

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(mFontColor);
        mTextPaint.setTextSize(mFontSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    private void initSize(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mFontSize = ChartUtils.sp2px(density, DEFAULT_FONT_SIZE);
        mTextBottomMargin = ChartUtils.dp2px(density, DEFAULT_TEXT_MARGIN_BOTTOM);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if(layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Reserves room for one line of caption text plus its bottom margin, in both the height
        // and the bottom padding, so the animation is drawn above the caption.
        layoutParams.height += (mFontSize + mTextBottomMargin);
        setLayoutParams(layoutParams);
        setPadding(getPaddingLeft(), getPaddingTop(),
                getPaddingRight(), getPaddingBottom() + mFontSize + mTextBottomMargin);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // cancel all animations
        cancelAnimation();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Loads the pull-down composition paused; onUIPositionChange then drives it through
        // setProgress instead of letting it play.
        if(LottieCompositionUtils.getPrepareComposition() != null) {
            setComposition(LottieCompositionUtils.getPrepareComposition());
            loop(false);
            pauseAnimation();
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Clearing the recorded release Y lets the next refresh record a fresh one.
        mLastLoadingReleaseY = -1;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        //判断所处状态
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE && indicator.isOverOffsetToRefresh()) {
            // Uses this view's own status value so that onDraw shows the release caption;
            // invalidate is needed because changing mStatus alone does not trigger a redraw.
            mStatus = PTR_STATUS_READY_TO_REFRESH;
            //松手提示效果
            performVibratorIfNeeded();
            invalidate();
        } else {
            //更新状态
            hasAlarmed = false;
            mStatus = status;
        }

        //设置view的进度
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            if(indicator.getCurrentPosY() < indicator.getOffsetToRefresh()) {
                // Progress starts only after the first mExtraSpaceForVisibleAnim pixels of pull
                // and reaches 1 at the refresh offset. For example, with that space at 190 and an
                // offset of 400, a pull to 295 gives 105 / 210 = 0.5, and anything up to 190 gives
                // 0. The result is meaningful only while the offset exceeds the space.
                int progressYOffset = indicator.getCurrentPosY() - mExtraSpaceForVisibleAnim;
                float progressValue = (float) (progressYOffset >= 0 ? progressYOffset : 0) /
                        (indicator.getOffsetToRefresh() - mExtraSpaceForVisibleAnim);
                setProgress(progressValue);
            } else {
                // At or beyond the refresh offset, the animation stays on its last frame.
                setProgress(1);
            }
        }

        //复位播放loop
        if(status == PtrFrameLayout.PTR_STATUS_LOADING) {
            final int currentPos = indicator.getCurrentPosY();
            // The first loading callback only records where the header was released.
            if(mLastLoadingReleaseY == -1) {
                mLastLoadingReleaseY = currentPos;
            } else {
                // While the header moves back from the release point toward the refresh offset,
                // progress runs from 0 to 1; e.g. released at 500 with an offset of 400, a
                // position of 450 gives (500 - 450) / 100 = 0.5. Once the position equals the
                // offset or rises above the release point, the looping animation starts.
                if (currentPos != indicator.getOffsetToRefresh() && currentPos <= mLastLoadingReleaseY) {
                    final int totalOffsetY = mLastLoadingReleaseY - indicator.getOffsetToRefresh();
                    setProgress((float) (mLastLoadingReleaseY - currentPos) / totalOffsetY);
                    return;
                }
                playLoadingLoopAnim();
            }
        }
    }

    /**
     * Does nothing if the loop composition has not finished loading; otherwise it restarts that
     * composition from its first frame, looping.
     */
    public void playLoadingLoopAnim() {
        if(LottieCompositionUtils.getLoopComposition() != null) {
            loop(true);
            setComposition(LottieCompositionUtils.getLoopComposition());
            setProgress(0);
            playAnimation();
        }
    }

    private void performVibratorIfNeeded() {
        // Vibrates at most once per crossing, only where Device.hasFlymeFeature() holds and
        // hapticDisabled is false, and posts the feedback call to run on the view's message queue.
        if (!hasAlarmed && Device.hasFlymeFeature() && !hapticDisabled) {
            post(new Runnable() {
                @Override
                public void run() {
                    performHapticFeedback(21020);
                }
            });
            hasAlarmed = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The baseline is placed so the font's lowest extent ends mTextBottomMargin above the
        // bottom edge, inside the padding added by initSize.
        mTextBaseline = getMeasuredHeight() - mTextPaint.getFontMetricsInt().bottom
                - mTextBottomMargin;
        mHalfWidth = getMeasuredWidth() / 2;

        // Recomputed on each measure, so before the first measure it is 0 and progress counts from
        // the very top of the pull.
        mExtraSpaceForVisibleAnim = DEFAULT_EXTRA_SPACE + mTextBottomMargin + mFontSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws the caption for the current status, centred horizontally; other statuses draw no
        // text. The strings come from setRefreshText, which should be called before the header is
        // first pulled.
        switch (mStatus) {
            case PtrFrameLayout.PTR_STATUS_PREPARE:
                canvas.drawText(mPullToRefreshText, mHalfWidth, mTextBaseline, mTextPaint);
                break;
            case PtrFrameLayout.PTR_STATUS_LOADING:
                canvas.drawText(mRefreshingText, mHalfWidth, mTextBaseline, mTextPaint);
                break;
            case PtrFrameLayout.PTR_STATUS_COMPLETE:
                canvas.drawText(mRefreshCompleteText, mHalfWidth, mTextBaseline, mTextPaint);
                break;
            case PTR_STATUS_READY_TO_REFRESH:
                canvas.drawText(mReleaseToRefreshText, mHalfWidth, mTextBaseline, mTextPaint);
                break;
            default:
                break;
        }
    }

    public void setRefreshText(String pullToRefreshText, String releaseToRefreshText,
                               String refreshingText, String refreshCompleteText) {
        this.mPullToRefreshText = pullToRefreshText;
        this.mReleaseToRefreshText = releaseToRefreshText;
        this.mRefreshingText = refreshingText;
        this.mRefreshCompleteText = refreshCompleteText;
    }

    public interface OnJsonPrepareListener {
        void onJsonPrepareFinish();
    }
}
