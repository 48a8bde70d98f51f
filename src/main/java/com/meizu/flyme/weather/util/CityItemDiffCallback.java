/*
 * Tells DiffUtil how two city lists differ. A null list counts as empty, and two items match when
 * their city ids are equal.
 */
package com.meizu.flyme.weather.util;

import com.meizu.flyme.weather.city.bean.NewCityItem;

import flyme.support.v7.util.DiffUtil;

import java.util.List;

public class CityItemDiffCallback extends DiffUtil.Callback {

    private final List<NewCityItem> oldList;

    private final List<NewCityItem> newList;

    public CityItemDiffCallback(List<NewCityItem> oldList, List<NewCityItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The old item's city id must be non-null, because equals is called on it.
        final NewCityItem oldCityItem = oldList.get(oldItemPosition);
        final NewCityItem newCityItem = newList.get(newItemPosition);
        return oldCityItem.getCityId().equals(newCityItem.getCityId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Every pair matched by id counts as unchanged. DiffUtil therefore reports moves, inserts
        // and removals, but no change notifications for those items.
        return true;
    }
}
