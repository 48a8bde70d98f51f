/*
 * Lays out every item of a CustomAdapter as stacked children of a vertical LinearLayout, without
 * scrolling or view reuse. setAdapter registers a listener, so each change reported by the adapter
 * rebuilds all children, then asks the adapter to notify once.
 */
package com.meizu.flyme.weather.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Use Adapter to set data
 */
public class CustomNoScrollListView extends LinearLayout {
    private CustomAdapter mAdapter;

    public CustomNoScrollListView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public CustomNoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public CustomNoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
    }
    /**
     * A null adapter is ignored, which keeps the previous adapter and its children in place.
     */
    public void setAdapter(CustomAdapter adapter){
        if(null != adapter){
            this.mAdapter = adapter;
            this.mAdapter.setOnNotifyDataSetChangedListener(new CustomAdapter.OnNotifyDataSetChangedListener() {
                @Override
                public void OnNotifyDataSetChanged() {
                    notifyDataSetChanged();
                }
            });
            this.mAdapter.notifyDataSetChanged();
        }
    }

    public CustomAdapter getAdapter(){
        return this.mAdapter;
    }

    /**
     * Rebuilds from scratch: it removes all children first, so with no adapter or a zero count the
     * view ends up empty. Each child gets full width and wraps its height. A null view from
     * getView is skipped, so three items with one null give two children.
     */
    private void notifyDataSetChanged(){
        removeAllViews();
        if(null == mAdapter){
            return;
        }

        if(0 == mAdapter.getCount()){
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        for(int i=0; i<mAdapter.getCount(); i++){
            View v = mAdapter.getView(i);
            if(null != v){
                addView(v, params);
            }
        }
    }

}
