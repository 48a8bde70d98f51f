// Stand-in for the maker's AppCompat ItemTouchHelper: hands on to the support library's. Its
// Callback takes the maker's RecyclerView (the one it is attached to) where the support one
// takes its own.
package flyme.support.v7.widget.helper;

import android.graphics.Canvas;

import flyme.support.v7.widget.RecyclerView;

public class ItemTouchHelper extends android.support.v7.widget.helper.ItemTouchHelper {

    public ItemTouchHelper(Callback callback) {
        super(callback);
    }

    public abstract static class Callback extends android.support.v7.widget.helper.ItemTouchHelper.Callback {

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                       RecyclerView.ViewHolder target);

        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
        }

        @Override
        public final int getMovementFlags(android.support.v7.widget.RecyclerView recyclerView,
                                          RecyclerView.ViewHolder viewHolder) {
            return getMovementFlags((RecyclerView) recyclerView, viewHolder);
        }

        @Override
        public final boolean onMove(android.support.v7.widget.RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return onMove((RecyclerView) recyclerView, viewHolder, target);
        }

        @Override
        public final void onChildDraw(Canvas c, android.support.v7.widget.RecyclerView recyclerView,
                                      RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                      int actionState, boolean isCurrentlyActive) {
            onChildDraw(c, (RecyclerView) recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public final void clearView(android.support.v7.widget.RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder) {
            clearView((RecyclerView) recyclerView, viewHolder);
        }
    }
}
