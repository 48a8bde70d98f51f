/*
 * Contract for a feed loader: request a feed ad with parameters and a listener, then release it.
 */
package com.meizu.advertise.admediation.api;

import com.meizu.advertise.admediation.base.component.feed.IFeedAdListener;
import com.meizu.advertise.admediation.base.component.feed.IFeedPara;

public interface IMediationFeedLoader {
    void loadFeedAd(IFeedPara feedPara, IFeedAdListener adListener);
    void release();
}
