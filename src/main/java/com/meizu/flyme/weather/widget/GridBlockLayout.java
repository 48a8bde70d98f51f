/*
 * Lays out one child view per item of a ListAdapter in a GridLayout, giving every child a weight
 * of 1.0 on both axes so the cells share free space evenly. setAdapter swaps the registered
 * DataSetObserver and rebuilds the children; each onChanged from the adapter then rebuilds every
 * child again through setupChildView, with no view reuse. Each child's tag holds its adapter
 * position, which the shared click listener reads to report clicks through OnItemClickListener.
 */
package com.meizu.flyme.weather.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;

public class GridBlockLayout extends GridLayout{
    private static final String TAG = "GridBlockLayout";
    private final DataSetObserver mObserver = new SimpleDataSetObserver();
    private ListAdapter mAdapter;

    public GridBlockLayout(Context context) {
        super(context);
    }

    public GridBlockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridBlockLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Only a real change of count does anything: every child first gets fresh default
     * LayoutParams, which drops the weighted specs set in setupChildView, and then the new count
     * is applied.
     */
    @Override
    public void setColumnCount(int columnCount){
        int count = getColumnCount();
        if(count != columnCount){
            Log.d(TAG, "Grid layout count changed:"+count+" to "+columnCount);
            // remove all the default grid layout params.
            int num = getChildCount();
            for(int i = 0; i < num; i++){
                View child = getChildAt(i);
                child.setLayoutParams(new LayoutParams());
            }
            super.setColumnCount(columnCount);
        }
    }

    /**
     * Adapters with more than one view type are rejected. The old adapter is unregistered first so
     * it can no longer trigger rebuilds of this layout; a null adapter just leaves the grid with
     * no children.
     */
    public void setAdapter(ListAdapter adapter){
        if(adapter != null && adapter.getViewTypeCount() > 1){
            throw new IllegalArgumentException("This Grid layout support one view type only.");
        }
        if(mAdapter != null){
            mAdapter.unregisterDataSetObserver(mObserver);
        }

        mAdapter = adapter;
        if(mAdapter != null){
            mAdapter.registerDataSetObserver(mObserver);
        }
        setupChildView();
    }
    /**
     * Removes every child and inflates each item with a null convertView, so child index i always
     * equals adapter position i, which the click handler relies on when it calls getChildAt.
     */
    public void setupChildView(){
        removeAllViews();
        if(mAdapter != null && mAdapter.getCount() > 0){
            final int N = mAdapter.getCount();
            for(int i = 0; i < N; i++){
                View child = mAdapter.getView(i, null, null);
                child.setTag(i);
                child.setOnClickListener(mOnClickListener);
                final LayoutParams lp = new LayoutParams(
                        GridLayout.spec(UNDEFINED,1.0f),
                        GridLayout.spec(UNDEFINED,1.0f)
                );
                child.setLayoutParams(lp);
                addView(child);
            }
        }
    }

    public ListAdapter getAdapter(){
        return mAdapter;
    }


    class SimpleDataSetObserver extends DataSetObserver{
        @Override
        public void onChanged(){
            super.onChanged();
            setupChildView();

        }

        /**
         * Invalidation leaves the current children in place; only onChanged rebuilds them.
         */
        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }


    private final View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener == null || mAdapter == null) {
                return;
            }
            final Object tag = v.getTag();
            if (tag instanceof Integer) {
                int position = (Integer) tag;
                final View child = GridBlockLayout.this.getChildAt(position);
                final long id = mAdapter.getItemId(position);
                mOnItemClickListener.onItemClick(GridBlockLayout.this, child, position, id);
            }

        }
    };

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View parent, View clickView, int position, long id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
