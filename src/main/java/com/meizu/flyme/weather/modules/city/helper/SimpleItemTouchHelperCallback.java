/*
 * Drives drag reordering for the city list through ItemTouchHelper, passing moves to an
 * ItemTouchHelperAdapter and row state to holders that implement ItemTouchHelperViewHolder.
 * Long-press drag and user swipes are both off, so a drag must be started by code. The
 * auto-located city and add-menu rows cannot move, and a row moves only onto a row of its own view
 * type. Swipe drawing fades the row with its offset, and clearView restores full opacity.
 */
package com.meizu.flyme.weather.modules.city.helper;

import android.graphics.Canvas;

import com.meizu.flyme.weather.modules.city.view.ViewBinderForCityAddMenu;
import com.meizu.flyme.weather.modules.city.view.ViewBinderForCityAuto;

import flyme.support.v7.widget.GridLayoutManager;
import flyme.support.v7.widget.RecyclerView;
import flyme.support.v7.widget.helper.ItemTouchHelper;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public static final float ALPHA_FULL = 1.0f;

    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Auto-located city and add-menu rows return 0, so they can be neither dragged nor swiped.
        if (!(viewHolder instanceof ViewBinderForCityAuto.ViewHolder) && !(viewHolder instanceof ViewBinderForCityAddMenu.ViewHolder)) {
            // A grid allows dragging in all four directions and no swipe; a list allows vertical
            // dragging plus horizontal swipe flags.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rows of different view types are never moved onto each other.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The adapter's return value is ignored; true is returned so the helper treats the move as
        // done.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        if (target instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder holder = (ItemTouchHelperViewHolder) target;
            holder.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The row fades with distance: dX of 150 on a row 300 px wide gives an alpha of 0.5.
            final float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Both drag and swipe notify the holder when they start; the return to idle is handled in
        // clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        viewHolder.itemView.setAlpha(ALPHA_FULL);

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }
}
