/*
 * Receives an asynchronous result with its throwable, as evaluateJavascript reports a script's
 * value.
 */
package com.meizu.flyme.media.news.protocol;

public interface INewsValueCallback<T> {
    void onReceiveValue(T value, Throwable throwable);
}
