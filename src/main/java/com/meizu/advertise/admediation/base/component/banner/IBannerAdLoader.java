/*
 * Loads banner ads. loadBannerAd takes the built parameters and reports through the listener
 * rather than returning a view, and a download listener can be set on the loader.
 */
package com.meizu.advertise.admediation.base.component.banner;

import com.meizu.advertise.admediation.base.component.IBaseAdLoader;
import com.meizu.advertise.admediation.base.component.IDownloadAdListener;

public interface IBannerAdLoader extends IBaseAdLoader {

    /**
     * 加载Banner广告，并不是马上显示
     * @param para
     * @param listener
     */
    void loadBannerAd(final IBannerPara para, final IBannerAdListener listener);

    /**
     * 下载Listener
     * @param listener
     */
    void setDownloadAdListener(IDownloadAdListener listener);

    /**
     * Frees the loader's resources once no more banners will be requested.
     */
    void release();
}
