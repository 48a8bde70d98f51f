/*
 * Binds the category title row that precedes the news flow. It sets the title text from a
 * CategoryForNewsFlow and shows it only while the item's canShow flag is true.
 */
package com.meizu.flyme.weather.modules.index.viewBinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.warn.detail.bean.CategoryForNewsFlow;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForCategoryItem extends ItemViewBinder<CategoryForNewsFlow, ViewBinderForCategoryItem.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_for_index_category, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CategoryForNewsFlow category) {
        holder.title.setText(category.title);
        // INVISIBLE rather than GONE keeps the row's space reserved, so rows below do not move
        // when onLoadFinished sets canShow and the row is re-bound.
        holder.title.setVisibility(category.canShow ? View.VISIBLE : View.INVISIBLE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @NonNull
        private final TextView title;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Expects a TextView with id news_flow_head inside item_for_index_category.
            title = (TextView)itemView.findViewById(R.id.news_flow_head);
        }
    }
}
