/*
 * Base for the rows of a custom list. Subclasses supply the count, items, ids and one view per
 * position. The list registers a single listener and is told through it to rebuild when the data
 * changes.
 */
package com.meizu.flyme.weather.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Adapter of a CustomNoScrollListView: it makes one view a row, and notifyDataSetChanged makes the
 * list build its rows again.
 */
public abstract class CustomAdapter {

    public interface OnNotifyDataSetChangedListener {
        void OnNotifyDataSetChanged();
    }

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Only one listener is held; setting another replaces it.
     */
    private OnNotifyDataSetChangedListener mListener;

    public CustomAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(int position);

    /**
     * Passing null detaches the list, and notifyDataSetChanged then does nothing.
     */
    public void setOnNotifyDataSetChangedListener(OnNotifyDataSetChangedListener listener) {
        mListener = listener;
    }

    /**
     * With no listener registered, the call is dropped, so changes made before the list attaches
     * are not signalled.
     */
    public void notifyDataSetChanged() {
        if (mListener != null) {
            mListener.OnNotifyDataSetChanged();
        }
    }
}
