/*
 * Abstract BaseAdapter over an optional List. It holds the context, an inflater and six theme
 * colours resolved once at construction, so subclasses can colour rows without resource lookups. A
 * null list counts as empty, and both setters redraw through notifyDataSetChanged.
 */
package com.meizu.flyme.weather.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.meizu.flyme.weather.R;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater layoutInflater;
    protected List<T> dataSet;
    protected boolean nightMode = false;
    protected int blackColor;
    protected int whiteColor;
    protected int blackAlpha50Color;
    protected int whiteAlpha50Color;
    protected int nightCardBgColor;
    protected int nightBgColor;

    public BaseListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
        blackColor = context.getResources().getColor(android.R.color.black);
        whiteColor = context.getResources().getColor(android.R.color.white);
        blackAlpha50Color = context.getResources().getColor(R.color.black_alpha_50);
        whiteAlpha50Color = context.getResources().getColor(R.color.white_alpha_50);
        nightCardBgColor = context.getResources().getColor(R.color.night_card_bg_color);
        nightBgColor = context.getResources().getColor(R.color.night_bg_color);
    }

    @Override
    public int getCount() {
        if (dataSet == null) {
            return 0;
        } else {
            return dataSet.size();
        }
    }

    @Override
    public T getItem(int position) {
        // Any position outside 0 to size minus 1 gives null instead of throwing, so subclasses
        // must handle null items.
        if (dataSet == null || position < 0 || position >= getCount()) {
            return null;
        } else {
            return dataSet.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item when the data changes.
        return position;
    }

    public void setDataSet(List<T> val) {
        // The reference is swapped only when the lists differ by equals, and observers are
        // notified either way. Example: setDataSet(null) with a held list makes
        // !dataSet.equals(null) true, so dataSet becomes null and getCount returns 0.
        if (dataSet == null || !dataSet.equals(val)) {
            dataSet = val;
        }
        notifyDataSetChanged();
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }
}
