/*
 * A RecyclerView decoration that adds horizontal and top spacing between items in a two-span
 * StaggeredGridLayoutManager. The constructor converts the dp values to pixels once.
 * getItemOffsets is then called by RecyclerView for each child and uses the child's span index to
 * choose which side gets the gap. Any other layout manager, or a span count other than 2, gets no
 * offsets from this class.
 */
package com.belvelor.xingkong.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * RecyclerView item间距
 */

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {



    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * Values are converted from dp to px here, so getItemOffsets uses the stored pixels directly.
     * For example, 8dp at density 2.0 becomes 16px.
     */
    public ItemOffsetDecoration(Context context, int left, int top, int right, int bottom) {
        this.left = ScreenUtil.dip2px(context, left);
        this.top = ScreenUtil.dip2px(context, top);
        this.right = ScreenUtil.dip2px(context, right);
        this.bottom = ScreenUtil.dip2px(context, bottom);
    }





    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The adapter position is compared with the item count below and decides whether the item
        // is in the first row.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Without an adapter or layout manager there is nothing to measure, so the method returns
        // and leaves outRect as RecyclerView passed it.
        if (adapter == null || manager == null) {
            return;
        }

        // spanCount stays 0 unless the manager is a staggered grid, so the span check below fails
        // for every other manager type.
        int spanCount = 0;
        int spanIndex = 0;

        if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            // The cast is valid because children laid out by a StaggeredGridLayoutManager carry
            // its LayoutParams.
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = params.getSpanIndex();
        }

        int itemCount = adapter.getItemCount();

        int childCount = manager.getChildCount();

        // Offsets are set only when the layout has exactly two spans and the span index is known
        // (not -1).
        if (position < itemCount && spanCount == 2 && spanIndex != -1) {
            // An even span index is the left column and gets the gap on its right. An odd index is
            // the right column and gets it on its left. With right=left=16px, the two columns end
            // up 32px apart and flush with the outer edges.
            if (spanIndex % 2 == 0) {
                outRect.left = 0;
                outRect.right = right;
            } else {
                outRect.left = left;
                outRect.right = 0;
            }
            // Positions 0 and 1 form the first row in a two-span grid, so they get no top gap.
            // Every later item gets the top spacing.
            if (position == 0 || position == 1) {
                outRect.top = 0;
            } else {
                outRect.top = top;
            }

        }






    }


}
