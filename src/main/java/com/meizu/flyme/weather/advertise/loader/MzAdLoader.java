/*
 * Starts ad requests through AdManager's data loader and turns each callback into a
 * WeatherAdLoadListener outcome. loadAd asks AdHelper for the type of the config's position id and
 * routes the request to one of three private loaders. On success each loader wraps the AdData in a
 * view holder, and it passes no-ad and failure results straight through. Every loader stores its
 * AdRequest in mAdRequestMap under the page that AdHelper gives for the position, and the two
 * release methods use that map to cancel pending requests.
 */
package com.meizu.flyme.weather.advertise.loader;

import android.support.annotation.NonNull;

import com.meizu.advertise.api.AdArrayResponse;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.AdRequest;
import com.meizu.advertise.api.AdResponse;
import com.meizu.flyme.weather.WeatherApplication;
import com.meizu.flyme.weather.advertise.AdHelper;
import com.meizu.flyme.weather.advertise.bean.AdConfig;
import com.meizu.flyme.weather.advertise.holder.MzAdViewHolder;
import com.meizu.flyme.weather.advertise.holder.MzSplashAdViewHolder;
import com.meizu.flyme.weather.advertise.listener.WeatherAdLoadListener;
import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.flyme.weather.util.Util;

import java.util.Collection;
import java.util.HashMap;

public class MzAdLoader {
    private static final String TAG = "MzAdLoader";

    /**
     * Pending requests are keyed by ad page. A second request for the same page replaces the
     * earlier entry, so only the newest one can be cancelled through release.
     */
    private final HashMap<Integer, AdRequest> mAdRequestMap = new HashMap<>();

    public void loadAd(@NonNull final AdConfig config, @NonNull final WeatherAdLoadListener listener) {
        try {
            final int adType = AdHelper.getInstance().getAdType(config.getPosId());

            // Night mode is pushed to AdManager before every request, taken from the application's
            // current setting.
            AdManager.setNightMode(Util.getNightMode(WeatherApplication.getInstance()));

            // Type -1 and any unlisted type return without calling the listener, so the caller
            // gets no outcome. Types 2 and 3 share the single-ad path.
            switch (adType) {
                case -1:
                    LogHelper.logD(TAG, "ad type is unknown: " + config.toString());
                    break;

                case 0:
                    AdHelper.onUsage("ad_request", config);
                    loadSplashAd(config, listener);
                    break;

                case 1:
                    AdHelper.onUsage("ad_request", config);
                    loadAppListAd(config, listener);
                    break;

                case 2:
                case 3:
                    AdHelper.onUsage("ad_request", config);
                    loadOtherAd(config, listener);
                    break;

                default:
                    break;

            }
        } catch (Exception e) {
            // Any exception thrown while picking or starting a request is reported as a failure
            // with its message, which may be null.
            e.printStackTrace();
            listener.onFailure(e.getMessage());
        }
    }

    private void loadAppListAd(@NonNull final AdConfig config, @NonNull final WeatherAdLoadListener listener) {
        // The id is wrapped in a one-element array, yet success needs more than two returned ads:
        // 3 items give a holder, while 2 or fewer report no-ad code 1011. No ad_return event is
        // recorded on this path.
        final AdRequest adRequest = AdManager.getAdDataLoader().load(new String[]{config.getAdId()}, new AdArrayResponse() {
            @Override
            public void onSuccess(AdData[] adData) {
                if (adData != null) {
                    if (adData.length > 2) {
                        listener.onSuccess(new MzAdViewHolder(config, adData));
                    } else {
                        listener.onNoAd(1011);
                    }
                } else {
                    listener.onFailure("adData is null");
                }
            }

            @Override
            public void onNoAd(long errorCode) {
                listener.onNoAd(errorCode);
            }

            @Override
            public void onFailure(String msg) {
                listener.onFailure(msg);
            }
        });
        mAdRequestMap.put(AdHelper.getInstance().getAdPage(config.getPosId()), adRequest);
    }

    private void loadOtherAd(@NonNull final AdConfig config, @NonNull final WeatherAdLoadListener listener) {
        // A null AdData counts as a failure rather than as no-ad, and ad_return is logged only for
        // a non-null result.
        final AdRequest adRequest = AdManager.getAdDataLoader().load(config.getAdId(), new AdResponse() {
            @Override
            public void onSuccess(AdData adData) {
                if (adData != null) {
                    AdHelper.onUsage("ad_return", config);
                    listener.onSuccess(new MzAdViewHolder(config, new AdData[]{adData}));
                } else {
                    listener.onFailure("adData is null");
                }
            }

            @Override
            public void onNoAd(long errorCode) {
                listener.onNoAd(errorCode);
            }

            @Override
            public void onFailure(String msg) {
                listener.onFailure(msg);
            }
        });
        mAdRequestMap.put(AdHelper.getInstance().getAdPage(config.getPosId()), adRequest);
    }


    private void loadSplashAd(@NonNull final AdConfig config, @NonNull final WeatherAdLoadListener listener) {
        // Here the result is not null-checked, and the listener is handed to MzSplashAdViewHolder
        // as well as receiving onSuccess.
        final AdRequest adRequest = AdManager.getAdDataLoader().load(config.getAdId(), new AdResponse() {
            @Override
            public void onSuccess(AdData adData) {
                AdHelper.onUsage("ad_return", config);
                listener.onSuccess(new MzSplashAdViewHolder(config, adData, listener));
            }

            @Override
            public void onNoAd(long errorCode) {
                listener.onNoAd(errorCode);
            }

            @Override
            public void onFailure(String msg) {
                listener.onFailure(msg);
            }
        });
        mAdRequestMap.put(AdHelper.getInstance().getAdPage(config.getPosId()), adRequest);
    }


    /**
     * Cancels every stored request but leaves the entries in the map, so a later release(int) for
     * the same page calls cancel on that request again.
     */
    public void release() {
        if (mAdRequestMap.size() > 0) {
            final Collection<AdRequest> values = mAdRequestMap.values();
            for (AdRequest request : values) {
                if (request != null) {
                    request.cancel();
                }
            }
        }
    }

    /**
     * Cancels and removes only the request stored for one page; a page with no entry is ignored.
     */
    public void release(int adPage) {
        if (mAdRequestMap.containsKey(adPage)) {
            final AdRequest request = mAdRequestMap.get(adPage);
            if (request != null) {
                request.cancel();
            }
            mAdRequestMap.remove(adPage);
        }
    }

}
