package com.meizu.flyme.media.news.protocol;

/**
 * Told by a news flow view when a load ends: the number of articles received (0 on failure) and
 * the load type (1 first, 2 change, 3 more).
 */
public interface INewsDataListener {
    void onLoadFinished(int count, int type);
}
