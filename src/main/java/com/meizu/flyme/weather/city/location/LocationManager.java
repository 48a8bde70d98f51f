/*
 * Entry point for a one-shot location, optionally followed by the weather for it, as an RxJava
 * Observable. Subscribing runs a blocking sequence on the subscriber's thread: a permission check,
 * then a locate through a lazily created ProviderLocationHelper. If that locate fails, further
 * checks either emit a typed LocationException or retry once with GPS switched on for the attempt.
 * The helper is shared by all subscriptions and receives results through setLocation.
 */
package com.meizu.flyme.weather.city.location;

import android.content.Context;
import android.provider.Settings;
import android.util.Pair;

import com.amap.api.location.AMapLocation;
import com.meizu.flyme.weather.city.bean.AutoLocalCityItem;
import com.meizu.flyme.weather.cityWeather.WeatherInfoRepository;
import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.util.DevicesUtils;
import com.meizu.flyme.weather.util.Util;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class LocationManager {
    private static LocationManager sInstance;
    /**
     * Created on the first permitted subscription; until then setLocation ignores results.
     */
    private volatile BaseLocationHelper mLocationHelper;

    private LocationManager() {
    }

    public static synchronized LocationManager getInstance() {
        if (sInstance == null) {
            synchronized (LocationManager.class) {
                sInstance = new LocationManager();
            }
        }
        return sInstance;
    }

    public Observable<AMapLocation> requestLocationSync(final Context context) {
        // Nothing runs until subscription, and each performLocate blocks for up to ten seconds, so
        // up to twenty with the GPS retry; subscribe on a background scheduler.
        Observable<AMapLocation> single = Observable.create(emitter -> {
            //先判断是否有定位权限，若无定位权限，直接走失败逻辑分支，不使用SDK定位。
            if(!LocationGuideHelper.hasLocationPermission(context)){
                LogHelper.writeLogFile("LocationManager",
                        "no location permission");
                emitter.onError(new LocationException(LocationException.ERROR_NO_PERMISSION));
                return;
            }

            // Inside the lambda, this is the LocationManager instance, so concurrent subscriptions
            // still create a single helper.
            synchronized (this) {
                if (mLocationHelper == null) {
                    mLocationHelper = new ProviderLocationHelper(context.getApplicationContext());
                }
            }
            AMapLocation location = mLocationHelper.performLocate();
            if (location == null) {
                // The class lock serializes the retry path, so two subscribers never switch GPS at
                // the same time.
                synchronized (LocationManager.class) {
                    if (!Util.isNetworkAvailable(context)) {
                        emitter.onError(new LocationException(LocationException.ERROR_NO_NET));
                        return;
                    }
                    // Below API 28 there is no guide, so the failure is reported with
                    // ERROR_DEFAULT.
                    if (!LocationGuideHelper.isLocationGuideAvailable()) {
                        emitter.onError(new LocationException());
                        return;
                    }
                    // With location mode off, handleLocationFailed returns false unless the stored
                    // allow-locate switch is on, which ends with ERROR_NOT_ALLOW_LOCATE; when it
                    // returns true, the code goes on to switch GPS on.
                    if (DevicesUtils.getGpsMode(context) == Settings.Secure.LOCATION_MODE_OFF) {
                        //定位开关关闭
                        if (!LocationGuideHelper.handleLocationFailed(context)) {
                            emitter.onError(new LocationException(LocationException.ERROR_NOT_ALLOW_LOCATE));
                            return;
                        }
                    }
                    LogHelper.writeLogFile("LocationManager",
                            "Location is null, open gps switch");
                    // GPS is switched on only for the second attempt and restored right after it.
                    DevicesUtils.openGps(context);
                    location = mLocationHelper.performLocate();
                    DevicesUtils.restoreGps(context);
                    if (location == null) {
                        LogHelper.writeLogFile("LocationManager",
                                "switch is open, Location is null");
                    } else {
                        LogHelper.writeLogFile("LocationManager",
                                "switch is open, Location: "
                                        + location.getCity() + " " + location.getCityCode());
                    }
                }
            } else {
                LogHelper.writeLogFile("LocationManager",
                        "Location: " + location.getCity() + " " + location.getCityCode());
            }
            // Only a positive longitude and latitude count as a fix; for example, 116.4 and 39.9
            // is emitted, while a zero or negative value ends in a default LocationException.
            if (location != null && location.getLongitude() > 0 && location.getLatitude() > 0) {
                emitter.onNext(location);
                emitter.onComplete();
            } else {
                emitter.onError(new LocationException());
            }
        });
        return single;
    }

    public Observable<Pair<AutoLocalCityItem, WeatherModelBean>> requestLocationAndWeather(Context context) {
        // Chains the weather lookup after a successful fix; a location error reaches the
        // subscriber without calling the repository.
        return requestLocationSync(context).flatMap(new Function<AMapLocation, Observable<Pair<AutoLocalCityItem, WeatherModelBean>>>() {
            @Override
            public Observable<Pair<AutoLocalCityItem, WeatherModelBean>> apply(AMapLocation location) {
                return WeatherInfoRepository.getInstance().getLocationWeather(context, location);
            }
        });

    }

    /**
     * Passes an externally obtained result, or null, to the shared helper, which wakes its waiting
     * performLocate.
     */
    public void setLocation(AMapLocation location) {
        if (mLocationHelper != null) {
            mLocationHelper.handleLocationChanged(location);
        }
    }

}
