package com.meizu.advertise.api;

/**
 * Splash variant whose close callback carries a close type code.
 */
public interface SplashAdListener extends AdListener {

    /**
     * ad closed
     *
     * @param type close type
     */
    void onClose(int type);
}
