// Stand-in for the maker's AppCompat RecyclerView: hands on to the support library's.
package flyme.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends android.support.v7.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The support library's scroll listener, called with the maker's RecyclerView. */
    public abstract static class OnScrollListener extends android.support.v7.widget.RecyclerView.OnScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public final void onScrollStateChanged(android.support.v7.widget.RecyclerView recyclerView, int newState) {
            if (recyclerView instanceof RecyclerView) {
                onScrollStateChanged((RecyclerView) recyclerView, newState);
            }
        }

        @Override
        public final void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
            if (recyclerView instanceof RecyclerView) {
                onScrolled((RecyclerView) recyclerView, dx, dy);
            }
        }
    }
}
