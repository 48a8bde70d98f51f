/*
 * Callbacks through which the refresh frame reports each stage of a refresh to its UI: reset,
 * prepare, begin and complete, plus position changes with touch state, status and indicator.
 */
package com.meizu.ptrpullrefreshlayout;

import com.meizu.ptrpullrefreshlayout.indicator.PtrIndicator;

public abstract interface PtrUIHandler {
    public abstract void onUIReset(PtrFrameLayout frame);
    public abstract void onUIRefreshPrepare(PtrFrameLayout frame);
    public abstract void onUIRefreshBegin(PtrFrameLayout frame);
    public abstract void onUIRefreshComplete(PtrFrameLayout frame);
    public abstract void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
