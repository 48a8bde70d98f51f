/*
 * Builds a RefreshLayoutWrapper in code, with a SunAnimHeader first and a plain content view
 * second, then measures and lays it out at 1080x1920. Each test feeds it a synthetic drag and then
 * reads two things: mStarts, which counts refresh listener calls, and the PtrFrameLayout status. A
 * long drag must call the listener once and hold the loading status until stopRefresh lets the
 * layout settle back to the initial status at offset zero. A tiny drag must neither call the
 * listener nor enter loading.
 */
package com.meizu.flyme.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.ptrpullrefreshlayout.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The home page's pull-to-refresh: a pull past the header asks for data; a short one does not.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshLayoutWrapperTest {

    /**
     * JUnit makes a new instance for each test, so the count starts at zero in each one.
     */
    private int mStarts;

    private RefreshLayoutWrapper newLayout() {
        Context context = RuntimeEnvironment.getApplication();
        RefreshLayoutWrapper layout = new RefreshLayoutWrapper(context);
        layout.addView(new SunAnimHeader(context), new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(new View(context));
        // Called by hand because nothing is inflated here; the children were added in code just
        // above.
        layout.onFinishInflate();
        layout.setOnPullRefreshListener(() -> mStarts++);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The layout needs real sizes before touch events can move the header.
        layout.layout(0, 0, 1080, 1920);
        return layout;
    }

    private static void pull(View view, float distance) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        // Ten moves, 16 ms apart, each adding a tenth of the distance: for 800 the finger goes
        // from y=100 to 180, 260 and so on up to 900.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 500, 100 + distance * i / 10, 0));
        }
        // The release comes at the full distance, 200 ms after the press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 500, 100 + distance, 0));
    }

    @Test
    public void pullPastHeaderRefreshesUntilStopped() {
        RefreshLayoutWrapper layout = newLayout();
        // An 800 px drag is far past the header's wrap-content height.
        pull(layout, 800);
        assertEquals(1, mStarts);
        assertEquals(PtrFrameLayout.PTR_STATUS_LOADING, layout.getStatus());

        layout.stopRefresh();
        // Two seconds of looper time let the scroll back run to its end before the status and
        // offset are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(PtrFrameLayout.PTR_STATUS_INIT, layout.getStatus());
        assertEquals(0, layout.getPtrIndicator().getCurrentPosY());
    }

    @Test
    public void shortPullDoesNotRefresh() {
        RefreshLayoutWrapper layout = newLayout();
        // A 5 px drag moves y from 100 to 105 in half-pixel steps, too little to pass the header.
        pull(layout, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, mStarts);
        // Only loading is ruled out, since a short drag may leave the layout in another
        // non-loading status.
        assertFalse(layout.getStatus() == PtrFrameLayout.PTR_STATUS_LOADING);
    }
}
