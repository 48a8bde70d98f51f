/*
 * Contract for deciding whether a pull may start and for starting the refresh.
 */
package com.meizu.ptrpullrefreshlayout;

import android.view.View;

public abstract interface PtrHandler {
    public abstract boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);
    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
