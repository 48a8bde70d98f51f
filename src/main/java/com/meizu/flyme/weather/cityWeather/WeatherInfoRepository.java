/*
 * Keeps the latest weather, news, short-term weather and news-ad data per city in memory and in
 * shared-preference caches, and builds the ordered list of row objects the home page shows for a
 * city. getWeatherDataCache works from memory and stored JSON without the network.
 * getWeatherDataServer fetches weather, news and, for the located city, short-term data through
 * RxJava zips, and parseLists assembles the rows from whatever arrived. Server weather fetches and
 * cache loads write the model into the shared maps and post it to registered listeners on the main
 * thread. changeNewsPage and refreshNews reuse the stored data to swap or rebuild news rows, and
 * one forecast article, held in two fields, is shared by all cities.
 */
package com.meizu.flyme.weather.cityWeather;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdManager;
import com.meizu.flyme.base.NullableValue;
import com.meizu.flyme.base.network.RequestManger;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.WeatherApplication;
import com.meizu.flyme.weather.advertise.AdHelper;
import com.meizu.flyme.weather.advertise.bean.AllAdConfig;
import com.meizu.flyme.weather.city.CityManager;
import com.meizu.flyme.weather.city.bean.AutoLocalCityItem;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.city.location.LocationException;
import com.meizu.flyme.weather.cityWeather.api.WeatherInfoApi;
import com.meizu.flyme.weather.cityWeather.cache.CityWeatherSP;
import com.meizu.flyme.weather.common.WeatherUtility;
import com.meizu.flyme.weather.modules.home.page.view.adview.ViewBinderForMainAd;
import com.meizu.flyme.weather.modules.home.page.view.adview.bean.ExternalAdBean;
import com.meizu.flyme.weather.modules.home.page.view.adview.bean.HomeAdViewBean;
import com.meizu.flyme.weather.modules.home.page.view.fifteen.ViewBinderForFifteen;
import com.meizu.flyme.weather.modules.home.page.view.forecast.bean.ArticleEntityBean;
import com.meizu.flyme.weather.modules.home.page.view.forty.ViewBinderForForty;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.ShortTimeWeatherBean;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.ShortTimeWeatherResponse;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.home.page.view.news.bean.NewsDataBean;
import com.meizu.flyme.weather.modules.home.page.view.newsSdk.bean.NewsFlowBean;
import com.meizu.flyme.weather.modules.home.page.view.realTime.bean.RealTimeList;
import com.meizu.flyme.weather.modules.home.page.view.suggest.bean.SuggestList;
import com.meizu.flyme.weather.modules.home.weatherVideo.WeatherType;
import com.meizu.flyme.weather.modules.home.weatherVideo.bean.VideoColorBean;
import com.meizu.flyme.weather.modules.other.category.bean.Category;
import com.meizu.flyme.weather.modules.other.space.ViewBinderForSpace;
import com.meizu.flyme.weather.modules.warn.cache.CityWarnSP;
import com.meizu.flyme.weather.server.WeatherResponse;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.Util;
import com.meizu.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 处理天气数据数据流的地方
 */

public class WeatherInfoRepository {

    /**
     * Weather model per city id. The Observable bodies and the public getters and removers both
     * reach these maps, so each map is only read or written while holding its own lock.
     */
    private final HashMap<String, WeatherModelBean> mWeatherInfoDatas;
    /**
     * News data per city id. It is filled by getWeatherDataCache from preferences and by
     * getNewsDataBeanFromServer, and changeNewsPage reads it to pick replacement rows.
     */
    private final HashMap<String, NewsDataBean> mWeatherNewsDatas;
    /**
     * Short-term weather per city id. It is only filled for auto-located cities, because only
     * AutoLocalCityItem carries the coordinates the short-term request needs.
     */
    private final HashMap<String, ShortTimeWeatherBean> mShortTimeWeatherMap;
    /**
     * Loaded news-ad data keyed by a news entry's jump URL, not by city. parseLists and
     * changeNewsPage fill it, and getAdDataBean lets changeNewsPage skip loading a URL again.
     */
    private final HashMap<String, AdData> mAdDataBeans;
    /**
     * Current news page per city id, in the range 0 to 2. parseLists resets it to 0 when it adds
     * news rows, and changeNewsPage advances it. A city with no entry here gets no page change.
     */
    private final HashMap<String, Integer> mNewsPages;

    /**
     * Forecast article from the latest successful server fetch, shared by all cities. While it is
     * set, parseLists uses it and does not call the server again.
     */
    private ArticleEntityBean mArticleEntityBean;
    /**
     * Forecast article last parsed from the preference cache. A fresh server copy clears it, so
     * the two fields are never both refreshed by one load.
     */
    private ArticleEntityBean mArticleEntityBeanCache;

    /**
     * Registered listeners. Adding, removing and iterating all synchronize on this list.
     */
    private final List<WeatherChangeListener> mWeatherChangeListeners;
    /**
     * Handler on the main looper, so listener callbacks run on the UI thread whatever thread
     * produced the data.
     */
    private Handler mMainHandler;

    private WeatherInfoApi mWeatherInfoApi;

    private static WeatherInfoRepository sInstance;

    /**
     * Only getInstance calls this constructor. It starts with empty maps and no forecast, and
     * takes the API proxy from RequestManger.
     */
    private WeatherInfoRepository() {
        mWeatherChangeListeners = new ArrayList<>();
        mWeatherInfoDatas = new HashMap<>();
        mWeatherNewsDatas = new HashMap<>();
        mShortTimeWeatherMap = new HashMap<>();
        mAdDataBeans = new HashMap<>();
        mNewsPages = new HashMap<>();

        mArticleEntityBean = null;
        mArticleEntityBeanCache = null;

        mMainHandler = new Handler(Looper.getMainLooper());
        mWeatherInfoApi = RequestManger.getInstance().getWeatherApi(WeatherInfoApi.class);
    }

    /**
     * Lazily creates the single shared repository. The method is synchronized, so concurrent first
     * calls still create one instance.
     */
    public static synchronized WeatherInfoRepository getInstance() {
        if (sInstance == null) {
            synchronized (WeatherInfoRepository.class) {
                sInstance = new WeatherInfoRepository();
            }
        }
        return sInstance;
    }

    /**
     * The list accepts duplicates, so a listener added twice is called twice per change.
     */
    public void addWeatherChangeListener(WeatherChangeListener listener) {
        synchronized (mWeatherChangeListeners) {
            mWeatherChangeListeners.add(listener);
        }
    }

    /**
     * Removes one occurrence of the listener. A listener that was never added is ignored.
     */
    public void removeWeatherChangeListener(WeatherChangeListener listener) {
        synchronized (mWeatherChangeListeners) {
            mWeatherChangeListeners.remove(listener);
        }
    }

    /**
     * Delivery is posted rather than direct, so listeners run on the main thread after the current
     * call returns. They receive the model captured at post time.
     */
    private void notifyWeatherChange(final WeatherModelBean weatherModelBean) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mWeatherChangeListeners) {
                    for (WeatherChangeListener listener : mWeatherChangeListeners) {
                        listener.onWeatherModelChange(weatherModelBean);
                    }
                }
            }
        });
    }



    /**
     * Memory-only lookup. It returns null when nothing has been loaded or stored for the city in
     * this process; it does not fall back to preferences.
     */
    public WeatherModelBean getWeatherModelBean(String cityId) {
        synchronized (mWeatherInfoDatas) {
            return mWeatherInfoDatas.get(cityId);
        }
    }

    public NewsDataBean getNewsDataBean(String cityId) {
        synchronized (mWeatherNewsDatas) {
            return mWeatherNewsDatas.get(cityId);
        }
    }

    public ShortTimeWeatherBean getShortTimeWeatherBean(String cityId) {
        synchronized (mShortTimeWeatherMap) {
            return mShortTimeWeatherMap.get(cityId);
        }
    }
    /**
     * Lookup by a news entry's jump URL. It returns null when parseLists or changeNewsPage has not
     * loaded ad data for that URL.
     */
    public AdData getAdDataBean(String jumpUrl) {
        synchronized (mAdDataBeans) {
            return mAdDataBeans.get(jumpUrl);
        }
    }

    public void removeWeatherModelBean(String cityId) {
        synchronized (mWeatherInfoDatas) {
            mWeatherInfoDatas.remove(cityId);
        }
    }

    public void removeNewsDataBean(String cityId) {
        synchronized (mWeatherNewsDatas) {
            mWeatherNewsDatas.remove(cityId);
        }
    }

    /**
     * Drops only the city's entry in the short-term weather map. The preference copy stays, so the
     * next cache load restores it.
     */
    public void removeMojiDataBean(String cityId) {
        synchronized (mShortTimeWeatherMap) {
            mShortTimeWeatherMap.remove(cityId);
        }
    }
    public void removeAdDataBean(String jumpUrl) {
        synchronized (mAdDataBeans) {
            mAdDataBeans.remove(jumpUrl);
        }
    }


    /**
     * 清除天气预报的数据
     */
    public void cleanWeatherForecastCache() {
        // Clearing both fields makes the next parseLists call with network allowed fetch the
        // article from the server. A call without network reads it back from preferences instead.
        mArticleEntityBeanCache = null;
        mArticleEntityBean = null;
    }



    /**
     * 从本地获取所有数据并且更新UI
     * 没有天气数据时返回空集合
     */
    public Observable<ArrayList<Object>> getWeatherDataCache(Context context, NewCityItem item) {
        // Builds the page list for one city without any network weather call. Weather comes from
        // memory, or else from the stored JSON. News and short-term data follow the same
        // memory-then-storage order, and parseLists runs with network disallowed.
        return Observable.create(e -> {
            //1.获取天气数据
            WeatherModelBean weatherModelBean = getWeatherModelBean(item.getCityId());
            // Only a model parsed from storage copies its getPname and getTcname values onto the
            // item. A model already in memory had them copied when it was fetched.
            if (weatherModelBean == null) {
                String weatherData = CityWeatherSP.getWeatherData(context, item.getCityId());
                if (!TextUtils.isEmpty(weatherData)) {
                    weatherModelBean =
                            new Gson().fromJson(weatherData, WeatherModelBean.class);
                }
                if (weatherModelBean != null
                        && weatherModelBean.getValue() != null
                        && weatherModelBean.getValue().getCity() != null) {
                    item.setPname(weatherModelBean.getValue().getCity().getPname());
                    item.setTcname(weatherModelBean.getValue().getCity().getTcname());
                }
            }
            //2.获取新闻数据这样才能跟新闻开关同步
            NewsDataBean newsDataBean = null;
            // News is read only while the news switch is on, so turning the switch off yields null
            // news and parseLists adds no news rows.
            if (CityWeatherSP.getNewsSwitch(context)) {
                newsDataBean = getNewsDataBean(item.getCityId());

                // A news copy parsed from storage is put into the memory map, so changeNewsPage
                // can page through it later.
                if (newsDataBean == null) {
                    String weatherNewsData = CityWeatherSP.
                            getWeatherNewsData(context, item.getCityId());

                    if (!TextUtils.isEmpty(weatherNewsData)) {
                        newsDataBean = new Gson().
                                fromJson(weatherNewsData, NewsDataBean.class);
                    }
                    if (newsDataBean != null) {
                        synchronized (mWeatherNewsDatas) {
                            mWeatherNewsDatas.remove(item.getCityId());
                            mWeatherNewsDatas.put(item.getCityId(), newsDataBean);
                        }
                    }
                }
            }


            // The model is put back into memory even when it came from there, and listeners are
            // notified on every successful cache load.
            if (weatherModelBean != null) {
                synchronized (mWeatherInfoDatas) {
                    mWeatherInfoDatas.remove(item.getCityId());
                    mWeatherInfoDatas.put(item.getCityId(), weatherModelBean);
                }
                notifyWeatherChange(weatherModelBean);
                // Short-term weather applies only to an auto-located AutoLocalCityItem. Other
                // items pass null, and their timeline gets no short-term part.
                if (item.isAutoLocate() && item instanceof AutoLocalCityItem) {
                    ShortTimeWeatherBean shortTimeWeatherBean = getShortTimeWeatherBean(item.getCityId());
                    if (shortTimeWeatherBean == null) {
                        String shortTimeWeather= CityWeatherSP.getShortTimeWeather(context, item.getCityId());
                        if(!TextUtils.isEmpty(shortTimeWeather)){
                            shortTimeWeatherBean = new Gson().fromJson(shortTimeWeather, ShortTimeWeatherBean.class);
                        }
                    }
                    if (shortTimeWeatherBean != null) {
                        synchronized (mShortTimeWeatherMap) {
                            mShortTimeWeatherMap.remove(item.getCityId());
                            mShortTimeWeatherMap.put(item.getCityId(), shortTimeWeatherBean);
                        }
                    }
                    // allowNetwork false keeps parseLists from fetching the forecast or loading
                    // news ads. It also puts a space row where the news flow row would go.
                    e.onNext(parseLists(context, item, weatherModelBean, newsDataBean, shortTimeWeatherBean, false));
                    e.onComplete();
                } else {
                    e.onNext(parseLists(context, item, weatherModelBean, newsDataBean, null, false));
                    e.onComplete();
                }
            } else {
                // No stored weather for the city gives an empty list and normal completion, not an
                // error.
                e.onNext(new ArrayList<>());
                e.onComplete();
            }
        });
    }

    /**
     * For an auto-located item: locate and fetch, and on failure locate and fetch once more. On a
     * second failure it fetches by the item's current city id instead. A plain city gets one zip
     * of weather and news.
     */
    public Observable<ArrayList<Object>> getWeatherDataServer(Context context, NewCityItem item) {
        if (item.isAutoLocate()) {
            return locationAndGetWeather(context, item)
                    .onErrorResumeNext(
                            new Function<Throwable, ObservableSource<? extends ArrayList<Object>>>() {
                                @Override
                                public Observable<? extends ArrayList<Object>> apply(final Throwable throwable) {
                                    // The second attempt's own error handler is the one that falls
                                    // back. Its throwable parameter hides the outer one, so the
                                    // fallback sees the second failure.
                                    return locationAndGetWeather(context, item)
                                            .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends ArrayList<Object>>>() {
                                                @Override
                                                public ObservableSource<? extends ArrayList<Object>> apply(Throwable throwable) {

                                                    // The fallback zip fails if weather or news fails.
                                                    // The short-term source never fails, because
                                                    // getShortTimeWeather recovers to an empty value.
                                                    // The cast requires an auto-located item to be an
                                                    // AutoLocalCityItem.
                                                    return Observable.
                                                            zip(getWeather(context, item),
                                                                    getNews(context, item),
                                                                    getShortTimeWeather(context, (AutoLocalCityItem) item),
                                                                    new Function3<WeatherModelBean,
                                                                            NullableValue<NewsDataBean>,
                                                                            NullableValue<ShortTimeWeatherBean>,
                                                                            ArrayList<Object>>() {
                                                                        @Override
                                                                        public
                                                                        @NonNull
                                                                        ArrayList<Object> apply(@NonNull WeatherModelBean weatherModelBean,
                                                                                                @NonNull NullableValue<NewsDataBean> newsDataBean,
                                                                                                @NonNull NullableValue<ShortTimeWeatherBean> shortTimeWeatherBean) throws Exception {
                                                                            // When the second failure came from locating, its
                                                                            // error is recorded on the model. This keeps the
                                                                            // location problem visible even though weather came
                                                                            // from the stored city id.
                                                                            if(throwable instanceof LocationException){
                                                                                weatherModelBean.locationErrorType = ((LocationException) throwable).getError();
                                                                            }
                                                                            return parseLists(context,
                                                                                    item,
                                                                                    weatherModelBean,
                                                                                    newsDataBean.
                                                                                            getValue(),
                                                                                    shortTimeWeatherBean.getValue(),
                                                                                    true);
                                                                        }
                                                                    });
                                                }
                                            });
                                }
                            });

        } else {
            // Update Weather
            return Observable.
                    zip(getWeather(context, item),
                            getNews(context, item),
                            new BiFunction<WeatherModelBean,
                                    NullableValue<NewsDataBean>,
                                    ArrayList<Object>>() {
                                @Override
                                public
                                @NonNull
                                ArrayList<Object> apply(@NonNull WeatherModelBean weatherModelBean, @NonNull NullableValue<NewsDataBean> newsDataBean) throws Exception {
                                    // Non-located cities have no coordinates, so parseLists gets
                                    // null short-term data and builds a timeline from hourly
                                    // entries only.
                                    return parseLists(context,
                                            item,
                                            weatherModelBean,
                                            newsDataBean.getValue(),
                                            null,
                                            true);
                                }
                            });
        }
    }

    /**
     * 定位并且刷新数据
     * 重新跟新天气数据，跟新新闻数据
     * 更新出错直接返回错误
     */
    private Observable<ArrayList<Object>> locationAndGetWeather(Context context,
                                                                NewCityItem item) {
        // 定位
        return CityManager.getInstance().
                requestLocationAndGetWeather(context, false)
                .flatMap(new Function<Pair<AutoLocalCityItem, WeatherModelBean>, Observable<ArrayList<Object>>>() {
                    @Override
                    public Observable<ArrayList<Object>> apply(@NonNull final Pair<AutoLocalCityItem, WeatherModelBean> pair) throws Exception {

                        // The pair carries the located city item and the weather model already
                        // fetched for it. Only short-term weather and news are requested here.
                        AutoLocalCityItem azItem = pair.first;
                        WeatherModelBean weatherModelBean = pair.second;
                        // The caller's item is overridden from the located item before getNews and
                        // parseLists read it.
                        item.overrideFrom(azItem);
                        // Short-term weather uses the located item's coordinates. If news fails,
                        // the zip fails, and getWeatherDataServer moves on to its retry.
                        return Observable.zip
                                (getShortTimeWeather(context, azItem),
                                        getNews(context, item),
                                        new BiFunction<NullableValue<ShortTimeWeatherBean>,
                                                NullableValue<NewsDataBean>,
                                                ArrayList<Object>>() {
                                            @Override
                                            public @NonNull
                                            ArrayList<Object> apply(@NonNull NullableValue<ShortTimeWeatherBean> shortTimeWeatherBean, @NonNull
                                                    NullableValue<NewsDataBean> newsDataBeans) throws Exception {
                                                return parseLists(context,
                                                        item,
                                                        weatherModelBean,
                                                        newsDataBeans.getValue(),
                                                        shortTimeWeatherBean.getValue(),
                                                        true);
                                            }
                                        });


                    }
                });
    }

    /**
     * Fetches one city's weather by id, then caches, persists and announces it. It emits a single
     * model or an error; non-200 replies and unparseable bodies become errors.
     */
    private Observable<WeatherModelBean> getWeather(Context context, NewCityItem item) {
        return Observable.<WeatherModelBean>create(e -> {
            Response response;
            String weatherJson = null;
            long time = System.currentTimeMillis();
            Call<ResponseBody> cal;
            {
                // get weather from intel server
                List<String> services = new ArrayList();
                // The signature list holds the same values passed to the call, in the same order.
                // getSignString turns them into the signature sent with the request.
                services.add(item.getCityId());
                services.add("aider_app");
                services.add(String.valueOf(time));
                services.add("YOUR_SIGN_KEY");
                cal = mWeatherInfoApi.getV8WeatherJsonFromIntel(item.getCityId(),
                        "aider_app",
                        String.valueOf(time), RequestManger.getSignString((ArrayList<String>) services));
            }

            try {
                // A blocking execute. The call runs on whichever thread subscribes to this
                // Observable.
                response = cal.execute();
                Gson gson;
                gson = new Gson();
                // Any exception other than IOException still reaches onError, because
                // Observable.create forwards throwables.
                if (response.code() == 200) {
                    weatherJson = ((ResponseBody) response.body()).string();
                    WeatherModelBean weatherModelBean = gson.fromJson(weatherJson, WeatherModelBean.class);

                    if (weatherModelBean != null) {
                        synchronized (mWeatherInfoDatas) {
                            mWeatherInfoDatas.remove(item.getCityId());
                            mWeatherInfoDatas.put(item.getCityId(), weatherModelBean);
                        }
                        if(weatherModelBean.getValue() != null && weatherModelBean.getValue().getCity() != null) {
                            item.setPname(weatherModelBean.getValue().getCity().getPname());
                            item.setTcname(weatherModelBean.getValue().getCity().getTcname());
                        }
                        notifyWeatherChange(weatherModelBean);
                        // The raw server JSON is stored, not a re-serialized bean, so
                        // getWeatherDataCache later parses exactly what the server sent.
                        CityWeatherSP.saveWeatherData(context, item.getCityId(), weatherJson);
                        // Alarm data is saved per city under the warning store, beside the weather
                        // JSON.
                        CityWarnSP.saveWarnData(context, item.getCityId(),
                                WeatherModelBean.AlarmsData.toJsonString(weatherModelBean.getValue().getAlarms()));
                        // An empty string is saved when there is no getHuaFengUnusual data. This
                        // replaces any earlier value for the city, so stale data cannot outlive a
                        // newer fetch.
                        if(weatherModelBean.getValue().getHuaFengUnusual() != null){
                            CityWarnSP.saveUnusualWeatherData(context, item.getCityId(),
                                    weatherModelBean.getValue().getHuaFengUnusual().toJsonString());
                        }else{
                            CityWarnSP.saveUnusualWeatherData(context, item.getCityId(), "");
                        }
                        e.onNext(weatherModelBean);
                        e.onComplete();
                    } else {
                        e.onError(new Exception("WeatherModelBean is null, city id: " + item.getCityId()));
                    }
                } else {
                    e.onError(new Exception("get Weather error: " + response.message() +
                            ", city id: " + item.getCityId()));
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                e.onError(ex);
            }
        }).doOnNext(weatherModelBean -> {
            // saveFirstHfCity runs only for an emitted model, so failed fetches leave it
            // untouched.
            CityWeatherSP.saveFirstHfCity(context, weatherModelBean);
        });
    }



    /**
     * 使用location获取天气数据
     */
    public Observable<Pair<AutoLocalCityItem, WeatherModelBean>> getLocationWeather(final Context context, AMapLocation aMapLocation) {
        // Turns one location fix into a filled AutoLocalCityItem and its weather model. It fetches
        // by coordinates and address parts, and caches and persists the result as getWeather does.
        return  Observable.just(aMapLocation)
                .flatMap(new Function<AMapLocation, Observable<Pair<AutoLocalCityItem, WeatherModelBean>>>() {
            @Override
            public Observable<Pair<AutoLocalCityItem, WeatherModelBean>> apply(@NonNull AMapLocation aMapLocation) throws Exception {
                AutoLocalCityItem item = new AutoLocalCityItem();
                // Location Analysis
                if(WeatherUtility.getWeatherLocate(context)){
                    // The usage event fires only while the getWeatherLocate flag is set. The flag
                    // is cleared right after, so the event is sent once until something sets it
                    // again.
                    HashMap<String, String> clickActionParams = new HashMap<>();
                    clickActionParams.put("Lat", String.valueOf(aMapLocation.getLatitude()));
                    clickActionParams.put("Long", String.valueOf(aMapLocation.getLongitude()));
                    clickActionParams.put("Pro",aMapLocation.getProvince());
                    clickActionParams.put("City", aMapLocation.getCity());
                    UsageStatsHelper.instance(context).onActionX("baidu_location", clickActionParams);
                    WeatherUtility.setWeatherLocate(context, false);
                }
                long currentTime = System.currentTimeMillis();
                // Signature inputs, in call order: latitude, longitude, country, province, city,
                // district, road, app tag, timestamp and key.
                List<String> services = new ArrayList();
                services.add(String.valueOf(aMapLocation.getLatitude()));
                services.add(String.valueOf(aMapLocation.getLongitude()));
                services.add(aMapLocation.getCountry());
                services.add(aMapLocation.getProvince());
                services.add(aMapLocation.getCity());
                services.add(aMapLocation.getDistrict());
                services.add(aMapLocation.getRoad());
                services.add("aider_app");
                services.add(String.valueOf(currentTime));
                services.add("YOUR_SIGN_KEY");

                // get weather from intel server
                Call<ResponseBody> cal = mWeatherInfoApi.getV8WeatherJsonFromIntel(String.valueOf(aMapLocation.getLatitude()),
                        String.valueOf(aMapLocation.getLongitude()),
                        aMapLocation.getCountry(),
                        aMapLocation.getProvince(),
                        aMapLocation.getCity(),
                        aMapLocation.getDistrict(),
                        aMapLocation.getRoad(),
                        "aider_app",
                        String.valueOf(currentTime), RequestManger.getSignString((ArrayList<String>) services));
                Response response;
                String weatherJson = null;

                try {
                    // Only IOException is caught below. Any other exception thrown in this mapper,
                    // such as from Integer.valueOf, reaches subscribers through RxJava as onError.
                    response = cal.execute();
                    if (response.code() == 200) {
                        Gson gson;
                        gson = new Gson();
                        weatherJson = ((ResponseBody) response.body()).string();
                        WeatherModelBean weatherModelBean = gson.fromJson(weatherJson, WeatherModelBean.class);

                        // The item's identity comes from the server reply. City name and city id
                        // are taken from the model, while country, coordinates, district and road
                        // come from the location fix.
                        if (weatherModelBean != null) {
                            item.setCountry(aMapLocation.getCountry());
                            item.setLat(aMapLocation.getLatitude());
                            item.setLongitude(aMapLocation.getLongitude());
                            item.setRegion(aMapLocation.getDistrict());
                            item.setStreet(aMapLocation.getRoad());
                            item.setCityName(
                                    weatherModelBean.getValue().getCity().getName());
                            item.setCityId(
                                    String.valueOf(weatherModelBean.getValue().getCity().getCityId()));
                            item.setAutoLocate(true);
                            item.setWeatherIconUrl(weatherModelBean.getValue().getRealtime().getImgUrl());
                            // The realtime img value must be an integer string, because it is
                            // stored as an int on the item.
                            item.setImg(Integer.valueOf(weatherModelBean.getValue().getRealtime().getImg()));
                            item.setWeatherStatus(
                                    weatherModelBean.getValue().getRealtime().getWeather() + " "
                                            + weatherModelBean.getValue().getRealtime().getTemp() + "°");

                            synchronized (mWeatherInfoDatas) {
                                mWeatherInfoDatas.remove(item.getCityId());
                                mWeatherInfoDatas.put(item.getCityId(), weatherModelBean);
                            }
                            if(weatherModelBean.getValue() != null && weatherModelBean.getValue().getCity() != null) {
                                item.setPname(weatherModelBean.getValue().getCity().getPname());
                                item.setTcname(weatherModelBean.getValue().getCity().getTcname());
                            }
                            notifyWeatherChange(weatherModelBean);
                            // The model is stored under the city id the server returned, so later
                            // cache reads by that id find it.
                            CityWeatherSP.saveWeatherData(context, item.getCityId(), weatherJson);
                            CityWarnSP.saveWarnData(context, item.getCityId(),
                                    WeatherModelBean.AlarmsData.toJsonString(weatherModelBean.getValue().getAlarms()));
                            if(weatherModelBean.getValue().getHuaFengUnusual() != null){
                                CityWarnSP.saveUnusualWeatherData(context, item.getCityId(),
                                        weatherModelBean.getValue().getHuaFengUnusual().toJsonString());
                            }else{
                                CityWarnSP.saveUnusualWeatherData(context, item.getCityId(), "");
                            }
                            // Success is returned as a one-item Observable, and failures as
                            // Observable.error, because flatMap needs a source rather than a
                            // value.
                            return Observable.just(new Pair<>(item, weatherModelBean));
                        } else {
                            return Observable.error(new Exception("WeatherModelBean is null, city id: "
                                    + item.getCityId()));
                        }
                    } else {
                        return Observable.error(new Exception("get Weather error: " + response.message() +
                                ", city id: " + item.getCityId()));
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // The IOException is wrapped in a plain Exception carrying only its message.
                    return Observable.error(new Exception(ex.getMessage()));
                }
            }
        })
                .doOnNext(new Consumer<Pair<AutoLocalCityItem, WeatherModelBean>>() {
                    @Override
                    public void accept(Pair<AutoLocalCityItem, WeatherModelBean> pair) throws Exception {
                        // This runs only for emitted pairs, the same as the doOnNext in
                        // getWeather.
                        CityWeatherSP.saveFirstHfCity(context, pair.second);
                    }
                });
    }



    /**
     * Ad entries from the cached ad config. It returns an empty list when no config is cached, and
     * otherwise returns whatever getCpAd returns; parseLists guards against null.
     */
    private List<ExternalAdBean> getAdBeanList() {
        List<ExternalAdBean> beans = new ArrayList<ExternalAdBean>();
        AllAdConfig config = AdHelper.getInstance().getAllAdConfigFromCache();
        if (config != null) {
            beans = config.getCpAd();
        }

        return beans;
    }

    /**
     * 从服务器获取天气预报
     *
     * @return
     */
    private ArticleEntityBean getForecastFromServer(Context context) {
        // Blocking fetch of the shared forecast article. A result counts only with HTTP 200, a
        // body and a non-empty title. Any failure is logged or printed and gives null, so
        // parseLists can fall back to the cache.
        ArticleEntityBean articleEntityBean = null;
        try {
            Response<ResponseBody> call = mWeatherInfoApi.getWeatherForecast().execute();
            Gson gson;
            gson = new Gson();
            if (call.code() == 200 && call.body() != null) {
                String weatherForecastJson = call.body().string();
                WeatherResponse<ArticleEntityBean> weatherResponse = gson.fromJson(weatherForecastJson, new TypeToken<WeatherResponse<ArticleEntityBean>>() {
                }.getType());
                // On success the memory field is set and the cache field cleared before the raw
                // JSON is saved, so later parseLists calls take the memory copy first.
                if (weatherResponse != null && weatherResponse.getValue() != null && !TextUtils.isEmpty(weatherResponse.getValue().title)) {
                    articleEntityBean = weatherResponse.getValue();
                    mArticleEntityBean = articleEntityBean;
                    mArticleEntityBeanCache = null;
                    CityWeatherSP.saveWeatherForecast(context, weatherForecastJson);
                } else {
                    Logger.w("From Server WeatherForecast ArticleEntityBean is null");
                }
            } else {
                Logger.w("From Server get WeatherForecast ArticleEntityBean error: " + call.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return articleEntityBean;
    }

    /**
     * 从缓存获取天气预报
     *
     * @return
     */
    private ArticleEntityBean getForecastFromCache(Context context) {
        ArticleEntityBean articleEntityBean = null;
        try {
            // Reads the stored forecast JSON. A stored reply is used only when its own code field
            // is 200 and it has a value. Parse errors are caught and give null.
            String weatherForecastJson = CityWeatherSP.getWeatherForecast(context);
            if (!TextUtils.isEmpty(weatherForecastJson)) {
                WeatherResponse weatherResponse = new Gson().fromJson(weatherForecastJson, new TypeToken<WeatherResponse<ArticleEntityBean>>() {
                }.getType());
                // A usable stored article is also kept in mArticleEntityBeanCache, which
                // parseLists prefers over a new storage read.
                if (weatherResponse != null && weatherResponse.getCode() == 200 && weatherResponse.getValue() != null) {
                    mArticleEntityBeanCache = (ArticleEntityBean) weatherResponse.getValue();
                    return (ArticleEntityBean) weatherResponse.getValue();
                } else {
                    Logger.w("From Cache WeatherForecast ArticleEntityBean is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return articleEntityBean;
    }


    /**
     * 从服务器请求新闻数据
     *
     * @return
     */
    private NewsDataBean getNewsDataBeanFromServer(Context context, NewCityItem item)
            throws Exception {
        // Blocking news fetch for one city. It returns null when the reply is not 200 or does not
        // parse, and throws on network errors. On success it updates the memory map and stores the
        // raw JSON.
        long time = System.currentTimeMillis();
        List<String> services = new ArrayList();
        services.add(String.valueOf(0));
        services.add(item.getCityId());
        services.add(String.valueOf(item.isAutoLocate()));
        services.add("aider_app");
        services.add(String.valueOf(time));
        services.add("YOUR_SIGN_KEY");
        // get news from intel server
        Call<ResponseBody> cal = mWeatherInfoApi.getV7NewsJsonFromIntel(String.valueOf(0), item.getCityId(),
                String.valueOf(item.isAutoLocate()), "aider_app",
                String.valueOf(time), RequestManger.getSignString((ArrayList<String>) services));
        Response response;
        response = cal.execute();
        Gson gson;
        gson = new Gson();
        // The body is read before the status check, and the same text is what gets parsed and
        // saved.
        String newsJson = ((ResponseBody) response.body()).string();
        if (response.code() == 200) {
            NewsDataBean newsDataBean = gson.fromJson(newsJson, NewsDataBean.class);
            if (newsDataBean != null) {

                synchronized (mWeatherNewsDatas) {
                    mWeatherNewsDatas.remove(item.getCityId());
                    mWeatherNewsDatas.put(item.getCityId(), newsDataBean);
                }

                CityWeatherSP.saveWeatherNewsData(context, item.getCityId(), newsJson);
                return newsDataBean;
            } else {
                Logger.w("NewsDataBean is null, city id: " + item.getCityId());
                return null;
            }
        } else {
            Logger.w("get news error: " + response.message() +
                    ", city id: " + item.getCityId());
            return null;
        }
    }

    /**
     * Wraps the news fetch for use in zips. With the switch off it emits an empty NullableValue,
     * so the zip still gets an item and completes.
     */
    private Observable<NullableValue<NewsDataBean>> getNews(Context context, NewCityItem item) {
        return Observable.create(e -> {
            if (!CityWeatherSP.getNewsSwitch(context)) {
                e.onNext(NullableValue.empty());
                e.onComplete();
                return;
            }
            try {
                NewsDataBean newsDataBean = getNewsDataBeanFromServer(context, item);
                // A null result is an error here, which fails any zip this source is part of.
                if (newsDataBean == null) {
                    e.onError(new Exception("getNewsDataBeanFromServer is null, city id: "
                            + item.getCityId()));
                } else {
                    e.onNext(NullableValue.of(newsDataBean));
                    e.onComplete();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                e.onError(ex);
            }
        });
    }

    /**
     * Fetches short-term weather for the item's coordinates and caches it under the item's city
     * id. The final onErrorResumeNext turns any failure into an empty value, so this source never
     * fails a zip.
     */
    private Observable<NullableValue<ShortTimeWeatherBean>> getShortTimeWeather(Context context,
                                                                                AutoLocalCityItem item) {
        return Observable.<NullableValue<ShortTimeWeatherBean>>create(e -> {
            try {
                Response<ResponseBody> response = mWeatherInfoApi.getShortTimeWeather(
                        String.valueOf(item.getLat()),String.valueOf(item.getLongitude())).execute();
                String jsonData = response.body().string();

                ShortTimeWeatherResponse shortTimeWeatherResponse = new Gson().fromJson(jsonData,
                                ShortTimeWeatherResponse.class);
                ShortTimeWeatherResponse.ShortTimeWeatherHuaFengResponse huaFengResponse = shortTimeWeatherResponse.getValue();
                // Success needs HTTP 200, code 200 in the outer reply, code 200 in the inner value
                // and non-null data. Anything else becomes an error and then an empty value.
                if(huaFengResponse != null &&
                        huaFengResponse.getCode() == 200 &&
                        response.code() == 200 && shortTimeWeatherResponse.getCode() == 200){
                    ShortTimeWeatherBean shortTimeWeatherBean = huaFengResponse.getData();
                    if (shortTimeWeatherBean != null) {
                        // If any percent entry is above 0, rain is set to 1; otherwise rain keeps
                        // its parsed value. For example, percents 0, 0.3 and 0 give rain 1.
                        List<ShortTimeWeatherBean.SfcData.PercentData> percentDatas = shortTimeWeatherBean.getSfc().getPercent();
                        if (percentDatas != null) {
                            for (int i = 0; i < percentDatas.size(); i++) {
                                ShortTimeWeatherBean.SfcData.PercentData percentData = percentDatas.get(i);
                                if (percentData != null && percentData.getPercent() > 0) {
                                    shortTimeWeatherBean.getSfc().setRain(1);
                                }
                            }
                        }
                        synchronized (mShortTimeWeatherMap) {
                            mShortTimeWeatherMap.remove(item.getCityId());
                            mShortTimeWeatherMap.put(item.getCityId(), shortTimeWeatherBean);
                        }
                        // The bean is re-serialized after the rain flag change, so the stored copy
                        // matches what was emitted.
                        CityWeatherSP.saveShortTimeWeather(context,item.getCityId(),  new Gson().toJson(shortTimeWeatherBean));
                        e.onNext(NullableValue.of(shortTimeWeatherBean));
                        e.onComplete();
                    } else {
                        e.onError(new Exception("ShortTimeWeather is null, city id: "
                                + item.getCityId()));
                    }
                }else{
                    e.onError(new Exception("get ShortTimeWeather error"
                            + ", city id: " + item.getCityId()));
                }
            } catch (Exception ex) {
                Log.i("WeatherInfoRepository", "exception: " + ex.toString());
                e.onError(ex);
            }
        }).onErrorResumeNext((Throwable exception) -> Observable.just(NullableValue.empty()));

    }

    /**
     * 转换集合，本地缓存也可以使用这个接口
     *
     * @param aModelBean
     * @param aNewsDataBean
     * @param allowNetwork         true允许联网，false不允许联网用于本地
     * @param shortTimeWeatherBean
     * @return
     */
    private ArrayList<Object> parseLists(Context context,
                                         NewCityItem item,
                                         WeatherModelBean aModelBean,
                                         NewsDataBean aNewsDataBean,
                                         ShortTimeWeatherBean shortTimeWeatherBean,
                                         boolean allowNetwork) {

        // Builds the page rows in display order. The order is the model, the hourly timeline,
        // fifteen-day data, a main-ad placeholder and forty-day data. Then come sun times, the
        // forecast article, a home ad row, the index suggestions, a category row, up to five news
        // rows and a final news-flow or space row. Optional rows are skipped when their data is
        // missing.
        WeatherModelBean.ValueData valueData = aModelBean.getValue();

        //黑白换肤也使用同样的逻辑了
        boolean isDark = Util.getNightMode(context);
        // The night-mode flag is static on WeatherModelBean, so setting it affects every model,
        // not just this city's.
        WeatherModelBean.sIsNightMode = isDark;
        Resources resources = context.getResources();
        // The realtime img value must parse as an integer; it picks the color set for this weather
        // type.
        VideoColorBean videoColorBean = WeatherType.getVideoColorBeanByWeatherType(Integer.parseInt(valueData.getRealtime().getImg()));
        // In dark mode the cards start white; otherwise they use the start color of the weather
        // type's color set.
        int cardBgcolor = isDark ? resources.getColor(R.color.white) : videoColorBean.getStartColor();

        ArrayList<Object> objects = new ArrayList<Object>();
        // The item's name and auto-locate flag overwrite the model's, so rows show the name from
        // the city list.
        valueData.setCityName(item.getCityName());
        valueData.setAutoLocate(item.isAutoLocate());

        //为天气VM设置广告,广告从广告平台获取
        List<ExternalAdBean> mExternalAdBeanList = getAdBeanList();
        if (mExternalAdBeanList != null) {
            valueData.setAdBeanList(mExternalAdBeanList);
        }

        //实时天气的数据
        WeatherModelBean.ValueData.RealtimeData realtimeData = valueData.getRealtime();
        realtimeData.setVideoColorBean(videoColorBean);
        // The model itself is always the first row.
        objects.add(aModelBean);

        // 设置时间的真实时间
        String sun_rise_time = realtimeData.getSun_rise_time();
        String sun_down_time = realtimeData.getSun_down_time();
        // If either realtime sun time is empty, both times come from the overall sun data, so rise
        // and set stay a matching pair.
        if (TextUtils.isEmpty(sun_rise_time) || TextUtils.isEmpty(sun_down_time)) {
            sun_rise_time = valueData.getSunRisesDownOverall().getSun_rise_time();
            sun_down_time = valueData.getSunRisesDownOverall().getSun_down_time();
        }

        int sun_rise_hour = Util.getHour(sun_rise_time);
        int sun_down_hour = Util.getHour(sun_down_time);

        ArrayList<WeatherModelBean.ValueData.WeatherHourlysData> weatherHourlysDatas = new ArrayList<WeatherModelBean.ValueData.WeatherHourlysData>();
        //分割线的颜色
        int mStautsColor = resources.getColor(isDark ?
                R.color.white_alpha_50 :
                R.color.black_alpha_30);
        // An extra row is inserted right after the hourly entry whose hour equals the sunrise or
        // sunset hour. For example, if Util.getHour gives 6 for both an entry and the sunrise
        // time, a row follows that entry with the sunrise time, sun state 1 and the entry's
        // temperature.
        for (WeatherModelBean.ValueData.WeatherHourlysData data : valueData.getWeatherHourlys()) {
            data.setStartColor(cardBgcolor);
            data.setStautsColor(mStautsColor);
            weatherHourlysDatas.add(data);
            // Hour 0 never matches, so no sun row is added at midnight. If rise and set share an
            // hour, only the sunrise row is added, because the check is an else-if.
            int hour = Util.getHour(data.getHour());
            // 在日出、日落所在的小时后插入日出、日落条目
            if (hour != 0 && sun_rise_hour != 0 && hour == sun_rise_hour) {
                WeatherModelBean.ValueData.WeatherHourlysData hourlysData = new WeatherModelBean.ValueData.WeatherHourlysData();
                hourlysData.setHour(sun_rise_time);
                hourlysData.setSunState(1);
                hourlysData.setTemp(data.getTemp());
                hourlysData.setWeather(context.getString(R.string.sun_rise));
                hourlysData.setStartColor(cardBgcolor);
                hourlysData.setStautsColor(mStautsColor);
                weatherHourlysDatas.add(hourlysData);
            } else if (hour != 0 && sun_down_hour != 0 && hour == sun_down_hour) {
                WeatherModelBean.ValueData.WeatherHourlysData hourlysData = new WeatherModelBean.ValueData.WeatherHourlysData();
                hourlysData.setHour(sun_down_time);
                hourlysData.setSunState(2);
                hourlysData.setTemp(data.getTemp());
                hourlysData.setWeather(context.getString(R.string.sun_set));
                hourlysData.setStartColor(cardBgcolor);
                hourlysData.setStautsColor(mStautsColor);
                weatherHourlysDatas.add(hourlysData);
            }

        }


        // 时间轴数据
        if(shortTimeWeatherBean != null) {
            shortTimeWeatherBean.setStartColor(cardBgcolor);
            shortTimeWeatherBean.setStautsColor(mStautsColor);
        }
        // Short-term data may be null, and the timeline then holds only hourly entries and sun
        // rows.
        RealTimeList realTimeList = new RealTimeList(weatherHourlysDatas, shortTimeWeatherBean);
        objects.add(realTimeList);


        //15天天气的最高和最地气温
        String hfCityId = item.getCityId();
        // Fifteen-day and forty-day rows need the city data for their getHfCityId value. Each gets
        // its own copy of the list, so changes to one do not reach the model.
        if (valueData.getWeathers() != null && valueData.getCity() != null) {
            objects.add(new ViewBinderForFifteen.FifteenData(valueData.getCity().getHfCityId(),
                    valueData.getCityName(),
                    new ArrayList<>(valueData.getWeathers())));
        }

        //为天气VM设置广告的占位数据
        objects.add(new ViewBinderForMainAd.AdData());

        //为天气VM设置40天数据
        if (valueData.getFortyDay() != null && valueData.getCity() != null) {
            objects.add(new ViewBinderForForty.FortyData(valueData.getCity().getHfCityId(),
                    new ArrayList<>(valueData.getFortyDay())));
        }
        //为天气VM设置日出日落时间数据
        objects.add(valueData.getSunRisesDownOverall());

        // 天气预报：优先内存，其次联网，最后本地缓存
        ArticleEntityBean articleEntityBean = mArticleEntityBean != null ? mArticleEntityBean : mArticleEntityBeanCache != null ? mArticleEntityBeanCache : null;
        // Forecast order: the memory copy, then the server when network is allowed and memory is
        // empty, then the stored copy. If the server call fails, the earlier cache-field value is
        // dropped and storage is read again.
        if (mArticleEntityBean == null && allowNetwork) {
            articleEntityBean = getForecastFromServer(context);
        }
        if (articleEntityBean == null) {
            articleEntityBean = getForecastFromCache(context);
        }
        if (articleEntityBean != null) {
            objects.add(articleEntityBean);
        }

        // 各种指数
        ArrayList<WeatherModelBean.ValueData.IndexesData> indexesDatas = new ArrayList<WeatherModelBean.ValueData.IndexesData>();
        // At most 6 index rows on high devices and 9 otherwise. Each kept index is linked to the
        // item.
        int maxLength = WeatherApplication.getInstance().isHighDevice() ? 6 : 9;

        for (WeatherModelBean.ValueData.IndexesData data : valueData.getIndexes()) {
            data.setNewCityItem(item);
            indexesDatas.add(data);
            if (indexesDatas.size() == maxLength) {
                break;
            }
        }

        // The home ad row appears only for the auto-located city on a network build, not on cache
        // loads.
        if (allowNetwork && item.isAutoLocate() && item instanceof AutoLocalCityItem) {
            objects.add(new HomeAdViewBean());
        }

        objects.add(new SuggestList(indexesDatas));


        // 分类
        if(CityWeatherSP.getNewsSwitch(context)) {
            // The category header depends only on the news switch, so it can appear even when
            // there are no news rows.
            objects.add(new Category(resources.getString(R.string.local_information)));
        }
        // 添加新闻
        if (CityWeatherSP.getNewsSwitch(context) && aNewsDataBean != null && aNewsDataBean.getValue() != null && aNewsDataBean.getValue().getNews() != null && aNewsDataBean.getValue().getNews().size() > 0) {
            // Only the first five news entries become rows, numbered 1 to 5 for reporting. The
            // rest of the list stays in the bean for changeNewsPage to page through.
            List<NewsDataBean.ValueBean.NewsBean> newses = aNewsDataBean.getValue().getNews();
            int newsIndex = 0;
            for (; newsIndex < newses.size(); newsIndex++) {
                NewsDataBean.ValueBean.NewsBean newsBean = newses.get(newsIndex);
                if (newsIndex < 5) {
                    newsBean.setReportIndex(newsIndex + 1);

                    // Entries with view style 12 need ad data loaded by jump URL. When network is
                    // disallowed or loading gives null, reInitNewsData is called on the entry
                    // instead.
                    if (newsBean.getViewStyle() == 12) {
                        if (allowNetwork) {
                            String jumpUrl = newsBean.getJumpUrl();
                            AdData adData = AdManager.getAdDataLoader().load(jumpUrl);
                            if (adData == null) {
                                newsBean.reInitNewsData();
                            } else {
                                synchronized (mAdDataBeans) {
                                    mAdDataBeans.remove(jumpUrl);
                                    mAdDataBeans.put(jumpUrl, adData);
                                }
                            }

                        } else {
                            newsBean.reInitNewsData();
                        }

                    }
                    objects.add(newsBean);
                } else {
                    break;
                }
            }

            // The page counter is reset to 0 only when news rows were added. This is what allows
            // changeNewsPage to act for this city.
            synchronized (mNewsPages) {
                mNewsPages.remove(hfCityId);
                mNewsPages.put(hfCityId, 0);
            }
        }
        // 新闻流数据，否则添加占位
        if(CityWeatherSP.getNewsSwitch(context) && allowNetwork) {
            // With the news switch on and network allowed, a news-flow row carries the city's
            // getPname, getTcname and getIcname values. Otherwise a space row ends the list.
            NewsFlowBean newsFlowBean = new NewsFlowBean();
            if (aModelBean.getValue() != null && aModelBean.getValue().getCity() != null) {
                newsFlowBean.pname = aModelBean.getValue().getCity().getPname();
                newsFlowBean.tcname = aModelBean.getValue().getCity().getTcname();
                newsFlowBean.icname = aModelBean.getValue().getCity().getIcname();
            }
            objects.add(newsFlowBean);
        }else{
            objects.add(new ViewBinderForSpace.SpaceBean());
        }

        return objects;
    }

    public Observable<ArrayList<Object>> changeNewsPage(final String cityId,
                                                        final List<Object> objects) {
        // Emits a copy of the shown rows with every news row replaced by entries from the next
        // page. Other rows keep their positions. It emits an empty list when the city id is empty,
        // no news is stored, or parseLists never set a page for the city.
        return Observable.create(e -> {
            ArrayList<Object> resultObjects = new ArrayList<>();
            NewsDataBean newsDataBean = getNewsDataBean(cityId);
            if (!TextUtils.isEmpty(cityId) && newsDataBean != null && newsDataBean.getValue() != null) {
                int page = 0;
                synchronized (mNewsPages) {
                    // Having no page entry means parseLists added no news rows for this city, so
                    // there is nothing to swap.
                    if (!mNewsPages.containsKey(cityId)) {
                        e.onNext(resultObjects);
                        e.onComplete();
                        return;
                    }

                    page = mNewsPages.get(cityId);
                    // Pages cycle 0 to 1 to 2 and back to 0, and the new page is saved before any
                    // rows are built.
                    if (page == 2) {
                        page = 0;
                    } else {
                        page++;
                    }
                    mNewsPages.put(cityId, page);
                }

                // 将之前的数据也添加到集合中
                resultObjects.addAll(objects);

                List<NewsDataBean.ValueBean.NewsBean> newses = newsDataBean.getValue().getNews();

                int newsIndex = 0;
                // news rows are found by type, so the objects list must be the one currently
                // shown. The replacement rows are numbered 1 upward in list order.
                for (int index = 0; index < objects.size(); index++) {
                    if (objects.get(index) instanceof NewsDataBean.ValueBean.NewsBean) {
                        // Pages cycle 0, 1, 2 and page n reads entries from n*5 on. Page 2 with
                        // five news rows reads entries 10 to 14. An index past the end of the
                        // stored news list wraps round to its start.
                        NewsDataBean.ValueBean.NewsBean newsBean = newses.get((page * 5 + newsIndex) % newses.size());
                        newsBean.setReportIndex(newsIndex + 1);
                        newsIndex++;
                        if (newsBean.getViewStyle() == 12) {
                            String jumpUrl = newsBean.getJumpUrl();
                            // A URL already present in the ad map is not loaded again, and that
                            // entry keeps its data without reInitNewsData.
                            if (getAdDataBean(jumpUrl) == null) {
                                AdData adData = AdManager.getAdDataLoader().load(jumpUrl);
                                if (adData == null) {
                                    newsBean.reInitNewsData();
                                } else {
                                    synchronized (mAdDataBeans) {
                                        mAdDataBeans.remove(jumpUrl);
                                        mAdDataBeans.put(jumpUrl, adData);
                                    }
                                }
                            }
                        }
                        // set, not add, keeps every other row at its index.
                        resultObjects.set(index, newsBean);
                    }
                }

                e.onNext(resultObjects);
                e.onComplete();
            } else {
                e.onNext(resultObjects);
                e.onComplete();
            }

        });
    }


    /**
     * 刷新新闻
     *
     * @param context
     * @param item
     * @return
     */
    public Observable<ArrayList<Object>> refreshNews(Context context, NewCityItem item) {
        // Rebuilds the page list with network allowed, using stored weather and news. Only news
        // may be fetched, and only when neither memory nor storage has it. Weather loaded here is
        // neither put into the memory map nor announced to listeners.
        return Observable.create(e -> {
            String cityId = item.getCityId();
            // 从内存中获取数据
            WeatherModelBean weatherModelBean = getWeatherModelBean(cityId);
            if (weatherModelBean == null) {
                // 从缓存中获取
                String weatherData = CityWeatherSP.getWeatherData(context, cityId);
                if (!TextUtils.isEmpty(weatherData)) {
                    weatherModelBean = new Gson().fromJson(weatherData, WeatherModelBean.class);
                }
            }

            NewsDataBean newsDataBean = null;
            // A stored or fetched news copy is used only while the switch is on, matching what
            // parseLists renders.
            if (CityWeatherSP.getNewsSwitch(context)) {
                newsDataBean = getNewsDataBean(cityId);
                if (newsDataBean == null) {
                    String weatherNewsData = CityWeatherSP.getWeatherNewsData(context, cityId);
                    if (!TextUtils.isEmpty(weatherNewsData)) {
                        newsDataBean = new Gson().fromJson(weatherNewsData, NewsDataBean.class);
                    }
                }
                // A failed server fetch is printed and leaves news null, so the list is built
                // without news rows rather than failing.
                if (newsDataBean == null) {
                    // 重新从网络获取
                    try {
                        newsDataBean = getNewsDataBeanFromServer(context, item);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Short-term data is read from memory or storage only. Nothing is fetched for it, and
            // nothing loaded here is written back to the map.
            if (weatherModelBean != null) {
                if (item.isAutoLocate() && item instanceof AutoLocalCityItem) {
                    ShortTimeWeatherBean shortTimeWeatherBean = getShortTimeWeatherBean(cityId);
                    if (shortTimeWeatherBean == null) {
                        String shortTimeWeather= CityWeatherSP.getShortTimeWeather(context, cityId);
                        if(!TextUtils.isEmpty(shortTimeWeather)){
                            shortTimeWeatherBean = new Gson().fromJson(shortTimeWeather, ShortTimeWeatherBean.class);
                        }
                    }
                    // allowNetwork true lets parseLists fetch the forecast and load news ads, and
                    // add the news-flow and home-ad rows.
                    e.onNext(parseLists(context, item, weatherModelBean, newsDataBean, shortTimeWeatherBean,true));
                    e.onComplete();
                } else {
                    e.onNext(parseLists(context, item, weatherModelBean, newsDataBean, null,true));
                    e.onComplete();
                }

            } else {
                // With no stored weather the result is an empty list, the same as in
                // getWeatherDataCache.
                e.onNext(new ArrayList<>());
                e.onComplete();
            }
        });
    }

    /**
     * Implementations are called on the main thread with each weather model posted by
     * notifyWeatherChange.
     */
    public interface WeatherChangeListener {
        void onWeatherModelChange(WeatherModelBean weatherModelBean);
    }
}
