/*
 * Gives a RecyclerView subclass an optional listener that sees every MotionEvent passed to
 * onInterceptTouchEvent before normal interception runs.
 */
package com.meizu.flyme.media.news.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import flyme.support.v7.widget.MzRecyclerView;

public class NewsRecyclerView extends MzRecyclerView {

    private static final String TAG = "NewsRecyclerView";
    private InterceptTouchListener mInterceptTouchListener;

    public NewsRecyclerView(Context context) {
        this(context, null);
    }

    public NewsRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setInterceptTouchListener(InterceptTouchListener interceptTouchListener) {
        this.mInterceptTouchListener = interceptTouchListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The listener only observes the event; its return value is not used, so it cannot change
        // whether the list intercepts.
        if(mInterceptTouchListener != null){
            mInterceptTouchListener.touchEvent(e);
        }
        return super.onInterceptTouchEvent(e);
    }

    public interface InterceptTouchListener {
        void touchEvent(MotionEvent e);
    }
}
