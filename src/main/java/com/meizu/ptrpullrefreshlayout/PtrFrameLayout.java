/*
 * The status field and the PtrIndicator are the state every step shares. dispatchTouchEvent feeds
 * finger moves to movePos, scrollHeaderTo feeds animated positions to updatePos, and updatePos
 * moves both children, changes the status and notifies the handlers. The status runs INIT,
 * PREPARE, LOADING, COMPLETE and back to INIT; refreshComplete acts only in LOADING and
 * beginAutoRefresh only in INIT. Children must carry MarginLayoutParams, which onMeasure and
 * onLayout cast to.
 */
package com.meizu.ptrpullrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.meizu.ptrpullrefreshlayout.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container of a header (first child) and content (second child). Pulling the
 * content down moves both; released past the refresh offset it starts a refresh through the
 * PtrHandler and holds the header until refreshComplete, then springs back. Each stage and each
 * move goes to the PtrUIHandlers.
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * PREPARE is entered when the header first leaves the start or through beginAutoRefresh,
     * LOADING on a release past the refresh offset, COMPLETE through refreshComplete, and INIT
     * again once the header is back at the start.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * Ms for the scroll after a release; the longer DURATION_TO_CLOSE_HEADER is used for the
     * spring back after a completed refresh.
     */
    private static final int DURATION_TO_CLOSE = 200;
    private static final int DURATION_TO_CLOSE_HEADER = 1000;

    private byte mStatus = PTR_STATUS_INIT;
    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mPtrUIHandlers = new ArrayList<>();
    private final PtrIndicator mPtrIndicator = new PtrIndicator();

    private boolean mDisableWhenHorizontalMove = false;
    private boolean mPreventForHorizontal = false;
    private boolean mEnablePull = true;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Limits sendCancelEvent to one cancel per gesture; it is reset on each ACTION_DOWN.
     */
    private boolean mHasSentCancelEvent;
    private MotionEvent mLastMoveEvent;
    private ValueAnimator mScrollAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With two or more children the first is the header and the second the content. With only
        // one child there is no header, and dispatchTouchEvent then passes every touch straight
        // on.
        if (getChildCount() >= 2) {
            mHeaderView = getChildAt(0);
            mContent = getChildAt(1);
        } else if (getChildCount() == 1) {
            mContent = getChildAt(0);
        }
        if (mHeaderView != null) {
            // Moves the header to the end of the child order so it draws above the content.
            mHeaderView.bringToFront();
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler ptrUIHandler) {
        if (ptrUIHandler != null && !mPtrUIHandlers.contains(ptrUIHandler)) {
            mPtrUIHandlers.add(ptrUIHandler);
        }
    }

    /**
     * A move that goes more sideways than down is left to the children (e.g. a ViewPager).
     */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public void setEnablePull(boolean enable) {
        mEnablePull = enable;
    }

    public byte getStatus() {
        return mStatus;
    }

    public PtrIndicator getPtrIndicator() {
        return mPtrIndicator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChildWithMargins(mHeaderView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            // The header's vertical margins count in its height, which onLayout uses to hide the
            // header above the content.
            mPtrIndicator.setHeaderHeight(mHeaderView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin, lp.height);
            mContent.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = mPtrIndicator.getCurrentPosY();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            // The header sits its full height above the content's top. Example with no padding or
            // margins and a 120 px header: at position 0 its top is -120, so it is hidden; pulled
            // to 120, its top is 0.
            int top = paddingTop + lp.topMargin + offset - mPtrIndicator.getHeaderHeight();
            mHeaderView.layout(left, top, left + mHeaderView.getMeasuredWidth(), top + mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            int top = paddingTop + lp.topMargin + offset;
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || !mEnablePull || mContent == null || mHeaderView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mHasSentCancelEvent = false;
                mPreventForHorizontal = false;
                mDownX = e.getX();
                mDownY = e.getY();
                mPtrIndicator.onPressDown(e.getY());
                stopScroll();
                // The down goes on to the children too, but returning true keeps the rest of the
                // gesture coming here.
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                mLastMoveEvent = e;
                mPtrIndicator.onMove(e.getY());
                float offsetY = mPtrIndicator.getOffsetY();
                // The sideways check runs only while the header is at its start. Once a move
                // passes the touch slop and goes more sideways than down, the whole gesture is
                // left to the children.
                if (mDisableWhenHorizontalMove && !mPreventForHorizontal && !mPtrIndicator.hasLeftStartPosition()) {
                    float dx = Math.abs(e.getX() - mDownX);
                    float dy = Math.abs(e.getY() - mDownY);
                    if (dx > mTouchSlop && dx > dy) {
                        mPreventForHorizontal = true;
                    }
                }
                if (mPreventForHorizontal) {
                    return super.dispatchTouchEvent(e);
                }
                boolean moveDown = offsetY > 0;
                boolean canMoveUp = mPtrIndicator.hasLeftStartPosition();
                // A pull down from the start first asks the PtrHandler; when it says no, the
                // children get the move, for example to scroll their own list.
                if (moveDown && mPtrHandler != null && !mPtrIndicator.hasLeftStartPosition()
                        && !mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)) {
                    return super.dispatchTouchEvent(e);
                }
                // Any downward move is taken, but an upward one only while the header is out,
                // where it pushes the header back.
                if ((!moveDown && canMoveUp) || moveDown) {
                    movePos(offsetY);
                    return true;
                }
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPtrIndicator.onRelease();
                if (mPtrIndicator.hasLeftStartPosition()) {
                    onRelease();
                    // After a real drag the children get a cancel instead of the up, so they do
                    // not take the gesture for a tap.
                    if (mPtrIndicator.hasMovedAfterPressedDown()) {
                        sendCancelEvent();
                        return true;
                    }
                }
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void sendCancelEvent() {
        if (mHasSentCancelEvent || mLastMoveEvent == null) {
            return;
        }
        mHasSentCancelEvent = true;
        MotionEvent last = mLastMoveEvent;
        // Built from the last move's time and position, and recycled below because it was obtained
        // from the pool.
        MotionEvent cancel = MotionEvent.obtain(last.getDownTime(), last.getEventTime(),
                MotionEvent.ACTION_CANCEL, last.getX(), last.getY(), last.getMetaState());
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void movePos(float deltaY) {
        int to = mPtrIndicator.getCurrentPosY() + (int) deltaY;
        // Example: at 30, a move of -50 would give -20, which is clamped to POS_START, so a finger
        // cannot push the header above its start.
        if (to < PtrIndicator.POS_START) {
            to = PtrIndicator.POS_START;
        }
        updatePos(to);
    }

    private void updatePos(int to) {
        int change = to - mPtrIndicator.getCurrentPosY();
        // No change means no offsets and no callbacks.
        if (change == 0) {
            return;
        }
        mPtrIndicator.setCurrentPos(to);
        boolean isUnderTouch = mPtrIndicator.isUnderTouch();

        // Only INIT moves to PREPARE, so movement during a refresh or its spring back does not
        // start a new one.
        if (mPtrIndicator.hasJustLeftStartPosition() && mStatus == PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_PREPARE;
            // Handlers are called from a copy, so one may add handlers during its callback without
            // breaking the loop.
            for (PtrUIHandler handler : new ArrayList<>(mPtrUIHandlers)) {
                handler.onUIRefreshPrepare(this);
            }
        }
        if (mPtrIndicator.hasJustBackToStartPosition()) {
            tryToNotifyReset();
        }

        // Offsets shift the children without a new layout; onLayout places them from the same
        // current position, so a later layout keeps them where they are.
        if (mHeaderView != null) {
            mHeaderView.offsetTopAndBottom(change);
        }
        if (mContent != null) {
            mContent.offsetTopAndBottom(change);
        }
        invalidate();

        for (PtrUIHandler handler : new ArrayList<>(mPtrUIHandlers)) {
            handler.onUIPositionChange(this, isUnderTouch, mStatus, mPtrIndicator);
        }
        onPositionChange(isUnderTouch, mStatus, mPtrIndicator);
    }

    /**
     * Called after each move of the header, after the PtrUIHandlers.
     */
    protected void onPositionChange(boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
    }

    private void onRelease() {
        // Only a pull that is still PREPARE and was released past the refresh offset starts a
        // refresh; the UI handlers hear of it before the PtrHandler.
        if (mStatus == PTR_STATUS_PREPARE && mPtrIndicator.isOverOffsetToRefresh()) {
            mStatus = PTR_STATUS_LOADING;
            for (PtrUIHandler handler : new ArrayList<>(mPtrUIHandlers)) {
                handler.onUIRefreshBegin(this);
            }
            if (mPtrHandler != null) {
                mPtrHandler.onRefreshBegin(this);
            }
        }
        // While loading, including after a release during a running refresh, the header settles at
        // the refresh offset so it stays shown; otherwise it returns to the start.
        if (mStatus == PTR_STATUS_LOADING) {
            scrollHeaderTo(mPtrIndicator.getOffsetToRefresh(), DURATION_TO_CLOSE);
        } else {
            scrollHeaderTo(PtrIndicator.POS_START, DURATION_TO_CLOSE);
        }
    }

    /**
     * Shows the header refreshing, over duration ms, without asking the PtrHandler: the caller
     * fetches the data itself and ends with refreshComplete.
     */
    public void beginAutoRefresh(long duration) {
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        // Both stages are announced in turn, so the UI handlers see the same order as in a pull.
        mStatus = PTR_STATUS_PREPARE;
        for (PtrUIHandler handler : new ArrayList<>(mPtrUIHandlers)) {
            handler.onUIRefreshPrepare(this);
        }
        mStatus = PTR_STATUS_LOADING;
        for (PtrUIHandler handler : new ArrayList<>(mPtrUIHandlers)) {
            handler.onUIRefreshBegin(this);
        }
        scrollHeaderTo(mPtrIndicator.getOffsetToRefresh(), duration);
    }

    /**
     * Ends a refresh: the UI handlers are told and the header springs back.
     */
    public void refreshComplete() {
        // Outside LOADING this returns at once, so a second call changes nothing.
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : new ArrayList<>(mPtrUIHandlers)) {
            handler.onUIRefreshComplete(this);
        }
        // While the finger is down the header stays; on release, onRelease finds COMPLETE rather
        // than LOADING and scrolls the header to the start.
        if (mPtrIndicator.isUnderTouch()) {
            return;
        }
        // If the header is already at the start, no scroll will pass there, so the reset is sent
        // at once; otherwise updatePos sends it when the header arrives.
        if (mPtrIndicator.hasLeftStartPosition()) {
            scrollHeaderTo(PtrIndicator.POS_START, DURATION_TO_CLOSE_HEADER);
        } else {
            tryToNotifyReset();
        }
    }

    private void tryToNotifyReset() {
        // LOADING never resets here, so pushing the header up during a refresh keeps the refresh
        // state; the status returns to INIT only after the handlers are told.
        if ((mStatus == PTR_STATUS_COMPLETE || mStatus == PTR_STATUS_PREPARE)
                && !mPtrIndicator.hasLeftStartPosition()) {
            for (PtrUIHandler handler : new ArrayList<>(mPtrUIHandlers)) {
                handler.onUIReset(this);
            }
            mStatus = PTR_STATUS_INIT;
        }
    }

    private void scrollHeaderTo(int to, long duration) {
        // Any running scroll is stopped first, so only one animator drives the position.
        stopScroll();
        int from = mPtrIndicator.getCurrentPosY();
        // No animator and no end callback when the header is already there.
        if (from == to) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(from, to);
        mScrollAnimator.setDuration(duration);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through updatePos, so status changes and callbacks happen just
                // as for a finger move.
                updatePos((Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If the scroll ends with the refresh complete, no finger down and the header
                // still out, the header springs back to the start.
                if (mStatus == PTR_STATUS_COMPLETE && !mPtrIndicator.isUnderTouch()
                        && mPtrIndicator.hasLeftStartPosition()) {
                    scrollHeaderTo(PtrIndicator.POS_START, DURATION_TO_CLOSE_HEADER);
                }
            }
        });
        mScrollAnimator.start();
    }

    private void stopScroll() {
        if (mScrollAnimator != null) {
            ValueAnimator animator = mScrollAnimator;
            mScrollAnimator = null;
            // Listeners are removed before cancel, because cancel calls onAnimationEnd, which
            // would otherwise run the spring-back check.
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running scroll so it does not keep moving a detached view.
        stopScroll();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // onMeasure and onLayout cast the children's params to MarginLayoutParams; these four
        // methods make sure children get them, full size by default.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
