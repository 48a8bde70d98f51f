/*
 * Wraps the pull-to-refresh frame so a caller only supplies a data listener: a refresh that starts
 * calls its startGetData(), and the caller ends it with stopRefresh(). A header that handles the
 * frame's UI events is registered once inflation ends.
 */
package com.meizu.ptrpullrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meizu.ptrpullrefreshlayout.Listener.OnPullRefreshListener;

/**
 * PtrFrameLayout that turns a started refresh into OnPullRefreshListener.startGetData() and
 * registers a header that is a PtrUIHandler.
 */
public class PtrPullRefreshLayout extends PtrFrameLayout {

    private OnPullRefreshListener mPullGetDataListener;

    public PtrPullRefreshLayout(Context context) {
        this(context, null);
    }

    public PtrPullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrPullRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor reaches this one, so each instance gets this handler. With no listener
        // set, a refresh still starts but nothing loads until stopRefresh() is called.
        setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mPullGetDataListener != null) {
                    mPullGetDataListener.startGetData();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View headerView = getHeaderView();
        // The header view only exists once the layout's children are inflated, so it is registered
        // here and not in the constructor.
        if (headerView instanceof PtrUIHandler) {
            addPtrUIHandler((PtrUIHandler) headerView);
        }
    }

    public void setPullGetDataListener(OnPullRefreshListener listener) {
        mPullGetDataListener = listener;
    }

    public void stopRefresh() {
        refreshComplete();
    }
}
