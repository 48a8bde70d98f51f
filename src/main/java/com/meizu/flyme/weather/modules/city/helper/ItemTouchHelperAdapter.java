/*
 * Adapter side of reordering: moves or removes a row by position.
 */
package com.meizu.flyme.weather.modules.city.helper;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

}
