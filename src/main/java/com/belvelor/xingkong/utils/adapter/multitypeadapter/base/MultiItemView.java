package com.belvelor.xingkong.utils.adapter.multitypeadapter.base;

import android.support.annotation.NonNull;

/**
 * One item type of MultiTypeAdapter: the row layout and how an item of type T is bound to it.
 */
public abstract class MultiItemView<T> {

    @NonNull
    public abstract int getLayoutId();

    public abstract void onBindViewHolder(@NonNull ViewHolder holder, @NonNull T item, int position);
}
