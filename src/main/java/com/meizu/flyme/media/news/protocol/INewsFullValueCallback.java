package com.meizu.flyme.media.news.protocol;

/**
 * Result of an article request, matched to its view by viewId; onBefore runs when the request
 * starts.
 */
public interface INewsFullValueCallback<T> {
    void onBefore(int type, int viewId);

    void onReceiveValue(T value, Throwable throwable, int type, int viewId);
}
