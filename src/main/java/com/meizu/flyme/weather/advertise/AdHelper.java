/*
 * Fetches the ad configuration list from the server, keeps it in memory and in SharedPreferences,
 * and drives ad loading for a page. getAllConfigs replaces both the in-memory list and the cached
 * JSON. The constructor reloads that cache, and getAdConfig reads the list under the same lock.
 * The public loadAd turns a page into an ordered queue of position configs, and the private loadAd
 * pops them one at a time, handing Meizu entries to MzAdLoader and moving to the next entry on no
 * ad or failure. mCurrentPage is the shared state that blocks a second page until success, an
 * exhausted queue, onNextActivity or release clears it.
 */
package com.meizu.flyme.weather.advertise;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meizu.flyme.base.network.RequestManger;
import com.meizu.flyme.weather.WeatherApplication;
import com.meizu.flyme.weather.advertise.bean.AdConfig;
import com.meizu.flyme.weather.advertise.bean.AllAdConfig;
import com.meizu.flyme.weather.advertise.holder.IAdViewHolder;
import com.meizu.flyme.weather.advertise.listener.WeatherAdLoadListener;
import com.meizu.flyme.weather.advertise.listener.WeatherSplashAdLoadListener;
import com.meizu.flyme.weather.advertise.loader.MzAdLoader;
import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.flyme.weather.server.WeatherResponse;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * 统一入口, 负责获取AdConfig，并调用具体广告加载器加载广告
 */

public final class AdHelper {
    /**
     * 数据
     */
    private AdApi mApi = null;
    /**
     * MzAdSdk加载器
     */
    private MzAdLoader mzAdLoader;

    /**
     * Created by getInstance on its first call; the constructor then loads the cached config list.
     */
    private static AdHelper sInstance;

    /**
     * 各种code区别返回
     */
    public static final int AD_CODE_NO_ENOUGH_AD = 1011;
    /**
     * Passed to onNoAd by the public loadAd: AD_CODE_NO_AD_CONFIG when none of the page's
     * positions has a config, AD_CODE_OTHER_ERROR for a null context, an unknown page or a refused
     * second page.
     */
    public static final int AD_CODE_NO_AD_CONFIG = 1012;
    public static final int AD_CODE_HIGH_DEVICE = 1013;
    public static final int AD_CODE_OTHER_ERROR = 1014;

    private static final String SP_AD_CONFIG = "sp_ad_config";
    private static final String SP_AD_CONFIG_JSON = "sp_ad_config_json";
    private static final String SP_ALLAD_CONFIG_JSON = "sp_all_ad_config_json";
    private static final String SP_UPDATE_AD_CONFIG_TIME = "sp_update_ad_config_time";
    private static final String TAG = "AdHelper";
    /**
     * 6 × 60 × 60 × 1000 = 21,600,000 ms, or six hours; timeToUpdateAdConfig compares the time
     * since the stored update time against it.
     */
    private static final long UPDATE_AD_CONFIG_INTERVAL = 6 * 60 * 60 * 1000L;
    public static final int AD_PAGE_UNKNOWN = -1;
    public static final int AD_PAGE_SPLASH = 0;
    public static final int AD_PAGE_FIFTEEN = 1;
    public static final int AD_PAGE_FORTY = 2;
    public static final int AD_PAGE_SCENE = 3;
    public static final int AD_PAGE_HOME = 4;

    /**
     * Position ids are the keys matched against AdConfig.getPosId; getAdPage and getAdType map
     * them back to a page and an ad type.
     */
    public static final int AD_POS_ID_SPLASH = 100;
    public static final int AD_POS_ID_SCENE_APP_LIST = 101;
    public static final int AD_POS_ID_FIFTEEN_APP_LIST = 102;
    public static final int AD_POS_ID_FORTY_APP_LIST = 103;
    public static final int AD_POS_ID_FIFTEEN_BANNERS = 106;
    public static final int AD_POS_ID_FIFTEEN_INF_FLOW = 107;
    public static final int AD_POS_ID_FORTY_BANNERS = 108;
    public static final int AD_POS_ID_FORTY_INF_FLOW = 109;
    public static final int AD_POS_ID_SCENE_BANNERS = 110;
    public static final int AD_POS_ID_SCENE_INF_FLOW = 111;
    public static final int AD_POS_ID_HOME_APP_LIST = 112;
    public static final int AD_POS_ID_HOME_BANNERS = 113;
    public static final int AD_POS_ID_HOME_INF_FLOW = 114;
    public static final int AD_POS_ID_NEW_FIFTEEN_APP_LIST = 115;
    public static final int AD_POS_ID_NEW_FIFTEEN_BANNERS = 116;
    public static final int AD_POS_ID_NEW_FIFTEEN_INF_FLOW = 117;

    public static final int AD_TYPE_UNKNOWN = -1;
    public static final int AD_TYPE_SPLASH = 0;
    public static final int AD_TYPE_APP_LIST = 1;
    public static final int AD_TYPE_BANNERS = 2;
    public static final int AD_TYPE_INF_FLOW = 3;

    /**
     * Platform ids compared with AdConfig.getAderId; only ADER_MEIZU configs are handed to a
     * loader, and any other id is skipped.
     */
    public static final int ADER_MEIZU = 1;
    public static final int ADER_KUAISHOU = 2;

    /**
     * In-memory config list, seeded from the cached JSON in the constructor and replaced by
     * getAllConfigs; reads and the replacement both synchronize on this list.
     */
    private final List<AdConfig> mAdConfigs = new ArrayList<>();
    /**
     * 如果在请求广告过程中设置为当前界面已经不需要广告，则需要还原状态并回调
     */
    private int mCurrentPage = AD_PAGE_UNKNOWN;

    private AdHelper() {
        mAdConfigs.clear();
        mAdConfigs.addAll(getAdConfigsFromCache());
    }

    public static AdHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AdHelper();
        }
        return sInstance;
    }

    private boolean timeToUpdateAdConfig() {
        SharedPreferences sp = WeatherApplication.getInstance().getSharedPreferences(SP_AD_CONFIG, Context.MODE_PRIVATE);
        // A missing key reads as 0, so the first check with no stored time reports that an update
        // is due.
        long lastTime = sp.getLong(SP_UPDATE_AD_CONFIG_TIME, 0);
        // longer than the update interval means update
        return System.currentTimeMillis() - lastTime > UPDATE_AD_CONFIG_INTERVAL;
    }

    public Observable<AllAdConfig> getAllConfigs() {
        if (mApi == null) {
            // The Retrofit service is created once and reused by later calls.
            mApi = RequestManger.getInstance().getWeatherApi(AdApi.class);
        }
        return mApi.getAllAdConfig().map(new Function<WeatherResponse<AllAdConfig>, AllAdConfig>() {
            @Override
            public AllAdConfig apply(@android.support.annotation.NonNull WeatherResponse<AllAdConfig> weatherResponse) throws Exception {
                // A null response, an unsuccessful one or one with no value ends in the exception
                // below, which reaches the subscriber as an error, so doOnNext does not run and
                // both the list and the cache keep their previous contents.
                if (null != weatherResponse && weatherResponse.isSuccessful()) {
                    AllAdConfig value = weatherResponse.getValue();
                    if (null != value) {
                        return value;
                    }
                }
                throw new Exception("ad config response is not valid");
            }
        }).doOnNext(new Consumer<AllAdConfig>() {
            @Override
            public void accept(AllAdConfig allAdConfig) throws Exception {
                if (null != allAdConfig) {
                    // The clear and addAll happen under the lock so getAdConfig does not see a
                    // half-filled list.
                    synchronized (mAdConfigs) {
                        mAdConfigs.clear();
                        mAdConfigs.addAll(allAdConfig.getMzAd());
                    }
                }
                SharedPreferences.Editor editor = WeatherApplication.getInstance().getSharedPreferences(SP_AD_CONFIG, Context.MODE_PRIVATE).edit();
                // The separate SP_AD_CONFIG_JSON key is removed, leaving only the whole
                // AllAdConfig JSON that getAllAdConfigFromCache parses.
                editor.remove(SP_AD_CONFIG_JSON);
                String value = new Gson().toJson(allAdConfig);
                editor.putString(SP_ALLAD_CONFIG_JSON, value);
                editor.apply();
            }
        });
    }

    public AllAdConfig getAllAdConfigFromCache() {
        SharedPreferences sp = WeatherApplication.getInstance().getSharedPreferences(SP_AD_CONFIG, Context.MODE_PRIVATE);
        // Returns null both when nothing is cached and when the stored JSON fails to parse.
        String json = sp.getString(SP_ALLAD_CONFIG_JSON, "");
        AllAdConfig allAdConfig = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                allAdConfig = gson.fromJson(json, new TypeToken<AllAdConfig>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return allAdConfig;
    }

    private List<AdConfig> getAdConfigsFromCache() {
        List<AdConfig> adConfigs = new ArrayList<>();
        AllAdConfig allAdConfig = getAllAdConfigFromCache();
        // With no cache the list stays empty, so getAdConfig returns null for every position until
        // getAllConfigs succeeds.
        if (null != allAdConfig) adConfigs.addAll(allAdConfig.getMzAd());
        return adConfigs;
    }

    /**
     * 获取广告配置。
     */
    @Nullable
    public AdConfig getAdConfig(int posId) {
        synchronized (mAdConfigs) {
            // Linear scan; with duplicate posIds the first entry in server order wins.
            for (AdConfig adConfig : mAdConfigs) {
                if (adConfig.getPosId() == posId) return adConfig;
            }
        }
        return null;
    }

    /**
     * 加载当前页面的广告。
     */
    public void loadAd(Context context, final int page, @android.support.annotation.NonNull final WeatherAdLoadListener adListener) {
        // Each early return reports through onNoAd with AD_CODE_OTHER_ERROR.
        if (context == null || AD_PAGE_UNKNOWN == page) {
            Log.d(TAG, "loadAd return, something is null");
            adListener.onNoAd(AD_CODE_OTHER_ERROR);
            return;
        }

        // Only one page may load at a time. Another page is refused while mCurrentPage is set. It
        // is cleared on success, when no position has a config or the list runs out, on
        // onNextActivity, or on release.
        if (AD_PAGE_UNKNOWN != mCurrentPage && mCurrentPage != page) {
            Log.d(TAG, "loadAd return, not current page");
            adListener.onNoAd(AD_CODE_OTHER_ERROR);
            return;
        }

        // Claimed before any config is looked up, so a second page calling in meanwhile is
        // refused, while the same page may call again.
        mCurrentPage = page;

        int[] adPositionIds = new int[]{};
        LinkedList<AdConfig> adConfigs = new LinkedList<>();

        // Each page maps to its positions in priority order: app list, then banners, then
        // information flow. The fifteen-day page uses the NEW_FIFTEEN ids 115–117, not 102, 106
        // and 107. An unmatched page leaves the empty array, which ends in AD_CODE_NO_AD_CONFIG.
        if (AD_PAGE_FIFTEEN == page) {
            adPositionIds = new int[]{AD_POS_ID_NEW_FIFTEEN_APP_LIST, AD_POS_ID_NEW_FIFTEEN_BANNERS, AD_POS_ID_NEW_FIFTEEN_INF_FLOW};
        } else if (AD_PAGE_FORTY == page) {
            adPositionIds = new int[]{AD_POS_ID_FORTY_APP_LIST, AD_POS_ID_FORTY_BANNERS, AD_POS_ID_FORTY_INF_FLOW};
        } else if (AD_PAGE_SCENE == page) {
            adPositionIds = new int[]{AD_POS_ID_SCENE_APP_LIST, AD_POS_ID_SCENE_BANNERS, AD_POS_ID_SCENE_INF_FLOW};
        } else if (page == AD_PAGE_SPLASH) {
            adPositionIds = new int[]{AD_POS_ID_SPLASH};
        } else if (AD_PAGE_HOME == page) {
            adPositionIds = new int[]{AD_POS_ID_HOME_APP_LIST, AD_POS_ID_HOME_BANNERS, AD_POS_ID_HOME_INF_FLOW};
        }

        // Positions without a config are dropped but the order is kept. For the forty-day page
        // with configs only for 103 and 109, the queue is [103, 109] and banners are not tried.
        for (int adPositionId : adPositionIds) {
            AdConfig adConfig = getAdConfig(adPositionId);
            if (null != adConfig) {
                adConfigs.add(adConfig);
            }
        }

        if (adConfigs.isEmpty()) {
            // Cleared here because no loader was started, so nothing else would reset it.
            mCurrentPage = AD_PAGE_UNKNOWN;
            adListener.onNoAd(AD_CODE_NO_AD_CONFIG);
        } else {
            loadAd(adConfigs, adListener);
        }
    }

    /**
     * 根据配置获取具体广告加载器的策略加载
     */
    private void loadAd(@android.support.annotation.NonNull final LinkedList<AdConfig> adConfigs, @android.support.annotation.NonNull final WeatherAdLoadListener adListener) {
        // Reached when every queued config gave no ad, failed or had an unknown platform; the page
        // lock is released before the failure is reported.
        if (adConfigs.isEmpty()) {
            mCurrentPage = AD_PAGE_UNKNOWN;
            adListener.onFailure("load ad config list over, all no ad or all failed");
            return;
        }

        // pop removes the head, so each recursive call works on a shorter queue and the chain ends
        // once the queue is empty.
        AdConfig adConfig = adConfigs.pop();
        if (null == adConfig) {
            loadAd(adConfigs, adListener);
            return;
        }

        final AdConfig finalAdConfig = adConfig;
        // Wraps the caller's listener so that success and onNextActivity release the page lock,
        // while no ad or failure moves on to the next queued config.
        WeatherSplashAdLoadListener localAdListener = new WeatherSplashAdLoadListener() {
            @Override
            public void onSuccess(IAdViewHolder viewHolder) {
                // -1 is not active any more.
                mCurrentPage = AD_PAGE_UNKNOWN;
                Log.d(TAG, "load ad onSuccess");
                adListener.onSuccess(viewHolder);
            }

            @Override
            public void onNoAd(long l) {
                LogHelper.logD(TAG, "load ad onNoAd: " + l + ", config = " + finalAdConfig.toString());
                if (ADER_MEIZU == finalAdConfig.getAderId()) {
                    // 当且仅当当前广告配置平台返回无广告加载另一个平台广告
                    loadAd(adConfigs, adListener);
                }
            }

            @Override
            public void onFailure(String s) {
                LogHelper.logD(TAG, "load ad onFailure: " + s + ", config = " + finalAdConfig.toString());
                if (ADER_MEIZU == finalAdConfig.getAderId()) {
                    // 当且仅当当前广告配置平台返回无广告加载另一个平台广告
                    loadAd(adConfigs, adListener);
                }
            }

            @Override
            public void onNextActivity() {
                mCurrentPage = AD_PAGE_UNKNOWN;
                LogHelper.logD(TAG, "onNextActivity");
                // Forwarded only when the caller passed a splash listener; a plain
                // WeatherAdLoadListener gets no onNextActivity call.
                if (adListener instanceof WeatherSplashAdLoadListener) {
                    ((WeatherSplashAdLoadListener) adListener).onNextActivity();
                }
            }
        };

        Log.d(TAG, "loadAd: " + adConfig);
        // A single MzAdLoader is created on first use and reused across loads and pages; both
        // release methods act on it.
        if (ADER_MEIZU == adConfig.getAderId()) {
            if (null == mzAdLoader) {
                mzAdLoader = new MzAdLoader();
            }
            mzAdLoader.loadAd(adConfig, localAdListener);
        } else {
            LogHelper.logD(TAG, "unknown ader: " + adConfig.toString());
            // A config for any other platform, such as ADER_KUAISHOU, is skipped at once and the
            // next one is tried.
            loadAd(adConfigs, adListener);
        }
    }


    /**
     * 释放各种广告资源，如果存在，销毁广告状态
     */
    public void release() {
        // Resetting mCurrentPage lets the next loadAd from any page proceed.
        if (null != mzAdLoader) mzAdLoader.release();
        mCurrentPage = AD_PAGE_UNKNOWN;
    }

    public void release(int pageId) {
        // Passes the page id to the loader, but clears the page lock whatever page is given.
        if (null != mzAdLoader) mzAdLoader.release(pageId);
        mCurrentPage = AD_PAGE_UNKNOWN;
    }

    public static void onUsage(String action, @Nullable AdConfig adConfig) {
        // An empty action or a null config does nothing; otherwise the ad id, position id and
        // platform id are reported as strings.
        if (TextUtils.isEmpty(action) || null == adConfig) return;
        Map<String, String> usageParams = new ArrayMap<>();
        usageParams.put("ad_id", adConfig.getAdId());
        usageParams.put("ad_location_type", String.valueOf(adConfig.getPosId()));
        usageParams.put("ad_platform", String.valueOf(adConfig.getAderId()));
        UsageStatsHelper.instance(WeatherApplication.getInstance()).onActionX(action, usageParams);
    }

    public int getAdPage(int posId) {
        // Inverse of the page mapping in loadAd. The FIFTEEN ids 102, 106 and 107 are not listed
        // here and give AD_PAGE_UNKNOWN, while getAdType still classifies them.
        if (AD_POS_ID_NEW_FIFTEEN_APP_LIST == posId
                || AD_POS_ID_NEW_FIFTEEN_BANNERS == posId
                || AD_POS_ID_NEW_FIFTEEN_INF_FLOW == posId) {
            return AD_PAGE_FIFTEEN;
        } else if (AD_POS_ID_FORTY_APP_LIST == posId
                || AD_POS_ID_FORTY_BANNERS == posId
                || AD_POS_ID_FORTY_INF_FLOW == posId) {
            return AD_PAGE_FORTY;
        } else if (AD_POS_ID_SCENE_APP_LIST == posId
                || AD_POS_ID_SCENE_BANNERS == posId
                || AD_POS_ID_SCENE_INF_FLOW == posId) {
            return AD_PAGE_SCENE;
        } else if (AD_POS_ID_HOME_APP_LIST == posId
                || AD_POS_ID_HOME_BANNERS == posId
                || AD_POS_ID_HOME_INF_FLOW == posId) {
            return AD_PAGE_HOME;
        } else if (AD_POS_ID_SPLASH == posId) {
            return AD_PAGE_SPLASH;
        }
        return AD_PAGE_UNKNOWN;
    }

    public int getAdType(int posId) {
        // Groups positions by format regardless of page, so 102 and 115 both give
        // AD_TYPE_APP_LIST; any unlisted id gives AD_TYPE_UNKNOWN.
        if (AD_POS_ID_SCENE_APP_LIST == posId
                || AD_POS_ID_FIFTEEN_APP_LIST == posId
                || AD_POS_ID_FORTY_APP_LIST == posId
                || AD_POS_ID_NEW_FIFTEEN_APP_LIST == posId
                || AD_POS_ID_HOME_APP_LIST == posId) {
            return AD_TYPE_APP_LIST;
        } else if (AD_POS_ID_SCENE_BANNERS == posId
                || AD_POS_ID_FIFTEEN_BANNERS == posId
                || AD_POS_ID_FORTY_BANNERS == posId
                || AD_POS_ID_NEW_FIFTEEN_BANNERS == posId
                || AD_POS_ID_HOME_BANNERS == posId) {
            return AD_TYPE_BANNERS;
        } else if (AD_POS_ID_SCENE_INF_FLOW == posId
                || AD_POS_ID_FIFTEEN_INF_FLOW == posId
                || AD_POS_ID_FORTY_INF_FLOW == posId
                || AD_POS_ID_NEW_FIFTEEN_INF_FLOW == posId
                || AD_POS_ID_HOME_INF_FLOW == posId) {
            return AD_TYPE_INF_FLOW;
        } else if (AD_POS_ID_SPLASH == posId) {
            return AD_TYPE_SPLASH;
        }
        return AD_TYPE_UNKNOWN;
    }
}
