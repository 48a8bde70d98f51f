/*
 * Fetches weather for the home-screen widget and keeps a copy in WidgetCacheSP. A single lazily
 * created instance hooks itself to city-list and network events once permission is granted, and
 * those events ask ProviderManager for a widget refresh. getWidgetWeather takes the first saved
 * city, or triggers a first location. It then calls the server by city id or by latitude and
 * longitude, or reads the cache, and turns failures into cached, error-tagged or empty results.
 * The network helpers run blocking Retrofit calls on the subscribing thread, and each successful
 * response overwrites the cached city id, JSON and update time.
 */
package com.meizu.flyme.weather.weatherWidget.handle;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meizu.flyme.base.AppModule;
import com.meizu.flyme.base.NullableValue;
import com.meizu.flyme.base.network.AbstractNetStatusHandler;
import com.meizu.flyme.base.network.NetStatusObserver;
import com.meizu.flyme.base.network.RequestManger;
import com.meizu.flyme.weather.PermissionManager;
import com.meizu.flyme.weather.WeatherApplication;
import com.meizu.flyme.weather.city.CityManager;
import com.meizu.flyme.weather.city.bean.AutoLocalCityItem;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.city.location.LocationException;
import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;
import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.flyme.weather.common.PositionCityItem;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.plugin.ProviderManager;
import com.meizu.flyme.weather.server.WeatherResponse;
import com.meizu.flyme.weather.weatherWidget.api.WidgetWeatherApi;
import com.meizu.flyme.weather.weatherWidget.bean.WidgetWeatherBean;
import com.meizu.flyme.weather.weatherWidget.cache.WidgetCacheSP;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public final class WidgetActionHandler {

    private static final String TAG = "WidgetActionHandler";
    /**
     * Created by the first getInstance call; this class never resets it.
     */
    private static WidgetActionHandler sInstance;
    /**
     * Retrofit service for the widget endpoints; it stays null until init runs, so every request
     * method below needs permission to have been granted first.
     */
    private WidgetWeatherApi mWidgetWeatherApi;
    /**
     * Written by the network status callback and read by locationAndRequestWeather on whatever
     * thread subscribes, hence volatile; it is false until init reads the current state.
     */
    private volatile boolean mIsNetworkAvailable = false;

    /**
     * The method itself is synchronized, so only one caller can reach the null check and construct
     * the instance.
     */
    public static synchronized WidgetActionHandler getInstance() {
        if (sInstance == null) {
            synchronized (WidgetActionHandler.class) {
                sInstance = new WidgetActionHandler();
            }
        }

        return sInstance;
    }

    /**
     * Runs init at once when permission is already granted; otherwise it registers a listener so
     * that init runs once permission changes to allowed.
     */
    private WidgetActionHandler() {
        if (PermissionManager.getInstance(WeatherApplication.getInstance()).isAllowPermission()) {
            init();
        } else {
            LogHelper.writeLogFile(TAG, "Permission is not allow, do not init");
            PermissionManager.getInstance(WeatherApplication.getInstance()).
                    addPermissionListener(new PermissionManager.OnPermissionChangedListener() {
                        @Override
                        public void onPermissionChanged(Context context, boolean isAllowPermission) {
                            if (isAllowPermission) {
                                init();
                            }
                        }
                    });
        }
    }

    /**
     * Creates the API service and subscribes to city and network changes; each change, add or
     * remove in the city list, and each regained connection, asks for a widget refresh without
     * forcing location.
     */
    private void init() {
        mWidgetWeatherApi = RequestManger.getInstance().getWeatherApi(WidgetWeatherApi.class);

        CityManager.getInstance().addCityChangeListener(new CityManager.CityChangeListener() {
            @Override
            public void onCityChange(ArrayList<NewCityItem> arrayList) {
                requestMainWidgetUpdate(AppModule.provideAppContext(), false);
            }

            @Override
            public void onCityAdd(ArrayList<NewCityItem> arrayList, NewCityItem newCityItem) {
                requestMainWidgetUpdate(AppModule.provideAppContext(), false);
            }

            @Override
            public void onCityRemove(ArrayList<NewCityItem> arrayList, NewCityItem newCityItem) {
                requestMainWidgetUpdate(AppModule.provideAppContext(), false);
            }

            @Override
            public void onCitySelect(NewCityItem newCityItem) {

            }
        });
        NetStatusObserver.getInstance(AppModule.provideAppContext()).addNetStatusHandler(new AbstractNetStatusHandler() {
            @Override
            public void handleNetConnectChange(boolean isAvailable) {
                mIsNetworkAvailable = isAvailable;
                if (isAvailable) {
                    requestMainWidgetUpdate(AppModule.provideAppContext(), false);
                }
            }
        });
        // Seeds the flag with the current state, so it is correct right after init rather than
        // only after the first connectivity callback.
        mIsNetworkAvailable = NetStatusObserver.getInstance(AppModule.provideAppContext()).isNetworkAvailable();
    }

    /**
     * Asks the plugin provider to refresh the widget, passing startLocation as the boolean stored
     * under the key "force".
     */
    public void requestMainWidgetUpdate(Context context, boolean startLocation) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("force", startLocation);
        ProviderManager.handleWidgetWeatherRequest(context, bundle);
    }

    /**
     * Resolves the widget city, then loads its weather from the server or the cache. Each error
     * from those steps becomes a cached bean, a bean carrying only a location error code, or an
     * empty NullableValue. isForceUpdate skips the cache for the first city. Network calls block
     * the subscribing thread, so callers must choose the scheduler.
     */
    public Observable<NullableValue<WidgetWeatherBean>> getWidgetWeather(final Context context, final boolean isForceUpdate) {
        return CityManager.getInstance()
                .getCityList(context)
                .flatMap(new Function<ArrayList<NewCityItem>, Observable<NullableValue<NewCityItem>>>() {
                    @Override
                    public Observable<NullableValue<NewCityItem>> apply(ArrayList<NewCityItem> newCityItems) {
                        //没有权限则直接返回空
                        if (!PermissionManager.getInstance(context).isAllowPermission()) {
                            LogHelper.writeLogFile("updateAppWidget", "Permission is not allow");
                            return Observable.just(NullableValue.<NewCityItem>empty());
                        }
                        if (newCityItems.size() == 0) {
                            //返回的列表为空的时候，若定位开关尚未初始化则由插件发起定位
                            if (LocationCacheSP.getAutoLocationSwitch(context) == -1) {
                                LogHelper.logE("updateAppWidget", "location switch not init, now locate by widget");
                                // Locates and fetches through CityManager but keeps only the
                                // located city from the pair; that city then goes through the same
                                // fetch-or-cache choice as a saved city, and the weather half of
                                // the pair is not used.
                                return CityManager.getInstance().requestLocationAndGetWeather(context, false).flatMap(
                                        new Function<Pair<AutoLocalCityItem, WeatherModelBean>, Observable<NullableValue<NewCityItem>>>() {
                                            @Override
                                            public Observable<NullableValue<NewCityItem>> apply(Pair<AutoLocalCityItem, WeatherModelBean> pair) {
                                                return Observable.just(NullableValue.<NewCityItem>of(
                                                        pair.first));
                                            }
                                        })
                                        .onErrorResumeNext(new Function<Throwable, Observable<? extends NullableValue<NewCityItem>>>() {
                                            @Override
                                            public Observable<? extends NullableValue<NewCityItem>> apply(Throwable e) {
                                                // Rethrows after logging, so the error reaches the
                                                // outer onErrorResumeNext, which handles a
                                                // LocationException by its error code.
                                                LogHelper.logE("updateAppWidget", "first locate error");
                                                return Observable.error(e);
                                            }
                                        });
                            }
                            // An empty list with the switch already set to any value other than -1
                            // gives an empty result, so the widget gets no city.
                            return Observable.just(NullableValue.<NewCityItem>empty());
                        }
                        // Only the first city in the list feeds the widget.
                        return Observable.just(NullableValue.<NewCityItem>of(newCityItems.get(0)));
                    }
                }).flatMap(new Function<NullableValue<NewCityItem>, Observable<NullableValue<WidgetWeatherBean>>>() {
                    @Override
                    public Observable<NullableValue<WidgetWeatherBean>> apply(@NonNull NullableValue<NewCityItem> items) {
                        // An empty value, from missing permission or from having no city, skips
                        // all loading and yields an empty result at the end.
                        NewCityItem newCityItem = items.getValue();
                        if (newCityItem != null) {
                            // Goes to the network when forced or when the cached widget city
                            // differs from this city. For example, with no force and a cached id
                            // equal to the first city's id, the cached JSON is reused. getCityId()
                            // must be non-null here, and a null cached id compares as different.
                            if (isForceUpdate || !newCityItem.getCityId().equals(WidgetCacheSP.getWidgetCityId(context))) {
                                // Auto-located cities take a fresh location and request by
                                // coordinates instead of by city id.
                                if (newCityItem.isAutoLocate()) {
                                    return locationAndRequestWeather(context);
                                }
                                return requestWidgetWeather(context, newCityItem)
                                        .map(new Function<WidgetWeatherBean, NullableValue<WidgetWeatherBean>>() {
                                            @Override
                                            public NullableValue<WidgetWeatherBean> apply(WidgetWeatherBean weatherBean) {
                                                return NullableValue.of(weatherBean);
                                            }
                                        });
                            }
                            // Cache path: it fails when the stored JSON is empty or invalid, and
                            // that failure sends the flow to the error handler below.
                            return loadCacheWidgetWeather(context).map(new Function<WidgetWeatherBean, NullableValue<WidgetWeatherBean>>() {
                                @Override
                                public NullableValue<WidgetWeatherBean> apply(WidgetWeatherBean widgetWeatherBean) {
                                    return NullableValue.of(widgetWeatherBean);
                                }
                            });
                        }
                        return Observable.just(NullableValue.<WidgetWeatherBean>empty());
                    }
                }).onErrorResumeNext(new Function<Throwable, Observable<? extends NullableValue<WidgetWeatherBean>>>() {
                    @Override
                    public Observable<? extends NullableValue<WidgetWeatherBean>> apply(final Throwable e) {
                        // There are three recovery paths. Location not allowed clears the cache.
                        // Any other LocationException falls back to the cache with its code
                        // attached. Any other error first retries with the last saved position.
                        if (e instanceof LocationException) {
                            int error = ((LocationException) e).getError();
                            if (error == LocationException.ERROR_NOT_ALLOW_LOCATE) {
                                LogHelper.logW("updateAppWidget", "location failed, all switch not open: LocationException.ERROR_NOT_ALLOW_LOCATE");
                                // The emitted bean holds only the error code, and no weather
                                // fields are set on it.
                                WidgetWeatherBean exceptionBean = new WidgetWeatherBean();
                                exceptionBean.setLocationErrorMsg(error);
                                //存储数据相关的SP置空
                                WidgetCacheSP.setWidgetCityId(context, "");
                                WidgetCacheSP.setWidgetWeatherJson(context, "");
                                WidgetCacheSP.setWidgetUpdateTime(context, 0);
                                return Observable.just(exceptionBean).map(new Function<WidgetWeatherBean, NullableValue<WidgetWeatherBean>>() {
                                    @Override
                                    public NullableValue<WidgetWeatherBean> apply(WidgetWeatherBean widgetWeatherBean) {
                                        return NullableValue.of(widgetWeatherBean);
                                    }
                                });
                            }
                        } else {
                            // Reached for non-location errors, such as the network-unavailable
                            // error from locationAndRequestWeather or a failed city-id request.
                            LogHelper.logW("updateAppWidget", "location failed, try to use last location data");
                            PositionCityItem autoPositionCityID = LocationCacheSP.getAutoPositionCityID(context);
                            if (autoPositionCityID != null) {
                                LogHelper.logW("updateAppWidget", "last location city = " + autoPositionCityID.cityName + " cityId = " + autoPositionCityID.cityId);
                                // Rebuilds a location object from the saved position so that
                                // getLocationWeather can sign and send it the same way as a live
                                // fix.
                                AMapLocation aMapLocation = new AMapLocation("");
                                aMapLocation.setLatitude(autoPositionCityID.lat);
                                aMapLocation.setLongitude(autoPositionCityID.lon);
                                aMapLocation.setCountry(autoPositionCityID.mCountry);
                                aMapLocation.setProvince(autoPositionCityID.mProvince);
                                aMapLocation.setCity(autoPositionCityID.mCity);
                                aMapLocation.setDistrict(autoPositionCityID.mRegion);
                                aMapLocation.setRoad(autoPositionCityID.mStreet);
                                // The cache Observable is built here, but because it uses
                                // Observable.create it reads the cache only if the coordinate
                                // request fails; if the cache also fails, the result is an empty
                                // value.
                                return getLocationWeather(context, aMapLocation)
                                        .onErrorResumeNext(loadCacheWidgetWeather(context).map(new Function<WidgetWeatherBean, NullableValue<WidgetWeatherBean>>() {
                                            @Override
                                            public NullableValue<WidgetWeatherBean> apply(WidgetWeatherBean widgetWeatherBean) {
                                                return NullableValue.of(widgetWeatherBean);
                                            }
                                        }).onErrorReturnItem(NullableValue.<WidgetWeatherBean>empty()));
                            }
                        }
                        // Fallback when there is no saved position, or when the error is a
                        // LocationException other than not-allowed: emit the cached weather.
                        return loadCacheWidgetWeather(context).map(new Function<WidgetWeatherBean, NullableValue<WidgetWeatherBean>>() {
                            @Override
                            public NullableValue<WidgetWeatherBean> apply(WidgetWeatherBean widgetWeatherBean) {
                                return NullableValue.of(widgetWeatherBean);
                            }
                        }).doOnNext(new Consumer<NullableValue<WidgetWeatherBean>>() {
                            @Override
                            public void accept(NullableValue<WidgetWeatherBean> value) {
                                // Tags the cached bean with the location error code so that it
                                // carries both the stored weather and the reason; for non-location
                                // errors the cached bean passes through unchanged.
                                if (value.getValue() != null && e instanceof LocationException) {
                                    value.getValue().setLocationErrorMsg(((LocationException) e).getError());
                                }
                            }
                        }).onErrorResumeNext(new Function<Throwable, Observable<? extends NullableValue<WidgetWeatherBean>>>() {
                            @Override
                            public Observable<? extends NullableValue<WidgetWeatherBean>> apply(Throwable throwable) {
                                // If the cache also fails, a LocationException still yields a bean
                                // carrying its code, while any other error yields an empty value.
                                if (e instanceof LocationException) {
                                    WidgetWeatherBean exceptionBean = new WidgetWeatherBean();
                                    exceptionBean.setLocationErrorMsg(((LocationException) e).getError());
                                    return Observable.just(exceptionBean)
                                            .map(new Function<WidgetWeatherBean, NullableValue<WidgetWeatherBean>>() {
                                                @Override
                                                public NullableValue<WidgetWeatherBean> apply(WidgetWeatherBean widgetWeatherBean) {
                                                    return NullableValue.of(widgetWeatherBean);
                                                }
                                            });
                                }
                                return Observable.just(NullableValue.<WidgetWeatherBean>empty());
                            }
                        });
                    }
                });
    }

    /**
     * Needs the network flag; with no network it fails at once, and that error, which is not a
     * LocationException, reaches the last-position fallback in getWidgetWeather. Errors from
     * locating or from the coordinate request are instead turned into an empty value here.
     */
    private Observable<NullableValue<WidgetWeatherBean>> locationAndRequestWeather(final Context context) {
        if (!mIsNetworkAvailable) {
            return Observable.error(new Exception("When Location And Request Weather Network is not Available !"));
        }
        return CityManager.getInstance()
                .requestLocationSync(context)
                .flatMap(new Function<AMapLocation, ObservableSource<? extends NullableValue<WidgetWeatherBean>>>() {
                    @Override
                    public Observable<NullableValue<WidgetWeatherBean>> apply(AMapLocation aMapLocation) {
                        return getLocationWeather(context, aMapLocation);
                    }
                })
                .onErrorReturnItem(NullableValue.<WidgetWeatherBean>empty());
    }

    /**
     * Fetches weather for coordinates and address parts with a blocking Retrofit call; wrapping it
     * in just(...).flatMap means the call runs only on subscription.
     */
    private Observable<NullableValue<WidgetWeatherBean>> getLocationWeather(final Context context, AMapLocation aMapLocation) {
        return Observable.just(aMapLocation)
                .flatMap(new Function<AMapLocation, Observable<NullableValue<WidgetWeatherBean>>>() {

                    @Override
                    public Observable<NullableValue<WidgetWeatherBean>> apply(AMapLocation location) {
                        // One timestamp serves both the signed request and the cached update time.
                        final long requestTime = System.currentTimeMillis();
                        // The signature list follows the order of the query arguments, with one
                        // extra final entry that is signed but not sent as a parameter.
                        ArrayList<String> signList = new ArrayList<>();
                        signList.add(String.valueOf(location.getLatitude()));
                        signList.add(String.valueOf(location.getLongitude()));
                        signList.add(location.getCountry());
                        signList.add(location.getProvince());
                        signList.add(location.getCity());
                        signList.add(location.getDistrict());
                        signList.add(location.getRoad());
                        signList.add("YOUR_APP_ID");
                        signList.add(String.valueOf(requestTime));
                        signList.add("YOUR_APP_KEY");
                        Call<ResponseBody> responseBodyCall = mWidgetWeatherApi.getWidgetWeaterByLatLon(String.valueOf(
                                location.getLatitude()), String.valueOf(location.getLongitude()),
                                location.getCountry(), location.getProvince(), location.getCity(), location
                                        .getDistrict(), location.getRoad(), "YOUR_APP_ID", String
                                        .valueOf(requestTime), RequestManger.getSignString(signList));
                        try {
                            Response<ResponseBody> response = responseBodyCall.execute();
                            // HTTP 200 is required first, and then the body's own code must be 200
                            // with a value present; otherwise the method falls through to the
                            // generic error below.
                            if (response.code() == 200) {
                                Gson gson = new Gson();
                                String responseStr = response.body().string();
                                WeatherResponse<WidgetWeatherBean> responseBody = gson.fromJson(responseStr,
                                        new TypeToken<WeatherResponse<WidgetWeatherBean>>() {
                                        }.getType());
                                if (responseBody != null && responseBody.getCode() == 200 && responseBody.getValue()
                                        != null) {
                                    //cache weather data
                                    WidgetCacheSP.setWidgetCityId(context, responseBody.getValue().getCityId());
                                    WidgetCacheSP.setWidgetWeatherJson(context, responseStr);
                                    WidgetCacheSP.setWidgetUpdateTime(context, requestTime);
                                    // The refresh interval is stored only when positive, so a zero
                                    // or negative value keeps the interval saved earlier.
                                    if (responseBody.getValue().getRefreshInterval() > 0) {
                                        WidgetCacheSP.setWidgetRefreshIntervalTime(context, responseBody.getValue()
                                                .getRefreshInterval());
                                    }
                                    // Marks both the cache and the bean as auto-located;
                                    // loadCacheWidgetWeather restores this flag on later cache
                                    // reads.
                                    WidgetCacheSP.setIsAutoLocation(context, true);
                                    responseBody.getValue().setAutoLocation(true);
                                    LogHelper.logD("getLocationWeather", "getLocationWeather success");
                                    return Observable.just(NullableValue.of(responseBody.getValue()));
                                }
                            } else {
                                return Observable.error(new Exception("When Location And Request Weather Response Code is "
                                        + response.code()));
                            }
                        } catch (IOException e) {
                            return Observable.error(e);
                        }

                        return Observable.error(new Exception("When Location And Request Weather error !"));
                    }
                });
    }

    /**
     * Fetches weather for a saved city id with a blocking call inside Observable.create. On
     * success it rewrites the cache with the auto-location flag off, emits one bean and completes.
     */
    private Observable<WidgetWeatherBean> requestWidgetWeather(final Context context, final NewCityItem cityItem) {
        return Observable.create(new ObservableOnSubscribe<WidgetWeatherBean>() {
            @Override
            public void subscribe(final ObservableEmitter<WidgetWeatherBean> emitter) {
                long requestTime = System.currentTimeMillis();
                ArrayList<String> signList = new ArrayList<>();
                signList.add(cityItem.getCityId());
                signList.add("YOUR_APP_ID");
                signList.add(String.valueOf(requestTime));
                signList.add("YOUR_APP_KEY");
                Call<ResponseBody> responseBodyCall = mWidgetWeatherApi.getWidgetWeaterByCityId(cityItem.getCityId(),
                        "YOUR_APP_ID", String.valueOf(requestTime), RequestManger.getSignString(signList));
                try {
                    Response<ResponseBody> response = responseBodyCall.execute();
                    if (response.code() == 200) {
                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        // Parses the whole response wrapper; the type token supplies the generic
                        // WeatherResponse<WidgetWeatherBean> type that Gson cannot infer.
                        WeatherResponse<WidgetWeatherBean> responseBody = gson.fromJson(responseStr, new WidgetWeatherTypeToken(WidgetActionHandler.this).getType());
                        if (responseBody != null && responseBody.getCode() == 200 && responseBody.getValue() != null) {
                            //cache weather data
                            WidgetWeatherBean widgetWeatherBean = responseBody.getValue();
                            WidgetCacheSP.setWidgetCityId(context, widgetWeatherBean.getCityId());
                            WidgetCacheSP.setWidgetWeatherJson(context, responseStr);
                            WidgetCacheSP.setWidgetUpdateTime(context, requestTime);
                            WidgetCacheSP.setIsAutoLocation(context, false);
                            widgetWeatherBean.setAutoLocation(false);
                            emitter.onNext(widgetWeatherBean);
                            emitter.onComplete();

                            // The empty-hourly check only logs, and it runs after the bean has
                            // already been emitted.
                            if (widgetWeatherBean.getWeatherHourlys() == null || widgetWeatherBean.getWeatherHourlys()
                                    .isEmpty()) {
                                LogHelper.logE("requestWidgetWeather", String.format("weather hourlys is empty %s",
                                        responseStr));
                            }
                            return;
                        }
                    } else {
                        // A non-200 HTTP code, an IOException, or a body whose code is not 200 all
                        // end in onError.
                        emitter.onError(new Exception("get widget weather error: " + response.code()));
                        return;
                    }
                } catch (IOException e) {
                    emitter.onError(e);
                    return;
                }

                emitter.onError(new Exception("get widget weather error"));
            }
        });

    }

    /**
     * Reads the raw response JSON saved by either network path, parses the full WeatherResponse,
     * and accepts it only when the stored code is 200 and a value is present; the auto-location
     * flag comes from its own cache entry. RxJava's create operator delivers any Gson exception
     * thrown here as onError.
     */
    private Observable<WidgetWeatherBean> loadCacheWidgetWeather(final Context context) {
        return Observable.create(new ObservableOnSubscribe<WidgetWeatherBean>() {
            @Override
            public void subscribe(ObservableEmitter<WidgetWeatherBean> emitter) {
                String responseStr = WidgetCacheSP.getWidgetWeatherJson(context);
                if (!TextUtils.isEmpty(responseStr)) {
                    Gson gson = new Gson();
                    WeatherResponse<WidgetWeatherBean> responseBody = gson.fromJson(responseStr,
                            new WidgetCacheTypeToken(WidgetActionHandler.this).getType());
                    if (responseBody != null && responseBody.getCode() == 200 && responseBody.getValue()
                            != null) {
                        WidgetWeatherBean outValue = responseBody.getValue();
                        outValue.setAutoLocation(WidgetCacheSP.getIsAutoLocation(context));
                        emitter.onNext(outValue);
                        emitter.onComplete();
                        return;
                    }
                }
                emitter.onError(new Exception("Load Widget Data From Cache Error!"));
            }
        });

    }

    /**
     * Fetches hot words for the "weather" category synchronously; it returns null when execute
     * throws, so callers must check for null before reading the response.
     */
    public Response<ResponseBody> getWidgetHotWordFromServer() {
        Call<ResponseBody> call = mWidgetWeatherApi.getHotWords("weather");
        Response<ResponseBody> responseResponse = null;
        try {
            Log.d(TAG, "getWidgetHotWordFromServer");
            responseResponse = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseResponse;
    }

}
