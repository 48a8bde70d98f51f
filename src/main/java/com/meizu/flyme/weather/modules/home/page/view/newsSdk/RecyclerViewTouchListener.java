package com.meizu.flyme.weather.modules.home.page.view.newsSdk;

import android.view.MotionEvent;
import android.view.View;

import flyme.support.v7.widget.LinearLayoutManager;
import flyme.support.v7.widget.RecyclerView;

/**
 * Hands a downward drag back to the parent once the list is already at its top. Always returns
 * false, so the RecyclerView still handles every event itself.
 */
public class RecyclerViewTouchListener implements View.OnTouchListener {
    private RecyclerView recyclerView;
    private float y;
    private boolean isRecyclerScroll = false;

    public RecyclerViewTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any scroll offset clears the flag, so only a move that comes at least one event after
        // the list reached the top is passed to the parent.
        if (getScrollYDistance() > 0) {
            isRecyclerScroll = false;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionEvent.getY() - y > 0 && getScrollYDistance() == 0 && isRecyclerScroll) {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                }
                y = motionEvent.getY();
                break;
            default:
                break;
        }
        isRecyclerScroll = true;
        return false;
    }

    /**
     * 计算RecyclerView滚动的距离
     */
    private int getScrollYDistance() {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = manager.findFirstVisibleItemPosition();
        View firstVisibleChildView = manager.findViewByPosition(position);
        if (firstVisibleChildView == null) {
            return 0;
        }
        int itemHeight = firstVisibleChildView.getHeight();
        // Estimates the offset by assuming every item is as tall as the first visible one. For
        // example, position 3, height 200 and top -50 give 3*200+50 = 650. The result is 0 only
        // when item 0 sits exactly at the top, or when no item is shown.
        return (position) * itemHeight - firstVisibleChildView.getTop();
    }
}
