/*
 * Wraps the pull-to-refresh frame so callers deal with two listeners instead of the library's
 * handler types. When a refresh begins, the installed handler calls startGetData on the registered
 * OnPullRefreshListener, and the caller ends the refresh with stopRefresh. Each header position
 * change reports the current Y offset to the ScrollOffsetListener. After inflation, a header view
 * that implements PtrUIHandler is registered so it receives the pull-state callbacks.
 */
package com.meizu.flyme.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.meizu.ptrpullrefreshlayout.Listener.OnPullRefreshListener;
import com.meizu.ptrpullrefreshlayout.Listener.ScrollOffsetListener;
import com.meizu.ptrpullrefreshlayout.PtrDefaultHandler;
import com.meizu.ptrpullrefreshlayout.PtrFrameLayout;
import com.meizu.ptrpullrefreshlayout.PtrUIHandler;
import com.meizu.ptrpullrefreshlayout.indicator.PtrIndicator;

public class RefreshLayoutWrapper extends PtrFrameLayout{

    /**
     * Optional, and read each time a refresh begins, so it can be set or replaced after
     * construction.
     */
    private OnPullRefreshListener mOnPullRefreshListener;
    private ScrollOffsetListener mScrollOffsetListener;

    public RefreshLayoutWrapper(Context context) {
        this(context, null);
    }

    public RefreshLayoutWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayoutWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        disableWhenHorizontalMove(true);
        setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mOnPullRefreshListener != null) {
                    mOnPullRefreshListener.startGetData();
                }
            }
        });
    }

    public void setOnPullRefreshListener(OnPullRefreshListener pullRefreshListener) {
        mOnPullRefreshListener = pullRefreshListener;
    }

    /**
     * Ends the refresh begun by onRefreshBegin; call it once the data requested through
     * startGetData has arrived.
     */
    public void stopRefresh() {
        refreshComplete();
    }

    @Override
    protected void onPositionChange(boolean isUnderTouch, byte status, PtrIndicator mPtrIndicator) {
        if (mScrollOffsetListener != null) {
            mScrollOffsetListener.updateScrollOffset(mPtrIndicator.getCurrentPosY());
        }
    }

    public void setScrollOffsetListener(ScrollOffsetListener scrollOffsetListener) {
        this.mScrollOffsetListener = scrollOffsetListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View headerView = getHeaderView();
        // Only a header that implements PtrUIHandler is registered; other headers get no
        // pull-state callbacks from this class.
        if (headerView != null && (headerView instanceof PtrUIHandler)) {
            addPtrUIHandler((PtrUIHandler) headerView);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(RefreshLayoutWrapper.class.getName());
    }

    @Override
    public void beginAutoRefresh(long duration) {
        super.beginAutoRefresh(duration);
    }
}
