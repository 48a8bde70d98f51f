// Stand-in for the maker's renamed MultiType fork: tells which list items are shown (at least half
// of the item in view) or hidden, after each scroll and layout.
package multitype;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

public class RecyclerViewExposeUtil {

    public interface OnItemExposeListener {
        void onItemViewVisible(boolean isExposed, int position);
    }

    private OnItemExposeListener mListener;
    private RecyclerView mRecyclerView;

    public void setRecyclerItemExposeListener(RecyclerView recyclerView, OnItemExposeListener listener) {
        mListener = listener;
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                handleCurrentVisibleItems();
            }
        });
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                handleCurrentVisibleItems();
            }
        });
    }

    public void handleCurrentVisibleItems() {
        if (mRecyclerView == null || mListener == null || !mRecyclerView.isShown()) {
            return;
        }
        Rect rect = new Rect();
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            int position = mRecyclerView.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean visible = child.getLocalVisibleRect(rect)
                    && child.getHeight() > 0 && rect.height() * 2 >= child.getHeight()
                    && child.getWidth() > 0 && rect.width() * 2 >= child.getWidth();
            mListener.onItemViewVisible(visible, position);
        }
    }
}
