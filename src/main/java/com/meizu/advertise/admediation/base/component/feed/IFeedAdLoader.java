/*
 * Loads feed ads through loadFeedAd and reports results to IFeedAdListener. Optional download and
 * video listeners are set on the loader, and release frees it.
 */
package com.meizu.advertise.admediation.base.component.feed;

import com.meizu.advertise.admediation.base.component.IBaseAdLoader;
import com.meizu.advertise.admediation.base.component.IDownloadAdListener;
import com.meizu.advertise.admediation.base.component.IVideoAdListener;

public interface IFeedAdLoader extends IBaseAdLoader {
    /**
     * 加载Feed广告，并不是马上显示
     * @param para
     * @param listener
     */
    void loadFeedAd(final IFeedPara para, final IFeedAdListener listener);

    /**
     * 下载Listener
     * @param listener
     */
    void setDownloadAdListener(IDownloadAdListener listener);

    /**
     * 视频Listener
     * @param listener
     */
    void setVideoAdListener(IVideoAdListener listener);

    /**
     * Frees the loader once no more feed ads will be requested.
     */
    void release();
}
