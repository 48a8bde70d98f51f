/*
 * GradientLayout that reports touches while it is disabled: an ACTION_UP arriving when disabled
 * calls the registered listener, and the event is then dispatched as usual.
 */
package com.meizu.flyme.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meizu.common.widget.GradientLayout;

public class CustomGradientLayout extends GradientLayout {

    private OnDisableClickListener mListener;

    public CustomGradientLayout(Context context) {
        super(context);
    }

    public CustomGradientLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGradientLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the release is reported, so one disabled tap gives one callback, and super still
        // receives every event.
        boolean isUp = ev.getAction() == MotionEvent.ACTION_UP;
        if(!isEnabled() && isUp && mListener != null){
            mListener.onDisableClick();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Holds a single listener; passing null stops the callbacks.
     */
    public void setOnDisableClickListener(OnDisableClickListener listener){
        mListener = listener;
    }

    public interface OnDisableClickListener{
        void onDisableClick();
    }
}
