/*
 * Adds bottom spacing under the adapter's final item and zero offsets to every other row; the
 * margin is converted from dp to pixels once, in the constructor.
 */
package com.belvelor.xingkong.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a bottom margin (in dp) under the last row only.
 */
public class DividerLastMarginItemDecoration extends RecyclerView.ItemDecoration {
    private final int mLastMargin;

    public DividerLastMarginItemDecoration(Context context, int lastMarginDp) {
        mLastMargin = ScreenUtil.dip2px(context, lastMarginDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position is treated like any other row and gets zero offsets.
        if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, mLastMargin);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
