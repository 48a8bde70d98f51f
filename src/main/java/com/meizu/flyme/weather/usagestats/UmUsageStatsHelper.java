/*
 * A static wrapper around the Umeng analytics SDK. initIfNeed sets up the SDK once per process,
 * guarded by UMConfigure.isInit. The two event methods drop any event sent before that or with an
 * empty name. Accepted events are logged and then passed to MobclickAgent on an RxJava io thread,
 * using the application instance rather than a caller context, and any error in that call is only
 * printed.
 */
package com.meizu.flyme.weather.usagestats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.flyme.weather.WeatherApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class UmUsageStatsHelper {

    /**
     * App key and channel passed to UMConfigure.init.
     */
    private static final String UM_APP_ID = "YOUR_UMENG_APP_KEY";
    private static final String UM_APP_CHANNEL = "hfweather";

    private static final String TAG = "UmUsageStatsHelper";

    public static void initIfNeed(Context context) {
        if (context == null) {
            return;
        }
        // Once the SDK is initialized, repeated calls return here.
        if (UMConfigure.isInit) {
            return;
        }
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(context, UM_APP_ID, UM_APP_CHANNEL, 1, null);
        // AUTO page mode has the SDK record page views by itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @SuppressLint("CheckResult")
    public static void onEvent(final String eventName, final Map<String, String> properties) {
        // Events sent before initIfNeed has run are dropped without logging.
        if (!UMConfigure.isInit) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            Log.d(TAG, "event name is empty");
            return;
        }
        Log.d(TAG, "onActionX: eventName = " + eventName
                + ", properties = " + (properties != null ? properties.toString() : ""));
        // A null or empty map sends the event through the name-only overload, without properties.
        if (properties == null || properties.isEmpty()) {
            // The send runs off the calling thread on Schedulers.io. The returned Disposable is
            // not kept, which is what the CheckResult suppression covers.
            Observable.just(true).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                    .subscribe(unused ->
                                    MobclickAgent.onEvent(WeatherApplication.getInstance(), eventName)
                            , Throwable::printStackTrace);
        } else {
            Observable.just(true).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                    .subscribe(unused ->
                                    MobclickAgent.onEvent(WeatherApplication.getInstance(), eventName, properties)
                            , Throwable::printStackTrace);
        }
    }

    @SuppressLint("CheckResult")
    public static void onEventObject(final String eventName, final Map<String, Object> properties) {
        // Follows the same flow as onEvent but takes Object-valued properties, sent through
        // onEventObject; an empty map still falls back to the name-only event.
        if (!UMConfigure.isInit) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            Log.d(TAG, "event name is empty");
            return;
        }
        Log.d(TAG, "onActionX: eventName = " + eventName
                + ", properties = " + (properties != null ? properties.toString() : ""));
        if (properties == null || properties.isEmpty()) {
            Observable.just(true).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                    .subscribe(unused ->
                                    MobclickAgent.onEvent(WeatherApplication.getInstance(), eventName)
                            , Throwable::printStackTrace);
        } else {
            Observable.just(true).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                    .subscribe(unused ->
                                    MobclickAgent.onEventObject(WeatherApplication.getInstance(), eventName, properties)
                            , Throwable::printStackTrace);
        }
    }
}
