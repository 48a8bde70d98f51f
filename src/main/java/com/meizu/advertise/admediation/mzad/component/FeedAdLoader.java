/*
 * Loads feed ads for one slot code and returns them as a list of FeedExpressAdView entries. The
 * response comes through AdArrayResponse, and the first item's style type decides the layout:
 * either one AdView takes the whole array, or each item gets its own AdView. Close, exposure and
 * click events are forwarded together with the view that raised them, so the caller can tell which
 * list entry fired. Failure and no-ad go to onError instead of onAdLoaded.
 */
package com.meizu.advertise.admediation.mzad.component;

import android.app.Activity;

import com.meizu.advertise.admediation.base.component.IDownloadAdListener;
import com.meizu.advertise.admediation.base.component.IFeedExpressView;
import com.meizu.advertise.admediation.base.component.IVideoAdListener;
import com.meizu.advertise.admediation.base.component.feed.IFeedAdListener;
import com.meizu.advertise.admediation.base.component.feed.IFeedAdLoader;
import com.meizu.advertise.admediation.base.component.feed.IFeedPara;
import com.meizu.advertise.admediation.base.util.AdMediationLogUtil;
import com.meizu.advertise.api.AdArrayResponse;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.AdView;
import com.meizu.advertise.api.ClosableAdListener;

import java.util.ArrayList;
import java.util.List;

final class FeedAdLoader implements IFeedAdLoader {
    /**
     * Context for each AdView created in onSuccess.
     */
    private Activity activity;

    public FeedAdLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setDownloadAdListener(IDownloadAdListener downloadAdListener) {
    }

    @Override
    public void loadFeedAd(IFeedPara slotPara, final IFeedAdListener feedAdListener) {
        String slotCodeId = slotPara.getCodeId();
        AdManager.getAdDataLoader().load(new String[]{slotCodeId}, new AdArrayResponse() {
            @Override
            public void onSuccess(AdData[] adDatas) {
                // A new list is made for each response. With null or empty data it stays empty and
                // is still passed to onAdLoaded, so the caller gets an empty list rather than an
                // error.
                List<IFeedExpressView> feedListCache = new ArrayList<>();
                if (adDatas != null && adDatas.length > 0) {
                    // style types 68 and 69 are bound as one group view
                    if (adDatas[0].getStyleType() == 68
                            || adDatas[0].getStyleType() == 69) {
                        // In this branch a single view serves every item, so at most one entry
                        // goes into the list.
                        final AdView adView = new AdView(activity);
                        adView.setAdListener(new ClosableAdListener() {
                            @Override
                            public void onClose() {
                                if (feedAdListener != null) {
                                    feedAdListener.onAdDismissed(adView);
                                }

                            }

                            @Override
                            public void onExposure() {
                                if (feedAdListener != null) {
                                    feedAdListener.onExposure(adView);
                                }
                            }

                            @Override
                            public void onClick() {
                                if (feedAdListener != null) {
                                    feedAdListener.onClick(adView);
                                }
                            }

                            @Override
                            public void onLoadFinished() {
                            }

                            @Override
                            public void onNoAd(long l) {

                            }

                            @Override
                            public void onError(String s) {
                            }
                        });
                        // The whole array is bound to the one view, while the other branch binds
                        // one item per view.
                        adView.bindData(adDatas);
                        if (feedAdListener != null) {

                            // The entry is paired with the first item, so isVideo for the group is
                            // answered from that item alone.
                            IFeedExpressView feedExpressAdView = new FeedExpressAdView(adView, adDatas[0]);
                            feedListCache.add(feedExpressAdView);
                        }
                    } else {
                        // One view and one list entry per item, kept in array order; for example,
                        // three items of another style type give three entries at indexes 0 to 2.
                        for (int i = 0; i < adDatas.length; i++) {
                            // Declared final inside the loop so that each anonymous listener
                            // reports its own view, not the last view the loop created.
                            final AdView adView = new AdView(activity);
                            adView.setAdListener(new ClosableAdListener() {
                                @Override
                                public void onClose() {
                                    if (feedAdListener != null) {
                                        feedAdListener.onAdDismissed(adView);
                                    }
                                }

                                @Override
                                public void onExposure() {
                                    if (feedAdListener != null) {
                                        feedAdListener.onExposure(adView);
                                    }
                                }

                                @Override
                                public void onClick() {
                                    if (feedAdListener != null) {
                                        feedAdListener.onClick(adView);
                                    }
                                }

                                // As in the grouped branch, view-level load, no-ad and error
                                // events are dropped.
                                @Override
                                public void onLoadFinished() {
                                }

                                @Override
                                public void onNoAd(long l) {

                                }

                                @Override
                                public void onError(String s) {
                                }
                            });
                            // Each view gets only its own item.
                            adView.bindData(adDatas[i]);
                            IFeedExpressView feedExpressAdView = new FeedExpressAdView(adView, adDatas[i]);
                            feedListCache.add(feedExpressAdView);
                        }
                    }
                }
                // Called once per successful response, after the list is fully built.
                if (feedAdListener != null) {
                    feedAdListener.onAdLoaded(feedListCache);
                }
            }

            @Override
            public void onFailure(String s) {
                if (feedAdListener != null) {
                    feedAdListener.onError(-1, s);
                }
            }

            @Override
            public void onNoAd(long l) {
                if (feedAdListener != null) {
                    // The no-ad value is narrowed to int for the error code; values beyond int
                    // range wrap.
                    feedAdListener.onError((int) l, "无广告");
                }
            }
        });
        // Logged right after the request is dispatched.
        AdMediationLogUtil.d("[slot][dispatch]mzad load feed" + slotPara);
    }

    @Override
    public void release() {
    }

    /**
     * The listener is not kept here; playback events are wired per entry through
     * FeedExpressAdView.setVideoAdListener.
     */
    @Override
    public void setVideoAdListener(IVideoAdListener videoAdListener) {
    }
}
