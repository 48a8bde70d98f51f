/*
 * Loader-level video callbacks for start, pause and stop, registered through IFeedAdLoader.
 */
package com.meizu.advertise.admediation.base.component;

public interface IVideoAdListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoStop();
}
