package com.belvelor.xingkong.utils.adapter.multitypeadapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Click and long click on a row of MultiTypeAdapter, with the row's item.
 */
public interface OnItemClickListener<T> {

    void onItemClick(View view, RecyclerView.ViewHolder holder, T item, int position);

    boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, T item, int position);
}
