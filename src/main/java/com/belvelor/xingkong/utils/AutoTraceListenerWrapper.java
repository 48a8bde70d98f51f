/*
 * Wraps a click listener together with an event ID. Each click first runs the onViewClick hook and
 * then forwards the click to the wrapped listener.
 */
package com.belvelor.xingkong.utils;

import android.view.View;

public class AutoTraceListenerWrapper implements View.OnClickListener {

    private View.OnClickListener mClickListener;
    private String eventID;

    public AutoTraceListenerWrapper(String eventID, View.OnClickListener listener) {
        this.mClickListener = listener;
        this.eventID = eventID;
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
        // A null listener is allowed; the click then reaches only the hook.
        if (mClickListener != null) {
            mClickListener.onClick(v);
        }
    }

    private void onViewClick(View v) {
    }

}
