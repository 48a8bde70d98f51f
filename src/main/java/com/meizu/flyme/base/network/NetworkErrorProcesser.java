package com.meizu.flyme.base.network;

/**
 * Implemented by the screens that react to a failed request.
 */
public interface NetworkErrorProcesser {

    void dealNetworkError();

    void dealNetworkError(String type);
}
