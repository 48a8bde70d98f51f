/*
 * Renders a DividerBean as one row of a multi-type list by inflating a fixed divider layout into a
 * holder that caches its divider view. Creation goes through the protected inflateViewHolder hook
 * and binding through the protected bindDivider hook. Binding does nothing here, so every divider
 * looks the same whatever its bean holds.
 */
package com.meizu.flyme.weather.modules.other.divider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.other.divider.bean.DividerBean;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForDivider01 extends ItemViewBinder<DividerBean,
        RecyclerView.ViewHolder> {
    class ViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private View divider;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull DividerBean item) {
        // The cast holds only because onCreateViewHolder returns this class's ViewHolder, so any
        // override of inflateViewHolder must keep returning that type.
        bindDivider((ViewHolder) holder, item);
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
        View root = inflater.inflate(R.layout.item_for_divider_01, parent, false);
        return new ViewHolder(root);
    }

    protected void bindDivider(@NonNull ViewHolder holder, @NonNull DividerBean divider) {
    }
}
