/*
 * Callback through which a row asks for a drag to begin.
 */
package com.meizu.flyme.weather.modules.city.helper;

import flyme.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
