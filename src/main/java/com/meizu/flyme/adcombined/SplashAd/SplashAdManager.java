/*
 * Decides whether a splash ad may be shown for the one ad location given at init, and records each
 * showing. On startup a background thread loads the cached server config and then the cached
 * self-ad list. getConfigFromServer refreshes the config, notifies callbacks, and fetches self ads
 * when the chosen provider rule is the self one. canShowAd checks config, rule, switch, device,
 * interval, network and daily count; setShowAd persists the show, rotates to the next unshown self
 * ad and notifies callbacks. Config and ad fields are guarded by the class lock and the callback
 * list by CALL_BACK_LOCK; init must run first or callbacks and the cached context are absent.
 */
package com.meizu.flyme.adcombined.SplashAd;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.meizu.flyme.adcombined.SplashAd.bean.SelfAdBean;
import com.meizu.flyme.adcombined.SplashAd.bean.SelfAdListBean;
import com.meizu.flyme.adcombined.SplashAd.bean.ServerConfigBean;
import com.meizu.flyme.adcombined.SplashAd.bean.ServerResponse;
import com.meizu.flyme.adcombined.SplashAd.net.INetCallback;
import com.meizu.flyme.adcombined.SplashAd.net.RequestManager;
import com.meizu.flyme.adcombined.SplashAd.net.request.CacheSpHelper;
import com.meizu.flyme.adcombined.SplashAd.util.DeviceUtil;
import com.meizu.flyme.adcombined.SplashAd.util.JsonUtil;
import com.meizu.flyme.adcombined.SplashAd.util.Logger;
import com.meizu.flyme.adcombined.SplashAd.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SplashAdManager {

    /**
     * Provider ids compared with rule.cpId; a rule whose cpId is none of these three is skipped
     * when choosing the provider.
     */
    public static final int MZ_CP_ID = 2;
    public static final int SELF_CP_ID = 1;
    public static final int TT_CP_ID = 3;

    /**
     * Created eagerly when the class loads, so getInstance needs no locking; init still has to be
     * called before the instance is useful.
     */
    private static SplashAdManager sInstance = new SplashAdManager();

    private String mAppKey = "";
    private String mSecretKey = "";
    /**
     * Key passed to ServerConfigBean.getAdLocation everywhere; a config without this location is
     * ignored by both the cache and the server paths.
     */
    private long mSplashAdLocationId = 0;
    /**
     * Read by canShowAd and both server fetches; when false, nothing is fetched and no ad is
     * allowed.
     */
    private boolean mSlashAdSwitch = true;

    /**
     * Defaults until a config is loaded; each is then overwritten from the ad location
     * (maxPerShowtimes, duration, interval).
     */
    private int mMaxShowCount = 2;
    private long mAdShowMaxDuration = 5 * 1000;
    /**
     * Minutes: canShowAd multiplies it by 60 * 1000, so the default 10 means 600000 ms between
     * shows.
     */
    private long mInterval = 10;

    private ServerConfigBean mServerConfigBean;

    private Context mAppContext;

    /**
     * While false, canShowAd rejects any rule whose cpId is TT_CP_ID.
     */
    private boolean mbTTSupport = false;

    // 服务端广告信息
    private List<SelfAdBean> mSelfAdBeans;
    /**
     * The self ad chosen for the next show, picked from mSelfAdBeans by getCurrentSelfAdBean and
     * advanced by setShowAd.
     */
    private SelfAdBean mSelfAdBean;

    // 数据回调
    private static final Object CALL_BACK_LOCK = new Object();
    /**
     * Null until init, so adding, removing and notifying callbacks before init does nothing.
     */
    private List<IConfigCallback> mConfigCallbacks = null;

    private SplashAdManager() {
    }

    public static SplashAdManager getInstance() {
        return sInstance;
    }

    /**
     * Only the first call takes effect, because mAppContext is set then; later calls with other
     * keys or location ids are ignored. The application context is kept so the manager does not
     * hold a passed Activity.
     */
    public synchronized void init(Context context, String appKey, String secretKey, long splashAdLocationId) {
        if (mAppContext == null) {
            mAppContext = context.getApplicationContext();
            mAppKey = appKey;
            mSecretKey = secretKey;
            mSplashAdLocationId = splashAdLocationId;

            mConfigCallbacks = new ArrayList<>();

            initData();
        }
    }

    public Context getApplicationContext() {
        return mAppContext;
    }

    /**
     * Loads config before self ads on purpose: getSelfAdFromCache returns early while
     * mServerConfigBean is still null. Holding the class lock keeps readers from seeing a
     * half-applied config.
     */
    private void initData() {
        // 需加锁
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (SplashAdManager.class) {
                    getServerConfigFromCache();
                    getSelfAdFromCache();
                }
            }
        }).start();
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getSecretKey() {
        return mSecretKey;
    }

    public long getAdShowMaxDuration() {
        return mAdShowMaxDuration;
    }

    /**
     * Checks run in a fixed order and the first failing one returns false with a log line. A show
     * is allowed only if a config is loaded, a provider rule exists and fits, the switch is on,
     * the device is not a customized one, the interval has passed, the network is up and today's
     * count is below mMaxShowCount.
     */
    public boolean canShowAd(Context context) {
        if (context instanceof Activity) {
            // Runs before any check, so it happens even when the answer is false.
            DeviceUtil.initBoundingHeight((Activity) context);
        }

        // 执行不能展示广告的各种条件
        if (mServerConfigBean == null) {
            Logger.i("SplashAdSDK", "splash ad can not show, mServerConfigBean is null");
            return false;
        }

        ServerConfigBean.AdLocation.Rule rule = getCpRule();
        if (rule == null) {
            Logger.i("SplashAdSDK", "splash ad can not show, rule is null");
            return false;
        } else {
            //自有广告
            if (rule.cpId == SELF_CP_ID) {
                if (mSelfAdBean == null) {
                    Logger.i("SplashAdSDK", "splash ad can not show, mSelfAdBean is null");
                    return false;
                }

                // A self ad is usable only while startTime <= now <= endTime.
                if (System.currentTimeMillis() > mSelfAdBean.endTime) {
                    Logger.i("SplashAdSDK", "splash ad can not show, mSelfAdBean endTime: " + mSelfAdBean.endTime);
                    return false;
                }

                if (System.currentTimeMillis() < mSelfAdBean.startTime) {
                    Logger.i("SplashAdSDK", "splash ad can not show, mSelfAdBean startTime: " + mSelfAdBean.startTime);
                    return false;
                }
            } else if (rule.cpId == TT_CP_ID && !mbTTSupport) {
                Logger.i("SplashAdSDK", "splash ad can not show, TT SDK not support");
                return false;
            }
        }

        if (!mSlashAdSwitch) {
            Logger.i("SplashAdSDK", "splash ad switch is not open");
            return false;
        }

        //定制机型不展示
        if (DeviceUtil.isCustomizeDevice()) {
            Logger.i("SplashAdSDK", "splash ad not show, Customize device");
            return false;
        }

        // 距上次展示广告小于 mInterval 分钟
        if (System.currentTimeMillis() - SplashAdCacheSP.getLastShowTime(context) < mInterval * 60 * 1000) {
            Logger.i("SplashAdSDK", "splash ad show before " + mInterval + "min");
            return false;
        }

        if (!NetWorkUtil.isNetworkAvailable()) {
            Logger.i("SplashAdSDK", "splash ad not show: no network");
            return false;
        }

        // 当前是否是当天第一次展示
        if (SplashAdCacheSP.getLastShowDate(context) != Calendar.getInstance().getTime().getDate()
                || !isToday(SplashAdCacheSP.getLastShowTime(context))) {
            // 第一次展示
            SplashAdCacheSP.setShowCount(context, 0);
            return true;
        } else {
            // 返回 当天展示过几次
            int todayCount = SplashAdCacheSP.getShowCount(context);
            // Example: with mMaxShowCount 2 and two shows already recorded today, the count 2 >= 2
            // blocks a third show.
            if (todayCount >= mMaxShowCount) {
                Logger.i("SplashAdSDK", "splash ad can not show, showCount: " + todayCount + ", MaxShowCount: " + mMaxShowCount);
                // 超过最大展示次数，不展示了
                return false;
            }
        }

        return true;
    }

    /**
     * Compares calendar year and day of year in the device's default time zone; the stored time 0
     * is never today.
     */
    private static boolean isToday(long time) {
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        return last.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && last.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Only changes the in-memory flag, so it resets to true whenever the process restarts.
     */
    public void setSplashAdSwitch(boolean showSplashAd) {
        mSlashAdSwitch = showSplashAd;
        Logger.i("SplashAdSDK", "set splash ad switch: " + showSplashAd);
    }

    /**
     * Call once per ad actually displayed: canShowAd reads the time, date and count written here.
     * The count is read and rewritten separately, so concurrent calls can lose an increment.
     */
    public void setShowAd(Context context) {
        // 设置最后展示时间
        SplashAdCacheSP.setLastShowTime(context, System.currentTimeMillis());

        // 设置最后展示日期
        SplashAdCacheSP.setLastShowDate(context, Calendar.getInstance().getTime().getDate());

        // 展示次数+1
        SplashAdCacheSP.setShowCount(context, SplashAdCacheSP.getShowCount(context) + 1);

        // 修改取到的广告数据，指定下次取哪个自有广告
        ServerConfigBean.AdLocation.Rule firstRule = getCpRule(mServerConfigBean);

        // Rotation happens only when the self provider is the chosen rule. Example: ads [A, B], A
        // shown; A's id is stored, and getCurrentSelfAdBean then skips A and picks B.
        if (mSelfAdBean != null && firstRule != null && firstRule.cpId == SELF_CP_ID) {
            SplashAdCacheSP.addLastShowSelfAdId(mAppContext, mSelfAdBean);
            if (this.mSelfAdBeans != null) {
                mSelfAdBean = getCurrentSelfAdBean(this.mSelfAdBeans);
            }
        }

        synchronized (CALL_BACK_LOCK) {
            // Callbacks run while CALL_BACK_LOCK is held, so a callback that adds or removes
            // callbacks from another thread would wait until notification ends.
            if (mConfigCallbacks != null && firstRule != null && mServerConfigBean.getAdLocation(mSplashAdLocationId) != null) {
                long planId = mServerConfigBean.getAdLocation(mSplashAdLocationId).planId;
                Logger.i("SplashAdSDK", "config for ad show, planId: " + planId + ", cpId: " + firstRule.cpId);
                for (IConfigCallback callback : mConfigCallbacks) {
                    callback.onAdShow(planId, firstRule.cpId);
                }
            }
        }
    }

    /**
     * Both methods receive the location's planId and the cpId of the chosen rule.
     */
    public interface IConfigCallback {
        // 配置更新回调
        void onConfigUpdate(long planId, int cpId);

        // 广告展示回调
        void onAdShow(long planId, int cpId);
    }

    /**
     * Duplicates are not checked; a listener added twice is notified twice.
     */
    public void addConfigCallback(IConfigCallback configListener) {
        synchronized (CALL_BACK_LOCK) {
            if (mConfigCallbacks != null) {
                Logger.d("SplashAdSDK", "add configCallback: " + configListener);
                mConfigCallbacks.add(configListener);
            }
        }
    }

    /**
     * Removes one occurrence only; before init this is a no-op.
     */
    public void removeConfigCallback(IConfigCallback configListener) {
        synchronized (CALL_BACK_LOCK) {
            if (mConfigCallbacks != null) {
                Logger.d("SplashAdSDK", "remove configCallback: " + configListener);
                mConfigCallbacks.remove(configListener);
            }
        }
    }

    /**
     * Takes the class lock so it does not read the field while a cache or server load is replacing
     * it.
     */
    public SelfAdBean getSelfAdBean() {
        synchronized (SplashAdManager.class) {
            return mSelfAdBean;
        }
    }

    /**
     * Public form that takes the class lock; the private overload below is used by code that
     * already holds it or has the config at hand.
     */
    public ServerConfigBean.AdLocation.Rule getCpRule() {
        synchronized (SplashAdManager.class) {
            return getCpRule(mServerConfigBean);
        }
    }

    /**
     * 默认的第一个的CP
     */
    private ServerConfigBean.AdLocation.Rule getCpRule(ServerConfigBean serverConfigBean) {
        ServerConfigBean.AdLocation.Rule rule = null;
        if (serverConfigBean != null) {
            ServerConfigBean.AdLocation adLocation = serverConfigBean.getAdLocation(mSplashAdLocationId);
            if (adLocation != null) {
                // Takes the first rule in the server's order whose cpId is one of the three known
                // ids, not a fixed priority. Example: rules with cpIds [5, 3, 1] yield the cpId 3
                // rule. It returns null if the config or location is missing or no id matches.
                for (ServerConfigBean.AdLocation.Rule r : adLocation.rules) {
                    if (r.cpId == SELF_CP_ID) {
                        rule = r;
                        break;
                    } else if (r.cpId == MZ_CP_ID) {
                        rule = r;
                        break;
                    } else if (r.cpId == TT_CP_ID) {
                        rule = r;
                        break;
                    }
                }
            }
        }

        return rule;
    }

    /**
     * 请求所有配置
     */
    public void getConfigFromServer() {
        // Same gating as canShowAd's switch and device checks, so a disabled or customized device
        // never contacts the server.
        if (!mSlashAdSwitch) {
            Logger.i("SplashAdSDK", "get config server: splash ad switch is not open");
            return;
        }

        if (DeviceUtil.isCustomizeDevice()) {
            Logger.i("SplashAdSDK", "get config server: customize device");
            return;
        }

        TypeReference<ServerResponse<ServerConfigBean>> type = new TypeReference<ServerResponse<ServerConfigBean>>() {
        };

        Map<String, String> param = new HashMap<>();
        param.put("appKey", mAppKey);

        // The cache key matches the one getServerConfigFromCache reads at startup.
        RequestManager.getInstance().getRequest("https://api.example/android/unauth/adsdk/v1/adlocations.do", "config_cache_key", param, type,
                new INetCallback<ServerConfigBean>() {
                    @Override
                    public void onSuccess(ServerConfigBean data) {
                        if (data != null) {
                            // A response without this location leaves the previous config and
                            // limits untouched.
                            if (data.getAdLocation(mSplashAdLocationId) != null) {
                                synchronized (SplashAdManager.class) {
                                    mServerConfigBean = data;

                                    // The limits are replaced together under the class lock, so
                                    // canShowAd cannot see a new config paired with old limits.
                                    mMaxShowCount = mServerConfigBean.getAdLocation(mSplashAdLocationId).maxPerShowtimes;
                                    mAdShowMaxDuration = mServerConfigBean.getAdLocation(mSplashAdLocationId).duration;
                                    mInterval = mServerConfigBean.getAdLocation(mSplashAdLocationId).interval;

                                    // 取第一个广告商配置
                                    ServerConfigBean.AdLocation.Rule cpRule = getCpRule(data);

                                    // Listeners are told only when a usable provider rule exists;
                                    // both locks are held during the callbacks, so a callback that
                                    // blocks stalls other users of either lock.
                                    if (cpRule != null) {
                                        synchronized (CALL_BACK_LOCK) {
                                            if (mConfigCallbacks != null) {
                                                long planId = mServerConfigBean.getAdLocation(mSplashAdLocationId).planId;
                                                Logger.i("SplashAdSDK", "config update, planId: " + planId + ", cpId: " + cpRule.cpId);
                                                for (IConfigCallback callback : mConfigCallbacks) {
                                                    callback.onConfigUpdate(planId, cpRule.cpId);
                                                }
                                            }
                                        }
                                        Logger.i("SplashAdSDK", "get server config, maxShowCount: " + mMaxShowCount + " interval: " + mInterval
                                                + " min, maxDuration: " + mAdShowMaxDuration
                                                + ", first cpRule: " + cpRule.toString());
                                    }

                                    // Self ads are refreshed only when the self provider comes
                                    // first; otherwise any earlier self-ad list stays in memory.
                                    if (cpRule != null && cpRule.cpId == SELF_CP_ID) {
                                        getSelfAdInfoFromServer(data.getAdLocation(mSplashAdLocationId).locationId);
                                    }
                                }
                            } else {
                                Logger.i("SplashAdSDK", "get server has not locationId for splash ad");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        Logger.w("SplashAdSDK", "get server config error: " + errorMsg);
                    }
                });
    }

    /**
     * Repeats the switch and device checks because it can run well after getConfigFromServer
     * began.
     */
    private void getSelfAdInfoFromServer(long locationId) {
        if (!mSlashAdSwitch) {
            Logger.i("SplashAdSDK", "get self ad server: splash ad switch is not open");
            return;
        }

        if (DeviceUtil.isCustomizeDevice()) {
            Logger.i("SplashAdSDK", "get self ad server: customize device");
            return;
        }

        TypeReference<ServerResponse<SelfAdListBean>> type = new TypeReference<ServerResponse<SelfAdListBean>>() {
        };

        Map<String, String> param = new HashMap<>();
        param.put("appKey", mAppKey);
        param.put("locationId", String.valueOf(locationId));

        // The cache key matches the one getSelfAdFromCache reads at startup.
        RequestManager.getInstance().getRequest("https://api.example/android/unauth/adsdk/v1/selfad/get.do", "self_cache_key", param, type,
                new INetCallback<SelfAdListBean>() {
                    @Override
                    public void onSuccess(SelfAdListBean data) {
                        // An empty or missing list keeps the previous ads instead of clearing
                        // them.
                        if (data != null && data.data != null && data.data.size() > 0) {
                            synchronized (SplashAdManager.class) {
                                mSelfAdBeans = data.data;
                                mSelfAdBean = getCurrentSelfAdBean(data.data);
                            }
                            Logger.i("SplashAdSDK", "get self ad suc: " + data.data.size());
                        } else {
                            Logger.i("SplashAdSDK", "get self ad error");
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        Logger.w("SplashAdSDK", "get self ad error: " + errorMsg);
                    }
                });
    }

    /**
     * 从缓存中读取 广告配置
     */
    private void getServerConfigFromCache() {
        TypeReference<ServerResponse<ServerConfigBean>> type = new TypeReference<ServerResponse<ServerConfigBean>>() {
        };
        // Missing or empty cache leaves the defaults in place; parse errors are printed and
        // swallowed so the startup thread ends quietly.
        String resultJson = CacheSpHelper.getRequestCache(getApplicationContext(), "config_cache_key");
        if (!TextUtils.isEmpty(resultJson)) {
            try {
                ServerResponse<ServerConfigBean> response = JsonUtil.parseResultModel(resultJson, type);
                // Responses with a code other than 200 are dropped without a log line.
                if (response.getCode() == 200) {
                    if (response.getValue() != null) {
                        if (response.getValue().getAdLocation(mSplashAdLocationId) != null) {
                            synchronized (SplashAdManager.class) {
                                mServerConfigBean = response.getValue();

                                mMaxShowCount = mServerConfigBean.getAdLocation(mSplashAdLocationId).maxPerShowtimes;
                                mAdShowMaxDuration = mServerConfigBean.getAdLocation(mSplashAdLocationId).duration;
                                mInterval = mServerConfigBean.getAdLocation(mSplashAdLocationId).interval;

                                // Re-enters the class lock already held here; Java monitors are
                                // reentrant, so this does not block.
                                ServerConfigBean.AdLocation.Rule cpRule = getCpRule();

                                if (cpRule != null) {
                                    Logger.i("SplashAdSDK", "get cache config, maxShowCount: " + mMaxShowCount + " interval: " + mInterval
                                            + " min, maxDuration: " + mAdShowMaxDuration
                                            + ", first cpRule: " + cpRule.toString());
                                }
                            }
                        } else {
                            Logger.i("SplashAdSDK", "get config cache has not locationId for splash ad");
                        }
                    } else {
                        Logger.w("SplashAdSDK", "load config cache error: " + resultJson);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从缓存中读取自有广告信息
     */
    private void getSelfAdFromCache() {
        // Self ads are tied to a loaded config, so without one the cached ads are not read.
        if (mServerConfigBean == null) {
            return;
        }

        TypeReference<ServerResponse<SelfAdListBean>> type = new TypeReference<ServerResponse<SelfAdListBean>>() {
        };
        String resultJson = CacheSpHelper.getRequestCache(getApplicationContext(), "self_cache_key");
        if (!TextUtils.isEmpty(resultJson)) {
            try {
                ServerResponse<SelfAdListBean> response = JsonUtil.parseResultModel(resultJson, type);

                // Requires code 200 and a non-empty list; anything else is logged with the raw
                // JSON.
                if (response.getCode() == 200
                        && response.getValue() != null && response.getValue().data != null
                        && response.getValue().data.size() > 0) {
                    synchronized (SplashAdManager.class) {
                        mSelfAdBeans = response.getValue().data;
                        mSelfAdBean = getCurrentSelfAdBean(mSelfAdBeans);
                    }

                    if (mSelfAdBean != null) {
                        Logger.i("SplashAdSDK", "get self ad cache, id: " + mSelfAdBean.id);
                    }


                } else {
                    Logger.w("SplashAdSDK", "self ad from cache error: " + resultJson);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for an empty list and the sole element for a single-item list, without checking
     * its time window in either case. Otherwise it picks the first ad that is within its window
     * and whose id is not in the stored shown-id list.
     */
    private SelfAdBean getCurrentSelfAdBean(List<SelfAdBean> selfAdBeans) {
        if (selfAdBeans.size() == 0) {
            return null;
        } else if (selfAdBeans.size() == 1) {
            return selfAdBeans.get(0);
        }

        // A stored empty string splits into one empty element, which can never equal an id, so
        // every ad counts as unshown.
        String[] showedIds = SplashAdCacheSP.getLastShowSelfAdId(mAppContext);

        if (showedIds.length == 0) {
            return selfAdBeans.get(0);
        }
        SelfAdBean resultSelfAdBean = null;

        long nowTime = System.currentTimeMillis();

        // 取第一个在有效期内且未展示过的广告
        inner:
        for (int i = 0; i < selfAdBeans.size(); i++) {
            SelfAdBean temp = selfAdBeans.get(i);

            // Ads outside their time window are skipped but are not marked as shown.
            if (temp.startTime > nowTime || temp.endTime < nowTime) {
                continue;
            }

            boolean bHasShowed = false;
            for (String id : showedIds) {

                if (id == null) {
                    continue;
                }

                // Ids are compared as strings, so the stored text must match String.valueOf of the
                // id exactly.
                if (id.equals(String.valueOf(temp.id))) {
                    bHasShowed = true;
                    break;
                }
            }

            if (!bHasShowed) {
                resultSelfAdBean = temp;
                break inner;
            }
        }

        // When every in-window ad has been shown, or none is in its window, a new round starts:
        // the first ad is returned and the shown list is cleared. Example: ads [A, B] with stored
        // "A,B" return A and reset the list. canShowAd still rejects A if it is out of its window.
        if (resultSelfAdBean == null) {
            resultSelfAdBean = selfAdBeans.get(0);
            SplashAdCacheSP.clearLastShowSelfAdId(mAppContext);
        }

        return resultSelfAdBean;
    }

    public boolean isTTSupport() {
        return false;
    }

    /**
     * Persists show history in one private preferences file; writes use apply, so they are visible
     * in memory at once and reach disk asynchronously.
     */
    private static class SplashAdCacheSP {
        private static final String SPLASH_AD_SP = "splash_ad_sp";
        private static final String LAST_SHOW_TIME = "last_show_time";
        private static final String LAST_SHOW_DATE = "last_show_date";
        private static final String SHOW_COUNT = "show_count";
        private static final String LAST_SHOW_SELF_AD_ID = "last_show_self_ad_id";

        private static long getLastShowTime(Context context) {
            SharedPreferences sp = context.getSharedPreferences(SPLASH_AD_SP,
                    Context.MODE_PRIVATE);
            // The default 0 means no show was ever recorded, which makes the interval check pass.
            return sp.getLong(LAST_SHOW_TIME, 0);
        }

        private static void setLastShowTime(Context context, long time) {
            SharedPreferences sp = context.getSharedPreferences(SPLASH_AD_SP,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putLong(LAST_SHOW_TIME, time);
            edit.apply();
        }

        private static int getLastShowDate(Context context) {
            SharedPreferences sp = context.getSharedPreferences(SPLASH_AD_SP,
                    Context.MODE_PRIVATE);
            // The default -1 never equals a day of month from 1 to 31, so the first check counts
            // as the first of the day.
            return sp.getInt(LAST_SHOW_DATE, -1);
        }

        private static void setLastShowDate(Context context, int date) {
            SharedPreferences sp = context.getSharedPreferences(SPLASH_AD_SP,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt(LAST_SHOW_DATE, date);
            edit.apply();
        }

        private static int getShowCount(Context context) {
            SharedPreferences sp = context.getSharedPreferences(SPLASH_AD_SP,
                    Context.MODE_PRIVATE);
            return sp.getInt(SHOW_COUNT, 0);
        }

        private static void setShowCount(Context context, int count) {
            SharedPreferences sp = context.getSharedPreferences(SPLASH_AD_SP,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt(SHOW_COUNT, count);
            edit.apply();
        }

        private static String[] getLastShowSelfAdId(Context context) {
            SharedPreferences sp = context.getSharedPreferences(SPLASH_AD_SP,
                    Context.MODE_PRIVATE);
            // The ids are stored as one comma-joined string.
            return sp.getString(LAST_SHOW_SELF_AD_ID, "").split(",");
        }

        private static void clearLastShowSelfAdId(Context context) {
            SharedPreferences sp = context.getSharedPreferences(SPLASH_AD_SP,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString(LAST_SHOW_SELF_AD_ID, "");
            edit.apply();

            Logger.i("SplashAdSDK", "clear showed ad ids");
        }

        private static void addLastShowSelfAdId(Context context, SelfAdBean selfAdBean) {
            SharedPreferences sp = context.getSharedPreferences(SPLASH_AD_SP,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();

            // Rebuilds the list without empty entries before appending, so the stored text never
            // starts with a comma. Example: "" becomes "7", then "7,9". The same id is not checked
            // for duplicates.
            String[] showIds = getLastShowSelfAdId(context);

            String string = "";
            for (int i = 0; i < showIds.length; i++) {
                String temp = showIds[i];
                if (!TextUtils.isEmpty(temp)) {
                    string += temp + ",";
                }
            }

            string += String.valueOf(selfAdBean.id);

            Logger.i("SplashAdSDK", "has showed ad ids: " + string);

            edit.putString(LAST_SHOW_SELF_AD_ID, string);
            edit.apply();
        }
    }
}
