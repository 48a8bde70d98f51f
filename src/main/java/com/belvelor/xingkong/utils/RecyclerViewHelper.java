/*
 * Static helpers that set up a RecyclerView in one call. Each one builds a layout manager (linear
 * vertical or horizontal, grid, non-scrolling grid or staggered grid), sets it together with a
 * DefaultItemAnimator, optionally adds a divider or a given decoration, and then sets the adapter.
 * Some variants also attach a PagerSnapHelper or an empty view. Four of them return the layout
 * manager so the caller can drive scrolling later, for example with TopSmoothScroller.
 * RecycleViewScrollListener is a separate listener that reports the first upward or downward
 * scroll to a callback, then stays silent until its isComplete flag is set back to true.
 */
package com.belvelor.xingkong.utils;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;

import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.widget.recyclerviewempty.RecyclerViewEmptySupport;

/**
 * Describe: RecyclerView列表控制
 */

public class RecyclerViewHelper {

    /**
     * Scroll listener with a one-shot callback per arming; it reads only the sign of dy and never
     * inspects the RecyclerView itself.
     */
    public static class RecycleViewScrollListener extends RecyclerView.OnScrollListener {
        private int mDistance = 0; // Y轴滑动距离
        private int mTouchSlop;

        /**
         * Gate for onScrolled. Nothing in this class sets it back to true; it is public so the
         * listener's owner can re-arm it after handling a callback.
         */
        public boolean isComplete = true;
        private OnScrollAfterListener mListener;//滚动监听
        /**
         * Leaves mListener unset, so setListener must be called before the first scroll event
         * reaches onScrolled.
         */
        public RecycleViewScrollListener(Context context) {
            ViewConfiguration conf = ViewConfiguration.get(context);
            mTouchSlop = conf.getScaledTouchSlop();
        }
        public RecycleViewScrollListener(Context context,OnScrollAfterListener mListener) {
            this.mListener=mListener;
            ViewConfiguration conf = ViewConfiguration.get(context);
            mTouchSlop = conf.getScaledTouchSlop();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A dy of zero, as in a purely horizontal scroll, matches neither branch and leaves
            // the flag untouched.
            if(dy>0&&isComplete){
                // Cleared before the callback so each arming produces at most one call, however
                // many scroll events follow.
                isComplete=false;
                mListener.upScrolled();
            }else if(dy<0&&isComplete){
                isComplete=false;
                mListener.downScrolled();
            }
        }
        public interface OnScrollAfterListener {
            void upScrolled();

            void downScrolled();
        }
        /**
         * Replaces any listener given to the constructor; it takes effect from the next scroll
         * event.
         */
        public void setListener(OnScrollAfterListener listener){
            mListener=listener;
        }
    }

    /**
     * Vertical list with an optional stock divider. When isEmptyview is true, recyclerView must
     * really be a RecyclerViewEmptySupport, or the cast below throws ClassCastException. The
     * returned layout manager lets callers scroll or query positions.
     */
    public static LinearLayoutManager initRecyclerViewV(Context context, RecyclerView recyclerView, boolean isDecoration, RecyclerView.Adapter adapter, boolean isEmptyview) {
        // Anonymous subclass that refuses horizontal scrolling, so the list never moves sideways.
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Decorations are added, never replaced, so calling this twice on one view stacks two
        // dividers.
        if (isDecoration)
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        if (isEmptyview) {
            // Inflated with no parent, so any layout attributes on the layout's root element are
            // dropped at this point.
            View emptyview= LayoutInflater.from(context).inflate(R.layout.hfsdk_view_list_empty,null);
            ((RecyclerViewEmptySupport) recyclerView).setEmptyView(emptyview);
        }

        return layoutManager;
    }

    /**
     * 垂直列表
     *
     * @param context
     * @param recyclerView
     * @param itemDecoration
     * @param adapter
     * @param isEmptyview
     * @return
     */
    public static LinearLayoutManager initRecyclerViewV(Context context, RecyclerView recyclerView, RecyclerView.ItemDecoration itemDecoration, RecyclerView.Adapter adapter, boolean isEmptyview) {
        // Same setup as the boolean overload, but the caller supplies the decoration, and null
        // means none.
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (null != itemDecoration) recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        if (isEmptyview) {
            View emptyview= LayoutInflater.from(context).inflate(R.layout.hfsdk_view_list_empty,null);
            ((RecyclerViewEmptySupport) recyclerView).setEmptyView(emptyview);
        }
        return layoutManager;
    }

    /**
     * 水平列表
     *
     * @param context
     * @param recyclerView
     * @param isDecoration
     * @param adapter
     * @param isEmptyview
     * @return
     */
    public static LinearLayoutManager initRecyclerViewH(Context context, RecyclerView recyclerView, boolean isDecoration, RecyclerView.Adapter adapter, boolean isEmptyview) {

        // Horizontal list meant to size itself from its content and to leave scrolling of any
        // enclosing container alone.
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Auto-measure lets a wrap_content RecyclerView take its size from the laid-out children.
        layoutManager.setAutoMeasureEnabled(true);

        // Declares that adapter content changes do not alter the RecyclerView's own size, so they
        // need not trigger a relayout of its parent.
        recyclerView.setHasFixedSize(true);
        // The list takes no part in nested scrolling, so its scroll deltas are not passed to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (isDecoration)
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        recyclerView.setAdapter(adapter);
        if (isEmptyview) {
            View emptyview= LayoutInflater.from(context).inflate(R.layout.hfsdk_view_list_empty,null);
            ((RecyclerViewEmptySupport) recyclerView).setEmptyView(emptyview);
        }
        return layoutManager;
    }

    /**
     * 水平列表，滚动后按页吸附到单个item
     *
     * @param context
     * @param recyclerView
     * @param isDecoration
     * @param adapter
     * @param isEmptyview
     * @return
     */
    public static LinearLayoutManager initRecyclerViewHFifty(Context context, RecyclerView recyclerView, boolean isDecoration, RecyclerView.Adapter adapter, boolean isEmptyview) {
        // Same as the five-argument initRecyclerViewH, plus a PagerSnapHelper.
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setAutoMeasureEnabled(true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (isDecoration)
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        recyclerView.setAdapter(adapter);

        // After a fling or drag, the helper settles the list so that one item sits centred.
        // attachToRecyclerView throws IllegalStateException if the view already has an
        // OnFlingListener, so this must not run twice on one view.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        if (isEmptyview) {
            View emptyview= LayoutInflater.from(context).inflate(R.layout.hfsdk_view_list_empty,null);
            ((RecyclerViewEmptySupport) recyclerView).setEmptyView(emptyview);
        }
        return layoutManager;
    }


    /**
     * 水平列表
     *
     * @param context
     * @param recyclerView
     * @param isDecoration
     * @param adapter
     */
    public static void initRecyclerViewH(Context context, RecyclerView recyclerView, boolean isDecoration, RecyclerView.Adapter adapter) {

        // Plain horizontal list with no auto-measure, fixed-size or nested-scrolling changes, and
        // nothing returned.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (isDecoration)
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 水平列表，按页滚动
     *
     * @param context
     * @param recyclerView
     * @param adapter
     */
    public static void initRecyclerViewHScollSingle(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {

        // Like the plain horizontal list, but with a PagerSnapHelper instead of a divider; the
        // rule of one helper per view applies here too.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 垂直列表
     *
     * @param context
     * @param recyclerView
     * @param isDecoration
     * @param adapter
     */
    public static void initRecyclerViewVForDecoration(Context context, RecyclerView recyclerView, boolean isDecoration, RecyclerView.Adapter adapter, RecyclerView.ItemDecoration decoration) {

        // The decoration is added only when isDecoration is true; otherwise the argument is
        // ignored.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (isDecoration) recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 水平列表
     *
     * @param context
     * @param recyclerView
     * @param isDecoration
     * @param adapter
     */
    public static void initRecyclerViewHForDecoration(Context context, RecyclerView recyclerView, boolean isDecoration, RecyclerView.Adapter adapter, RecyclerView.ItemDecoration decoration) {

        // Horizontal twin of initRecyclerViewVForDecoration, with the same isDecoration rule.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (isDecoration) recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 网格列表
     *
     * @param context
     * @param recyclerView
     * @param adapter
     * @param spanCount
     */
    public static void initRecyclerViewG(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter, int spanCount) {

        // spanCount is the number of columns, and each row fills across before wrapping. A value
        // below 1 makes GridLayoutManager throw IllegalArgumentException.
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化不滚动网格列表
     *
     * @param context
     * @param recyclerView
     * @param adapter
     * @param spanCount
     */
    public static void initRecyclerViewGNotScroll(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter, int spanCount) {
        // Both scroll directions are disabled, so the grid lays out its items in place and any
        // scrolling has to come from an enclosing view.
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
    public static void initRecyclerViewSV(Context context, RecyclerView recyclerView
            , boolean isDecoration, RecyclerView.Adapter adapter, int spanCount) {
        // spanCount columns of items whose heights may differ. When asked for, the divider is the
        // same vertical DividerItemDecoration used by the linear list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (isDecoration)
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Smooth scroller that stops with the target item aligned to the start (top or left) of the
     * list, rather than the default of scrolling only until the item becomes visible. Set a target
     * position on it and pass it to the layout manager's startSmoothScroll.
     */
    public static class TopSmoothScroller extends LinearSmoothScroller {

        public TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }
    }

}
