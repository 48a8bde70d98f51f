/*
 * Renders a Category as a heading row in the hot-city list by setting the title field on a text
 * view; the row has no click handling.
 */
package com.meizu.flyme.weather.modules.city.search.view.hot;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.other.category.bean.Category;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForHotCityTitle extends ItemViewBinder<Category, ViewBinderForHotCityTitle.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        View view = inflater.inflate(R.layout.hot_city_title_item, root, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Category category) {
        // Rebinding a recycled row just replaces the text. Nothing else in the row depends on the
        // category.
        holder.hotCityTitle.setText(category.title);
    }

    /**
     * Caches the title view from hot_city_title_item so binding does no layout lookup.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView hotCityTitle;

        ViewHolder(View itemView) {
            super(itemView);
            hotCityTitle = itemView.findViewById(R.id.hot_city_title);
        }
    }
}
