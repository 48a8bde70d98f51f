// Stand-in for the maker's MzItemDecoration: a divider drawn under each item but the last.
package flyme.support.v7.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class MzItemDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mDividerHeight;

    public MzItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        setDivider(a.getDrawable(0));
        a.recycle();
    }

    public void setDivider(Drawable divider) {
        mDivider = divider;
        mDividerHeight = divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 0);
    }

    public void setDividerHeight(int height) {
        mDividerHeight = height;
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.set(0, 0, 0, position < count - 1 ? mDividerHeight : 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, android.support.v7.widget.RecyclerView parent,
                               android.support.v7.widget.RecyclerView.State state) {
        if (parent instanceof RecyclerView) {
            getItemOffsets(outRect, view, (RecyclerView) parent, state);
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDraw(Canvas c, android.support.v7.widget.RecyclerView parent,
                       android.support.v7.widget.RecyclerView.State state) {
        if (mDivider == null || mDividerHeight <= 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= count - 1) {
                continue;
            }
            int top = child.getBottom();
            mDivider.setBounds(left, top, right, top + mDividerHeight);
            mDivider.draw(c);
        }
    }
}
