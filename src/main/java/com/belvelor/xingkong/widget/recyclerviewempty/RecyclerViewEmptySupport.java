/*
 * Keeps one of two views visible: the list when its adapter has items, the empty view when it has
 * none. An observer is moved from the old adapter to the new one and re-runs the check on full
 * changes, inserts and removes. setAdapter and setEmptyView also run the check, so either may be
 * called first.
 */
package com.belvelor.xingkong.widget.recyclerviewempty;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView that shows an empty view in its place while its adapter has no items.
 */
public class RecyclerViewEmptySupport extends RecyclerView {

    private View mEmptyView;

    /**
     * Only events that can change the item count are handled; a change to item contents leaves the
     * count as it was.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        // Unregistering first stops the replaced adapter from toggling visibility later.
        if (old != null) {
            old.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        checkIfEmpty();
    }

    /**
     * A view without a parent is placed next to this list, in the same parent.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        if (emptyView.getParent() == null && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            // The empty view goes right after the list and copies the list's width and height, so
            // it takes the same place. A view that already has a parent, or a list with no
            // ViewGroup parent yet, is left where it is.
            parent.addView(emptyView, parent.indexOfChild(this) + 1, new ViewGroup.LayoutParams(getLayoutParams()));
        }
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        // With no empty view or no adapter, visibility is left unchanged.
        if (mEmptyView == null || getAdapter() == null) {
            return;
        }
        boolean empty = getAdapter().getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
