/*
 * Supplies the default refresh check for PtrHandler: a pull-to-refresh may start only when the
 * content view cannot scroll further up, and onRefreshBegin is left to subclasses.
 */
package com.meizu.ptrpullrefreshlayout;

import android.view.View;
import android.widget.AbsListView;

public abstract class PtrDefaultHandler implements PtrHandler {
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !canChildScrollUp(content);
    }

    public static boolean canChildScrollUp(View view) {
        boolean canScrollUp = true;
        if (view instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) view;
            // An empty list counts as able to scroll up, so it blocks refresh; otherwise the list
            // can scroll up if it is past its first item or its first child's top sits above the
            // top padding.
            canScrollUp = absListView.getChildCount() == 0
                    || (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView
                    .getPaddingTop());
        } else {
            // Other views answer directly; -1 asks about scrolling toward the top.
            return view.canScrollVertically(-1);
        }
        return canScrollUp;
    }
}
