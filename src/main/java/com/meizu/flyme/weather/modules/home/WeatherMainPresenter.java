/*
 * Drives the weather home screen for its view. It loads the saved city list off the UI thread and
 * hands it back. It reports usage statistics about how the app was opened and about the user's
 * city, warning, ad and news settings. It also acts on the launching intent in two steps that
 * share the mbShowAdAndPush flag: handleSplash may show a splash ad, then handleScheme clears the
 * flag and routes the intent's data URI to a native detail page or a web page. Its Rx work is
 * bound to the fragment lifecycle and ends on DESTROY.
 */
package com.meizu.flyme.weather.modules.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meizu.flyme.base.gmvp.presenter.AbsRxPresenter;
import com.meizu.flyme.weather.advertise.AdHelper;
import com.meizu.flyme.weather.advertise.bean.AllAdConfig;
import com.meizu.flyme.weather.city.CityManager;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;
import com.meizu.flyme.weather.cityWeather.cache.CityWeatherSP;
import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.flyme.weather.hf.FifteenDetailActivity;
import com.meizu.flyme.weather.hf.FortyDetailActivity;
import com.meizu.flyme.weather.hf.ScenicHomeActivity;
import com.meizu.flyme.weather.modules.home.homead.bean.HomeAdBean;
import com.meizu.flyme.weather.modules.splashAd.SplashAdActivity;
import com.meizu.flyme.weather.modules.splashAd.SplashAdSP;
import com.meizu.flyme.weather.router.ActionRouter;
import com.meizu.flyme.weather.router.ui.WeatherSchemeH5Activity;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.usagestats.UsageStatsSp;
import com.meizu.flyme.weather.usagestats.UsageStatsUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

@SuppressLint("CheckResult")
public class WeatherMainPresenter extends AbsRxPresenter implements WeatherMainContract.Presenter {
    /**
     * View supplied at construction; most entry points check it for null before asking it for its
     * activity.
     */
    private WeatherMainContract.WeatherMainView mView;

    // 闪屏和处理 intent 参数的标志位, 只需执行一次
    private boolean mbShowAdAndPush = false;

    public WeatherMainPresenter(@NonNull LifecycleProvider<FragmentEvent> eventProvider, @NonNull WeatherMainContract.WeatherMainView view) {
        super(eventProvider);
        mView = view;
        // Registers this presenter back with the view, so the view can call it as soon as
        // construction returns.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void getCityData() {
        // Reads the city list on the io scheduler and delivers it on the ui scheduler, and the
        // subscription is dropped at fragment DESTROY. An error only prints its stack trace, so
        // the view is not told when loading fails.
        CityManager.getInstance().getCityList(mView.getViewActivity())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .compose(mLifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(newCityItems -> mView.onLoadCityDataFinish(newCityItems), Throwable::printStackTrace);
    }

    @Override
    public void reportStateAfterLoadCityData(final ArrayList<NewCityItem> baseDatas) {
        // Null input or a missing view makes this a no-op, so nothing at all is reported.
        if (baseDatas == null || mView == null) {
            return;
        }

        // The activity, its application context and its intent are captured on the calling thread,
        // because the reporting block below runs on the io scheduler.
        final Activity activity = mView.getViewActivity();
        final Context appContext = activity.getApplicationContext();
        final Intent intent = activity.getIntent();

        // The observable never emits or completes; it only runs the reporting block on io, which
        // is why the subscriber's onNext is empty.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            String source = parseIntentSource(intent);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("source", source);
            // The launch source is reported before the canReportMainData gate, so it is sent on
            // every call. The remaining events are skipped when the gate is closed.
            UsageStatsHelper.instance(appContext).onActionX("main_activity_source", map);
            if (!UsageStatsSp.canReportMainData(appContext)) {
                return;
            }

            int count = 0;
            int warningCount = 0;
            // Counts only manually added cities. For example, an auto-located city plus two manual
            // cities, one of them with its warning switch on, gives count 2 and warningCount 1.
            for (NewCityItem everyItem : baseDatas) {
                // 忽略定位城市
                if (everyItem.isAutoLocate()) {
                    continue;
                }

                // 普通城市数量
                count++;
                // 普通城市天气预警开关打开的数目
                if (everyItem.isWarningOpen()) {
                    warningCount++;
                }
            }

            // 城市数量
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("number", String.valueOf(count));
            // state is 1 only when the stored auto-location switch equals exactly 1; any other
            // stored value reports 0.
            hashMap.put("state", LocationCacheSP.getAutoLocationSwitch(appContext) == 1 ? "1" : "0");
            UsageStatsHelper.instance(appContext).onActionX("number_city", hashMap);

            // 预警开关状态
            boolean isWarningOn = LocationCacheSP.getWarningSwitch(appContext);
            HashMap<String, String> warnMap = new HashMap<String, String>();
            warnMap.put("number", String.valueOf(warningCount));
            warnMap.put("state", (isWarningOn ? "1" : "0"));
            UsageStatsHelper.instance(appContext).onActionX("state_warn", warnMap);

            // 广告开关和资讯开关是否打开
            boolean isNotificationOn = CityWeatherSP.getNotificationSwitch(appContext);
            boolean isNewsOn = CityWeatherSP.getNewsSwitch(appContext);
            HashMap<String, String> adMap = new HashMap<String, String>();
            adMap.put("state", isNotificationOn ? "1" : "0");
            UsageStatsHelper.instance(appContext).onActionX("state_ad", adMap);

            HashMap<String, String> newsMap = new HashMap<String, String>();
            newsMap.put("state", isNewsOn ? "1" : "0");
            UsageStatsHelper.instance(appContext).onActionX("state_information", newsMap);

            // 最后上报主页
            UsageStatsHelper.instance(appContext).onActionX("page_home", map);
        })
                        .subscribeOn(mSchedulerProvider.io())
                        .observeOn(mSchedulerProvider.io())
                        .compose(mLifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(
                                aBoolean -> {
                                },
                                throwable -> throwable.printStackTrace());
    }

    /**
     * Maps the launching intent to a source label, checking in order: a launcher-icon start
     * (ACTION_MAIN with CATEGORY_LAUNCHER) gives "icon"; a from_app extra gives its string value;
     * otherwise a non-empty from query parameter on the data URI is used. A null intent or no
     * match gives "third_party_app". For example, a data URI whose from parameter is "widget"
     * yields "widget".
     */
    private String parseIntentSource(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            Set<String> stringSet = intent.getCategories();
            boolean isMainAction = action != null && action.equals(Intent.ACTION_MAIN);
            boolean isLauncher = stringSet != null && !stringSet.isEmpty() && stringSet.contains(Intent.CATEGORY_LAUNCHER);
            if (isMainAction && isLauncher) {
                return "icon";
            }

            // When from_app is present the data URI is not consulted at all, even if the extra's
            // value is empty.
            if (intent.hasExtra("from_app")) {
                return intent.getStringExtra("from_app");
            } else {
                Uri uri = intent.getData();
                if (uri != null) {
                    String from = uri.getQueryParameter("from");
                    if (!TextUtils.isEmpty(from)) {
                        return from;
                    }
                }
            }
        }

        return "third_party_app";
    }

    @Override
    public void clickHomeAd(String from) {
        // Uses only the cached ad configuration. With no cached config, no home ads or no view, a
        // click does nothing and nothing is reported.
        AllAdConfig config = AdHelper.getInstance().getAllAdConfigFromCache();
        if (config == null) {
            return;
        }

        if (mView == null) {
            return;
        }

        List<HomeAdBean> mHomeAdBean = config.getHomeAd();
        if (mHomeAdBean != null && mHomeAdBean.size() > 0) {
            // Only the first home ad is acted on. Its jump URL is routed with the default jump URL
            // as the alternative, and the bundle tags the page as HomePage.
            HomeAdBean homeAdBean = mHomeAdBean.get(0);

            Bundle bundle = new Bundle();
            bundle.putString("page_name", "HomePage");
            ActionRouter.startAction(mView.getViewActivity(), homeAdBean.getJumpUrl(), homeAdBean.getDefaultJumpUrl(), bundle);
            UsageStatsUtil.instance().homeToolBarAdStatstic("click", homeAdBean.getTitle(), from);
        }
    }

    @Override
    public boolean handleSplash(Fragment fragment) {
        if (mView == null) {
            return true;
        }

        Activity activity = mView.getViewActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }

        boolean bHandled = false;
        Context appContext = activity.getApplicationContext();
        Intent intent = activity.getIntent();
        // An intent carrying a data URI is treated as a push. The splash is launched for a result
        // through the fragment, so the fragment regains control when the ad finishes. The flag
        // blocks a second launch until handleScheme clears it.
        if (intent != null && intent.getData() != null) {
            // 有 push 数据
            if (!mbShowAdAndPush) {
                // Both branches require that no splash activity is already started and that stored
                // settings allow a splash ad.
                if (!SplashAdActivity.isSplashAdActivityStarted() && SplashAdSP.canLoadSplashAd(appContext)) {
                    SplashAdActivity.startActivityForResult(fragment);
                    mbShowAdAndPush = true;
                    bHandled = true;
                }
            }
        } else {
            // 没有 push, 只显示闪屏广告
            if (!SplashAdActivity.isSplashAdActivityStarted() && SplashAdSP.canLoadSplashAd(appContext)) {
                // Without push data, the splash is skipped when the intent is null or its extras
                // contain the disable_splash_ad key. This path never sets mbShowAdAndPush.
                if (intent != null && (intent.getExtras() == null || !intent.getExtras().containsKey("disable_splash_ad"))) {
                    SplashAdActivity.start(activity);
                    bHandled = true;
                }
            }
        }

        return bHandled;
    }

    @Override
    public void handleScheme(Fragment fragment) {
        if (mView == null) {
            return;
        }

        final Activity activity = mView.getViewActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }

        Uri uri = intent.getData();
        // The flag is cleared before routing, even when the intent has no URI, so the next push
        // intent can show the splash again.
        mbShowAdAndPush = false;

        if (uri != null) {
            String webKey = uri.getQueryParameter(WeatherSchemeH5Activity.SCHEME_WEB_KEY);
            if (!TextUtils.isEmpty(webKey)) {
                handleH5scheme(uri);
            } else {
                String page = uri.getQueryParameter("page");
                if (!TextUtils.isEmpty(page)) {
                    handlePageScheme(uri);
                }
            }
        }
    }

    /**
     * Opens a native detail page named by the page parameter. The city comes from the cityId and
     * cityName parameters or, when cityId is empty, from the first stored city id and name.
     */
    private void handlePageScheme(Uri uri) {
        if (mView == null) {
            return;
        }
        final Activity activity = mView.getViewActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Context appContext = activity.getApplicationContext();
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }

        String page = uri.getQueryParameter("page");
        String cityIdParam = uri.getQueryParameter("cityId");
        String cityName = uri.getQueryParameter("cityName");


        // -1 marks no usable city. A missing or non-numeric id makes parseInt throw; the failure
        // is logged and cityIdInt stays -1.
        int cityIdInt = -1;
        try {
            if (!TextUtils.isEmpty(cityIdParam)) {
                cityIdInt = Integer.parseInt(cityIdParam);
            } else {
                cityIdInt = Integer.parseInt(CityWeatherSP.getFirstHfCityId(appContext));
                cityName = CityWeatherSP.getFirstHfCityName(appContext);
            }
        } catch (Exception e) {
            LogHelper.writeLogFile("WeatherMainPresenter", "handlePageScheme failed, city id is null");
        }

        // 没有可用的城市 id 则不处理
        if (cityIdInt == -1) {
            return;
        }

        // For example, page=40days with cityId=101 opens the forty-day page for city 101. Only
        // 15days, 40days and scenic are handled, other values do nothing, and only the fifteen-day
        // page receives the city name.
        switch (page) {
            case "15days":
                FifteenDetailActivity.start(activity, cityIdInt, cityName);
                break;
            case "40days":
                FortyDetailActivity.start(activity, cityIdInt);
                break;
            case "scenic":
                ScenicHomeActivity.start(activity, cityIdInt);
                break;
        }
    }

    /**
     * Opens a web link carried by the URI, in order. A fifteen-day forecast link opens the native
     * fifteen-day page for the first stored city. Otherwise a link parameter is passed to
     * ActionRouter. If that link is absent or not handled, the web URL is shown in
     * WeatherSchemeH5Activity with the title parameter.
     */
    private void handleH5scheme(Uri uri) {
        if (mView == null) {
            return;
        }
        final Activity activity = mView.getViewActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Context appContext = activity.getApplicationContext();
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }

        String webUrl = uri.getQueryParameter(WeatherSchemeH5Activity.SCHEME_WEB_KEY);
        String title = uri.getQueryParameter(WeatherSchemeH5Activity.KEY_FOR_TITLE);

        // 十五天天气推送直接打开十五天详情页, 失败时继续按普通链接处理
        if (!TextUtils.isEmpty(webUrl) && webUrl.startsWith("http://fifteen.weather.example/#/fifteenAll")) {
            NewCityItem defCity = CityManager.getInstance().getFirstSelectCityForPush(appContext);
            String cityId = CityWeatherSP.getFirstHfCityId(appContext);
            if (defCity != null && !TextUtils.isEmpty(cityId)) {
                try {
                    FifteenDetailActivity.start(activity, Integer.parseInt(cityId), defCity.getCityName());
                    // Returning here skips the weather_forecast_show report at the end.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHelper.logD("Push", "15 days future weather push, title = " + title + ", url = " + webUrl);
                }
            }
        }

        boolean bHandled = false;
        String linkUri = uri.getQueryParameter(WeatherSchemeH5Activity.KEY_FOR_URI_LINK);
        if (!TextUtils.isEmpty(linkUri)) {
            Bundle bundle = new Bundle();
            // The link is passed as both the primary and the fallback target, and its result
            // decides whether the web page is opened.
            bHandled = ActionRouter.startAction(activity, linkUri, linkUri, bundle);
        }

        if (!bHandled && !TextUtils.isEmpty(webUrl)) {
            try {
                Intent webIntent = new Intent(activity, WeatherSchemeH5Activity.class);
                webIntent.putExtra(WeatherSchemeH5Activity.ACTIVITY_WEB_KEY, webUrl);
                webIntent.putExtra(WeatherSchemeH5Activity.KEY_FOR_TITLE, title);
                activity.startActivity(webIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reported whenever the fifteen-day shortcut did not return, even if no page could be
        // opened; title may be null.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("name", title);
        UsageStatsHelper.instance(appContext).onActionX("weather_forecast_show", hashMap);
    }
}
