/*
 * Binds CategoryForNewsFlow items to a one-line text row for a multitype RecyclerView adapter.
 * Each adapter callback casts its holder or item and passes it to a protected typed method. The
 * lifecycle methods among these hand off to the ItemViewBinder defaults, so the typed methods are
 * the points to override.
 */
package com.meizu.flyme.weather.modules.warn.viewBinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.warn.detail.bean.CategoryForNewsFlow;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForCategoryItem extends ItemViewBinder {
    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume the adapter registered this binder only for CategoryForNewsFlow items;
        // any other item type throws ClassCastException here.
        bindItem((ViewHolder) holder, (CategoryForNewsFlow) item);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return canRecycleHolder((ViewHolder) holder);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        recycleHolder((ViewHolder) holder);
    }

    @Override
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        onHolderRecycled((ViewHolder) holder);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // This goes through onHolderDetached, which calls the superclass onViewAttachedToWindow,
        // so the attach event still gets the default handling.
        onHolderDetached((ViewHolder) holder);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // lets the root's layout params be built for it.
        View root = inflater.inflate(R.layout.item_for_warn_category, parent, false);
        return new ViewHolder(root);
    }

    protected void bindItem(@NonNull ViewHolder viewHolder, @NonNull CategoryForNewsFlow item) {
        viewHolder.title.setText(item.title);
        // INVISIBLE rather than GONE keeps the title's space in the layout, so a row whose canShow
        // is false still takes up the same room, just without visible text.
        viewHolder.title.setVisibility(item.canShow ? View.VISIBLE : View.INVISIBLE);
    }

    protected void recycleHolder(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    protected boolean canRecycleHolder(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    protected void onHolderDetached(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    protected void onHolderRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }


    /**
     * Looks up the single TextView once per inflated row, so later binds reuse it without
     * searching the view tree.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final TextView title;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.text1);
        }
    }
}
