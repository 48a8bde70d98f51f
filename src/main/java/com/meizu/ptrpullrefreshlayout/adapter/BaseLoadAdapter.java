package com.meizu.ptrpullrefreshlayout.adapter;

import android.view.View;

import flyme.support.v7.widget.RecyclerView;

/**
 * Adapter of a DownLoadRecyclerView: it also gives the footer shown while more items load.
 */
public abstract class BaseLoadAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View getFooterView();
}
