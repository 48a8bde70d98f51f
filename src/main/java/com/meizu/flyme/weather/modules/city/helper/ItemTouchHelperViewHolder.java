/*
 * Row-side hooks called when a drag starts, moves and ends.
 */
package com.meizu.flyme.weather.modules.city.helper;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();

    void onItemMove(int fromDataPosition, int toDataPosition);

}
