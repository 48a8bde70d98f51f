/*
 * ViewPager whose paging can be switched off with setScrollable, and which takes over a gesture
 * once the finger has moved more than 10 pixels horizontally from where it went down. An
 * IllegalArgumentException from ViewPager's touch handling is caught and the event is treated as
 * unhandled.
 */
package com.meizu.flyme.weather.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomShareViewPager extends ViewPager {
    private boolean isScrollable = true;
    private float downX;
    private float downY;

    public CustomShareViewPager(Context context) {
        super(context);
    }

    public CustomShareViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When not scrollable, both touch methods return false, so the pager neither pages nor
        // takes touches from its children.
        if (!isScrollable) {
            return false;
        }
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isScrollable) {
            return false;
        }

        boolean result = false;
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used, truncated to whole pixels, so the distance
                    // does not depend on where the pager sits.
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    // The down event still goes to ViewPager so it can record its own drag start.
                    result = super.onInterceptTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int curX = (int) event.getRawX();
                    float distanceX = Math.abs(curX - downX);
                    // Example: down at x 100 and a move to x 112 gives 12, which is more than 10,
                    // so the gesture is intercepted and later events go to onTouchEvent; vertical
                    // movement alone never intercepts.
                    if (distanceX > 10) {
                        result = true;
                    }
                    break;
                // Up, cancel and every other action return false.
                default:
                    break;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public boolean isScrollable() {
        return isScrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.isScrollable = scrollable;
    }
}
