package com.meizu.flyme.weather.modules.warn.viewBinder.newsSdk;

import android.view.MotionEvent;
import android.view.View;

import flyme.support.v7.widget.LinearLayoutManager;
import flyme.support.v7.widget.RecyclerView;

/**
 * Hands a vertical drag back to the parent when the list is at its top and the finger moves down.
 * It never consumes the event.
 */
class RecyclerViewTouchListener  implements View.OnTouchListener {
    private float lastTouchY;
    private boolean isRecyclerScroll = false;
    private RecyclerView recyclerView;

    public RecyclerViewTouchListener(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The flag is set at the end of every event, so it is false only on the very first event
        // this listener sees.
        if (getScrollYDistance() > 0){
            isRecyclerScroll = false;
        }
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                //记录y坐标
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = event.getY();
                // Downward drag with the list at its top lets the parent intercept again.
                if (currentY - lastTouchY > 0 && getScrollYDistance() == 0 && isRecyclerScroll) {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastTouchY = event.getY();
                break;
        }
        isRecyclerScroll = true;
        // Returning false lets the list process the touch itself.
        return false;
    }
    /**
     * Requires a LinearLayoutManager. With no visible child the list counts as at its top (0).
     */
    private int getScrollYDistance(){
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        // Assumes every item has the same height. For example, first visible item 2, height 300
        // and top -50 give 2*300+50 = 650. The result is 0 only when item 0 sits flush at the top,
        // or when no item is shown.
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }
}
