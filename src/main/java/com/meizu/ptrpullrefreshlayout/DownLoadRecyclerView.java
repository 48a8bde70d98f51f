/*
 * A vertical list that notices when scrolling stops at the last item and asks a listener to load
 * more, showing the adapter's footer view while it loads. It also passes pull-down refresh from an
 * attached PtrPullRefreshLayout to the same listener. The scroll listener installed in init drives
 * this: on idle it calls isBottom, which reads positions from whichever layout manager is current.
 * mIsLoadMoreFinish gates the callback so it fires once, until the caller resets it through
 * onLoadMoreFinish, onLoadMoring or setLoadMoreEnable. setAdapter must be given a BaseLoadAdapter
 * before the footer logic has a view to show.
 */
package com.meizu.ptrpullrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meizu.ptrpullrefreshlayout.Listener.OnPullRefreshListener;
import com.meizu.ptrpullrefreshlayout.adapter.BaseLoadAdapter;

import flyme.support.v7.widget.LinearLayoutManager;
import flyme.support.v7.widget.MzRecyclerView;
import flyme.support.v7.widget.RecyclerView;
import flyme.support.v7.widget.StaggeredGridLayoutManager;

public class DownLoadRecyclerView extends MzRecyclerView {

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    private OnLoadMoreListener mOnLoadMoreListener = null;
    private onScrollStateChangedListener mOnScrollStateChangedListener = null;
    private ScrollListener mScrollListener = null;

    private int[] mLastVisibleItemPositions;
    public RelativeLayout mFooterView;

    /**
     * True when no load is pending. It is cleared just before onPullUpLoadMorePre and set again by
     * onLoadMoreFinish, onLoadMoring or setLoadMoreEnable(true).
     */
    private boolean mIsLoadMoreFinish = true;
    /**
     * Lets the footer appear at the next load; onLoadMoring clears it and onLoadMoreFinish
     * restores it.
     */
    private boolean mIsShowFooterView = true;

    /**
     * Measured in setAdapter; while it is zero the footer is never made visible.
     */
    private int mFooterHeight = 0;

    public PtrPullRefreshLayout mPullRefreshLayout = null;

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Loading is considered only once scrolling settles and an adapter exists; returning
            // early when contentFits() is true also skips the forwarding to
            // mOnScrollStateChangedListener below.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter != null) {
                if (contentFits()) {
                    Log.d("wu", "没有更多数据");
                    return;
                }
                if (isBottom() && mIsLoadMoreFinish) {
                    if (mFooterView != null && mIsShowFooterView && mIsLoadMoreFinish && mFooterHeight != 0) {
                        if (mFooterView.getVisibility() != View.VISIBLE) {
                            mFooterView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (mOnLoadMoreListener != null) {
                        // Cleared before the callback so that later idle events at the bottom do
                        // not request another load until the caller resets it.
                        mIsLoadMoreFinish = false;
                        mOnLoadMoreListener.onPullUpLoadMorePre();
                    }
                }
            }

            // Every state change is forwarded, not just idle ones, unless the early return above
            // was taken.
            if(mOnScrollStateChangedListener != null) {
                mOnScrollStateChangedListener.onScrollStateChanged(recyclerView, newState);
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if(mScrollListener != null) {
                mScrollListener.onScrolled(recyclerView, dx, dy);
            }
        }
    };

    public DownLoadRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public DownLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mLayoutManager = new LinearLayoutManager(context);

        // 对应水平和垂直的设置
        setLayoutManager(mLayoutManager);
        // Fixed size is kept for the default linear list; setStaggeredGridLayout turns it off.
        setHasFixedSize(true);
        addOnScrollListener(onScrollListener);

        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Decides whether the end of the data has scrolled into view by comparing the last visible
     * position with getItemCount() minus count. For a linear layout with the footer shown, count
     * is 1, so with 10 items the list is at the bottom once position 9 is the last visible. With
     * the footer GONE, count becomes 2 and position 8 is enough.
     */
    private boolean isBottom() {
        int count = 1;
        if (mFooterView != null && mFooterView.getVisibility() == View.GONE) {
            count = 2;
        }

        int lastVisibleItemPosition = -1;
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)mLayoutManager;
            mLastVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(mLastVisibleItemPositions);
            lastVisibleItemPosition = findMax(mLastVisibleItemPositions);

            // The largest last-visible position across spans is pulled back by one when it is the
            // final position. With 10 items, a max of 9 becomes 8 and a max of 8 stays 8, so both
            // match 10 - 2, while 7 does not.
            if (lastVisibleItemPosition > mAdapter.getItemCount()-2) {
                lastVisibleItemPosition = lastVisibleItemPosition - 1;
            }
            // the staggered grid always compares against the second-to-last item
            count = 2;
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mLayoutManager;
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            Log.d("wu", lastVisibleItemPosition + " " + (mAdapter.getItemCount() - count));
        }
        // -1 means the layout manager reported no visible item, which never counts as the bottom.
        return (lastVisibleItemPosition == -1 ? false : (lastVisibleItemPosition == mAdapter.getItemCount() - count ? true : false));
    }

    /**
     * Returns the largest entry; the array must hold at least one value because the first element
     * seeds the maximum.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }


    /**
     * Returns the field rather than asking the superclass, so it reflects whichever manager init
     * or setStaggeredGridLayout installed last.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /**
     * Swaps in a two-column vertical staggered grid, which makes isBottom take its staggered
     * branch.
     */
    public void setStaggeredGridLayout() {
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        setLayoutManager(mLayoutManager);
        setHasFixedSize(false);
    }

    /**
     * The adapter's footer must be a RelativeLayout because it is cast here. It is measured only
     * once, so later changes to the footer's size do not reach mFooterHeight.
     */
    public void setAdapter(BaseLoadAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter;
        mFooterView = (RelativeLayout) adapter.getFooterView();

        mFooterView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFooterHeight = mFooterView.getMeasuredHeight();
    }

    public interface OnLoadMoreListener {
        void onPullUpLoadMorePre();
        void onPullDownRefreshPre();
    }

    /**
     * 监听滚动事件
     */
    public interface onScrollStateChangedListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }

    /**
     * 监听滚动
     */
    public interface ScrollListener {
        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setOnScrollStateChangedListener(onScrollStateChangedListener onScrollStateChangedListener) {
        mOnScrollStateChangedListener = onScrollStateChangedListener;
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    /**
     * Ends a pending load: hides the footer, allows loading again and lets the footer show at the
     * next load. It does nothing when no load is pending.
     */
    public void onLoadMoreFinish() {
        if(mFooterView != null && !mIsLoadMoreFinish) {
            mFooterView.setVisibility(View.GONE);
            mIsLoadMoreFinish = true;
            mIsShowFooterView = true;
        }
    }

    /**
     * Unlike onLoadMoreFinish, this acts whether or not a load is pending, and it clears
     * mIsShowFooterView so the next load runs without showing the footer.
     */
    public void onLoadMoring() {
        if (mFooterView != null) {
            mFooterView.setVisibility(View.GONE);
            mIsLoadMoreFinish = true;
            mIsShowFooterView = false;
        }
    }
    /**
     * Does nothing unless setHeaderRefresh has attached a layout.
     */
    public void onLoadRefreshFinish(){
        if(mPullRefreshLayout!=null){
            mPullRefreshLayout.stopRefresh();
            Log.i("wu","mPullRefreshLayout.stopRefresh()");
        }

    }

    /**
     * 防止上滑加载回调多次出现
     */
    public void setLoadMoreEnable(boolean isLoadMoreFinish) {
        mIsLoadMoreFinish = isLoadMoreFinish;
    }

    /**
     * Sends the layout's pull-down data request to onPullDownRefreshPre of the load-more listener,
     * so that listener must be set before a pull refresh begins.
     */
    public void setHeaderRefresh(PtrPullRefreshLayout ptrPullRefreshLayout){
        mPullRefreshLayout = ptrPullRefreshLayout;
        mPullRefreshLayout.setPullGetDataListener(new OnPullRefreshListener() {
            @Override
            public void startGetData() {
                mOnLoadMoreListener.onPullDownRefreshPre();
            }
        });

    }

    /**
     * 是否显示FooterView
     */
    public void setIsShownFooterView(boolean isShowFooterView) {
        mIsShowFooterView = isShowFooterView;
    }

    /**
     * Detaches the internal scroll listener, which stops both load-more detection and forwarding
     * to the listeners registered on this view.
     */
    public void removeListener() {
        removeOnScrollListener(onScrollListener);
    }

    /**
     * Needs setHeaderRefresh to have been called first, because it dereferences
     * mPullRefreshLayout.
     */
    public void setEnablePull(boolean enable){
        mPullRefreshLayout.setEnablePull(enable);
    }
}
