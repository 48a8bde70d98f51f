/*
 * Binds each Category to a one-line row from item_for_category by writing its title into the row's
 * text view. The holder looks up that view once when it is created, so binding only sets text. The
 * attach, detach, recycle and failed-recycle overrides only call the base binder.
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

public class ViewBinderForCategoryItem extends ItemViewBinder<Category, ViewBinderForCategoryItem.ViewHolder> {

    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final Category category) {
        // Holders are reused, so the title is set on every bind and replaces the previous item's
        // text.
        holder.title.setText(category.title);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.item_for_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final TextView title;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per row so that repeated binds skip the view search; the layout must
            // provide a TextView with id text1.
            title = (TextView) itemView.findViewById(R.id.text1);
        }
    }


}
