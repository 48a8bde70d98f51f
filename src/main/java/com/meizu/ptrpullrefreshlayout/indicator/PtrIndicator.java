/*
 * Tracks the frame's pull position in pixels from the start. Touch events give a damped offset for
 * each move, the frame stores the resulting position, and the queries compare that position with
 * the start, with the position at the press and with the refresh threshold.
 */
package com.meizu.ptrpullrefreshlayout.indicator;

/**
 * Keeps the pulled distance of a PtrFrameLayout: the finger's moves are divided by the resistance,
 * and a pull of the header height times the ratio is enough to refresh.
 */
public class PtrIndicator {

    public static final int POS_START = 0;

    private float mResistance = 1.7f;
    private float mRatioOfHeaderHeightToRefresh = 1.2f;

    private int mCurrentPos = POS_START;
    private int mLastPos = POS_START;
    private int mHeaderHeight;
    private int mOffsetToRefresh;
    private int mPressedPos;

    private float mLastMoveY;
    private float mOffsetY;
    private boolean mIsUnderTouch;

    public void onPressDown(float y) {
        mIsUnderTouch = true;
        // Saved so that hasMovedAfterPressedDown can tell whether this touch changed the position.
        mPressedPos = mCurrentPos;
        mLastMoveY = y;
    }

    public void onMove(float y) {
        // Only the latest step is kept, and it is damped: a finger move of 34 px gives an offset
        // of 34 / 1.7 = 20.
        mOffsetY = (y - mLastMoveY) / mResistance;
        mLastMoveY = y;
    }

    public void onRelease() {
        mIsUnderTouch = false;
    }

    public boolean isUnderTouch() {
        return mIsUnderTouch;
    }

    public float getOffsetY() {
        return mOffsetY;
    }

    public void setCurrentPos(int current) {
        // Keeping the previous position lets hasJustLeftStartPosition and
        // hasJustBackToStartPosition detect the step that crosses the start.
        mLastPos = mCurrentPos;
        mCurrentPos = current;
    }

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public int getLastPosY() {
        return mLastPos;
    }

    public void setHeaderHeight(int height) {
        mHeaderHeight = height;
        // Recomputed on every height change: a 100 px header needs a pull of (int) 120.0 = 120 px
        // to refresh.
        mOffsetToRefresh = (int) (mHeaderHeight * mRatioOfHeaderHeightToRefresh);
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    public int getOffsetToRefresh() {
        return mOffsetToRefresh;
    }

    public boolean isOverOffsetToRefresh() {
        return mCurrentPos >= mOffsetToRefresh;
    }

    public boolean hasLeftStartPosition() {
        return mCurrentPos > POS_START;
    }

    public boolean hasJustLeftStartPosition() {
        return mLastPos == POS_START && hasLeftStartPosition();
    }

    public boolean hasJustBackToStartPosition() {
        return mLastPos != POS_START && mCurrentPos == POS_START;
    }

    public boolean hasMovedAfterPressedDown() {
        return mCurrentPos != mPressedPos;
    }
}
