package com.meizu.flyme.base.network;

/**
 * Told by NetStatusObserver when the network comes or goes.
 */
public abstract class AbstractNetStatusHandler {

    public abstract void handleNetConnectChange(boolean connected);
}
