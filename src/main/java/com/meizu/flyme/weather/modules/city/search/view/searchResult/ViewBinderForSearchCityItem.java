/*
 * Binds one search-result row, showing the result's name and two other fields joined by commas.
 * Tapping builds a NewCityItem that carries only the result's id and name and passes it to the
 * presenter's addCitySearch. It then records a usage event with the city name.
 */
package com.meizu.flyme.weather.modules.city.search.view.searchResult;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.modules.city.search.CitySearchContract;
import com.meizu.flyme.weather.modules.city.search.repository.bean.CityItem;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import flyme.support.v7.widget.RecyclerView;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForSearchCityItem extends ItemViewBinder<CityItem, ViewBinderForSearchCityItem.ViewHolder> {

    /**
     * Receives the city chosen from the results. This binder does not check for duplicates or a
     * limit.
     */
    private CitySearchContract.Presenter mCityPresenter;

    public ViewBinderForSearchCityItem(CitySearchContract.Presenter presenter) {
        mCityPresenter = presenter;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        View view = inflater.inflate(R.layout.search_city_list_item, root, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final CityItem cityItem) {
        // Example: name "A", getPname "B", getCounname "C" gives "A,B,C". A null field shows as
        // the text "null" because of string concatenation.
        holder.searchCityNameView.setText(cityItem.getName() + "," + cityItem.getPname() + "," + cityItem.getCounname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id and name are filled in; every other field of the new item keeps its
                // default value.
                NewCityItem newCityItem = new NewCityItem();
                // The id is turned into text, so an id of 101 is stored as "101".
                newCityItem.setCityId(String.valueOf(cityItem.getId()));
                newCityItem.setCityName(cityItem.getName());
                mCityPresenter.addCitySearch(newCityItem);
                // The event payload has one entry under the key "name", sent as
                // citymanage_click_search.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("name", cityItem.getName());
                UsageStatsHelper.instance(v.getContext()).onActionX("citymanage_click_search", hashMap);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView searchCityNameView;

        ViewHolder(View itemView) {
            super(itemView);
            searchCityNameView = itemView.findViewById(R.id.search_city_name);
        }
    }

}
