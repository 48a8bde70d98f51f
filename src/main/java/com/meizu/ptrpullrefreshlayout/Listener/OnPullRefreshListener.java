package com.meizu.ptrpullrefreshlayout.Listener;

/**
 * Told when a pull has started a refresh, so the data can be fetched.
 */
public interface OnPullRefreshListener {
    void startGetData();
}
