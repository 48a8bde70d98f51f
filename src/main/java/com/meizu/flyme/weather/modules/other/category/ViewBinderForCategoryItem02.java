/*
 * Binds each Category to a row from the item_for_category_02 layout by setting its title on the
 * row's text1 view, which each holder finds once.
 */
package com.meizu.flyme.weather.modules.other.category;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.other.category.bean.Category;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForCategoryItem02 extends ItemViewBinder<Category, ViewBinderForCategoryItem02.ViewHolder> {

    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final Category category) {
        // Set on every bind because holders are reused across items.
        holder.title.setText(category.title);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.item_for_category_02, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final TextView title;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Uses the same id as the other category layout, so both layouts must provide a
            // TextView with id text1.
            title = (TextView) itemView.findViewById(R.id.text1);
        }
    }


}
