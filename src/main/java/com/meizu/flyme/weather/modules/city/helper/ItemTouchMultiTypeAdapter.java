package com.meizu.flyme.weather.modules.city.helper;

import java.util.Collections;

import multitype.MultiTypeAdapter;

/**
 * The city list's adapter: a dragged row is moved to the place of the row it is moved onto, in the
 * item list and on screen. The new order is saved by the row's own onItemMove through the presenter.
 */
public class ItemTouchMultiTypeAdapter extends MultiTypeAdapter implements ItemTouchHelperAdapter {

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.rotate(getItems().subList(Math.min(fromPosition, toPosition),
                Math.max(fromPosition, toPosition) + 1), fromPosition < toPosition ? -1 : 1);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        getItems().remove(position);
        notifyItemRemoved(position);
    }
}
