package com.meizu.ptrpullrefreshlayout.Listener;

/**
 * Told the header's pulled distance in px whenever it changes.
 */
public interface ScrollOffsetListener {
    void updateScrollOffset(int currentY);
}
