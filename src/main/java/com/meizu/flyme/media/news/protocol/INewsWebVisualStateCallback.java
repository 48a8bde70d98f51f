/*
 * Told with the requestId that was passed to postVisualStateCallback.
 */
package com.meizu.flyme.media.news.protocol;

public interface INewsWebVisualStateCallback {
    void onComplete(long requestId);
}
