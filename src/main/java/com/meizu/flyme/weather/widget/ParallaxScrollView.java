/*
 * Extends ScrollView to report scroll offsets, flings and touches near the top of the content to
 * listeners. Two gesture detectors run side by side. mDetector is fed from onTouchEvent, is
 * created only by the two-argument constructor, and raises the down, tap and long-press callbacks.
 * mGestureDetector is fed from onInterceptTouchEvent and decides whether a gesture in the middle
 * band is vertical enough to intercept. Scroll end is detected by a posted Runnable that polls the
 * time of the last scroll change.
 */
package com.meizu.flyme.weather.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.meizu.flyme.weather.R;

/**
 * Custom ScrollView to raise callbacks when scrolled.
 */
public class ParallaxScrollView extends ScrollView {
    private static final String TAG = "ObservableScrollView";

    public interface OnScrollChangedListener {
        void onScrollChanged(int scrollY);

        void onDown(int x, int y);

        void onUp();

        void onSingleTapUp();

        void onLongPress();
    }

    public interface OnScrollFlingListener {
        void onScrollFling(int velocityY, int y);
    }

    private boolean isScrollable = true;
    public boolean isDown = false;
    /**
     * Band limits in content pixels (scrollY plus touch y) used by onInterceptTouchEvent; touches
     * at or outside them get the default ScrollView interception.
     */
    private int mMarginTop = 360;
    private int mMarginButtom = 721;

    private OnScrollChangedListener mCallbacks;
    private OnScrollFlingListener mOnScrollFlingListener;

    /**
     * delayMillis is the interval for checking whether scrolling has ended
     **/
    private long delayMillis = 100;
    /**
     * lastScrollY is the last Y coordinate reported by onScrollChanged.
     */
    private int lastScrollY = 0;

    /**
     * last time to scroll
     **/
    private long lastScrollUpdate = -1;

    /**
     * scrollerTask determines whether the view has stopped scrolling
     */
    private Runnable scrollerTask = new Runnable() {
        public void run() {
            long currentTime = System.currentTimeMillis();
            // Example: scroll changes at 0, 50 and 120 ms, with the task first run at 100 ms. At
            // 100, the gap is 50, so it reposts; at 200 the gap is 80, so it reposts; at 300 the
            // gap is 180, which exceeds 100, so scrolling ends.
            if (currentTime - lastScrollUpdate > 100) {
                // No scroll for more than 100 ms: treat scrolling as ended.
                lastScrollUpdate = -1;
                onScrollEnd();
            } else {
                // Still scrolling, check again after delayMillis.
                postDelayed(this, delayMillis);
            }
        }
    };

    private GestureDetector mDetector;
    private GestureDetector mGestureDetector;
    private boolean canScroll;
    private float minY, maxY;
    private int downY;
    private int downX;

    private MotionEvent mEvent;

    public ParallaxScrollView(Context context) {
        super(context);
        init(context);
        // This constructor creates no mDetector, so the onDown, tap and long-press callbacks never
        // fire for views built from code.
        mGestureDetector = new GestureDetector(new YScrollDetector());
        canScroll = true;
    }

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        mGestureDetector = new GestureDetector(new YScrollDetector());
        mDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // Taps and long presses are reported only while the view is scrolled to the very
                // top.
                if (getScrollY() == 0 && mCallbacks != null) {
                    mCallbacks.onSingleTapUp();
                }
                return false;
            }

            @Override
            public void onShowPress(MotionEvent event) {

            }

            @Override
            public void onLongPress(MotionEvent event) {
                if (getScrollY() == 0 && mCallbacks != null) {
                    mCallbacks.onLongPress();
                }
            }

            @Override
            public boolean onDown(MotionEvent event) {
                // Raw screen coordinates are checked against the minY and maxY dimensions from
                // init, exclusive at both ends, before onDown is reported.
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                if (downY > minY && downY < maxY) {
                    if (mCallbacks != null) {
                        mCallbacks.onDown(downX, downY);
                    }
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
                return false;
            }
        });
        canScroll = true;
    }

    private void init(Context context) {
        maxY = context.getResources().getDimension(R.dimen.click_area_max_y);
        minY = context.getResources().getDimension(R.dimen.click_area_min_y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(t);
        }

        lastScrollY = t;

        // A task is posted only when none is pending (-1), so at most one scrollerTask is queued;
        // the timestamp set below is what the task compares against.
        if (lastScrollUpdate == -1) {
            postDelayed(scrollerTask, delayMillis);
        }
        lastScrollUpdate = System.currentTimeMillis();
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        // Reports only when the latest touch event was ACTION_UP, so a fling started by lifting a
        // finger is passed on with its velocity and the scroll position at the moment it begins.
        if (mOnScrollFlingListener != null && mEvent != null && mEvent.getAction() == MotionEvent.ACTION_UP) {
            mOnScrollFlingListener.onScrollFling(velocityY, getScrollY());
        }
    }

    private void onScrollEnd() {
    }

    /**
     * Returning 0 stops ScrollView from scrolling on its own to bring a focused or requested child
     * rectangle on screen.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(
            Rect rect) {
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mEvent = ev;
        // The detector sees each event before ScrollView handles it; its result is ignored, so
        // super alone decides whether the event is consumed.
        if (mDetector != null) {
            mDetector.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Example: scrollY 100 and y 200 give 300, which is at most 360, so the default rule
        // applies; y 400 gives 500, which is inside the band, so interception also needs a
        // vertical scroll.
        if ((getScrollY() + ev.getY()) >= mMarginButtom) {
            return super.onInterceptTouchEvent(ev);
        } else if ((getScrollY() + ev.getY()) <= mMarginTop) {
            return super.onInterceptTouchEvent(ev);
        }
        // The non-short-circuit & feeds every event to mGestureDetector even when super returns
        // false, so its onDown resets canScroll for each new gesture.
        return super.onInterceptTouchEvent(ev) & mGestureDetector.onTouchEvent(ev);

    }

    /**
     * Treats a scroll as vertical when |distanceY| >= |distanceX|; a tie counts as vertical, e.g.
     * dx=3, dy=3 returns true. Once canScroll is false, this returns false without re-checking
     * until the next down event.
     */
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            canScroll = true;
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            if (canScroll) {
                if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                    canScroll = true;
                } else {
                    canScroll = false;
                }
            }
            return canScroll;
        }

    }

    public void setScrollable(boolean scrollable) {
        isScrollable = scrollable;
    }

    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    public void setOnScrollListener(OnScrollChangedListener onScrollListener) {
        mCallbacks = onScrollListener;
    }

    public void setOnScrollFlingListener(OnScrollFlingListener listener) {
        mOnScrollFlingListener = listener;
    }
}
