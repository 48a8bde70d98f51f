/*
 * Renders a blank spacer row for a multi-type list. SpaceBean is an empty marker class, so any
 * instance placed in the item list maps to this binder. onCreateViewHolder delegates to
 * inflateViewHolder, which inflates the spacer layout. onBindViewHolder hands the cast holder to
 * bindSpace, an empty hook that subclasses may fill.
 */
package com.meizu.flyme.weather.modules.other.space;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.flyme.weather.R;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 空白间隔符
 */
public class ViewBinderForSpace extends ItemViewBinder<ViewBinderForSpace.SpaceBean,
        RecyclerView.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull SpaceBean item) {
        // The cast relies on inflateViewHolder having produced this binder's ViewHolder.
        bindSpace((ViewHolder) holder, item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_for_space, parent, false);
        return new ViewHolder(root);
    }

    protected void bindSpace(@NonNull ViewHolder holder, @NonNull SpaceBean space) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class SpaceBean {

    }
}
