/*
 * Bridges this plugin and the main weather app through a content provider, in both directions.
 * Outgoing requests are packed into Bundles and sent by callPluginProviderMethod, which calls the
 * provider only when the weather package is installed, and returns null otherwise or when the call
 * throws. Incoming Bundles are unpacked by the handle methods, which write SharedPreferences,
 * dispatch push payloads, rebuild a location, log usage events or fetch widget data. Several
 * handlers work on RxJava io threads and answer with a second provider call using a METHOD_RETURN
 * name, so a request and its reply travel as two separate calls.
 */
package com.meizu.flyme.weather.plugin;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meizu.flyme.base.network.ServerSetting;
import com.meizu.flyme.base.ui.rx.schedulers.SchedulerProvider;
import com.meizu.flyme.weather.WeatherApplication;
import com.meizu.flyme.weather.WeatherSettingActivity;
import com.meizu.flyme.weather.city.CityManager;
import com.meizu.flyme.weather.city.bean.AutoLocalCityItem;
import com.meizu.flyme.weather.city.location.LocationManager;
import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;
import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.flyme.weather.common.PositionCityItem;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.warn.push.HandleWarnPush;
import com.meizu.flyme.weather.usagestats.UmUsageStatsHelper;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.AppInfoUtils;
import com.meizu.flyme.weather.util.Constants;
import com.meizu.flyme.weather.util.Util;
import com.meizu.flyme.weather.weatherWidget.cache.WidgetCacheSP;
import com.meizu.flyme.weather.weatherWidget.handle.WidgetActionHandler;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ProviderManager {
    private static final String TAG = "ProviderManager";
    /**
     * Every outgoing call targets this URI, built from the main app's provider authority.
     */
    private static final Uri URI_PROVIDER = Uri.parse("content://" + PluginConstants.MAIN_APP_PROVIDER);

    /**
     * Codes placed in Message.what by the city check: 1014 marks a usable server reply and 1015
     * any failure.
     */
    private static final int MSG_CHECK_CITYNAME_FINISH = 1014;
    private static final int MSG_CHECK_CITYNAME_ERROR = 1015;
    /**
     * Failure reasons stored in the second slot of the info array when the city check fails.
     */
    private static final String ERROR_INFO_EMPTY_KEY = "empty_key";
    private static final String ERROR_INFO_INVALID_NETWORK = "invalid_network";
    private static final String ERROR_INFO_NULL_RESULT = "null_result";

    /**
     * Returns the provider's reply Bundle, or null when the weather package is absent or the call
     * throws, for example when the provider rejects the method. Callers that ignore the result use
     * it as a one-way notification.
     */
    public static Bundle callPluginProviderMethod(Context context, String method, Bundle bundle) {
        LogHelper.logD(TAG, "callPluginProviderMethod, method = " + method);
        if (AppInfoUtils.checkCurrentIsHaveInstallApk(context, Constants.WEATHER_PACKAGE)) {
            try {
                // The arg parameter is always null here, so the method name and the Bundle carry
                // all the data.
                return context.getContentResolver().call(URI_PROVIDER, method, null, bundle);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Runs the city check to completion before returning, then stores the resulting Message in the
     * caller's bundle under BUNDLE_EXTRA_MESSAGE so the provider can hand it back. If either the
     * id or the name is empty the bundle is left without a message, unlike getCheckCityObservable,
     * which reports an empty name as an error. args must be non-null; only bundle is checked.
     */
    public static void getCheckCity(Context context, Bundle args, final Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String resultId = args.getString("BUNDLE_EXTRA_RESULT_ID");
        String cityName = args.getString("BUNDLE_EXTRA_CITY_NAME");
        if (!TextUtils.isEmpty(resultId) && !TextUtils.isEmpty(cityName)) {
            // blockingSubscribe waits for completion, so the caller's thread is held for the whole
            // network request even though the work itself runs on the io scheduler.
            getCheckCityObservable(context, resultId, cityName)
                    .subscribeOn(SchedulerProvider.getInstance().io())
                    .observeOn(SchedulerProvider.getInstance().io())
                    .blockingSubscribe(new Consumer<Message>() {
                        @Override
                        public void accept(Message msg) {
                            LogHelper.logD("PluginProvider", "getCheckCity : " + msg.what);
                            // Message is Parcelable, which lets the bundle carry it back across
                            // the provider call.
                            bundle.putParcelable("BUNDLE_EXTRA_MESSAGE", msg);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // On an error the exception is only printed and the bundle keeps no
                            // message.
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Each return path emits one Message and then completes. The Message holds a two-element
     * String array in obj: resultId first, then either the server's response text or an error
     * reason. For example, with the network down, resultId "7" yields what 1015 and obj {"7",
     * "invalid_network"}.
     */
    public static Observable<Message> getCheckCityObservable(final Context context, final String resultId, final String cityName) {
        return Observable.create(e -> {
            Message msg = new Message();
            String[] infoArray = new String[2];
            infoArray[0] = resultId;
            // Repeats the empty-name check because this observable is public and can be called
            // directly, not only through getCheckCity.
            if (TextUtils.isEmpty(cityName)) {
                msg.what = MSG_CHECK_CITYNAME_ERROR;
                infoArray[1] = ERROR_INFO_EMPTY_KEY;
                msg.obj = infoArray;
                e.onNext(msg);
                e.onComplete();
                return;
            }
            if (!Util.isNetworkAvailable(context)) {
                msg.what = MSG_CHECK_CITYNAME_ERROR;
                infoArray[1] = ERROR_INFO_INVALID_NETWORK;
                msg.obj = infoArray;
                e.onNext(msg);
                e.onComplete();
                return;
            }
            try {
                okhttp3.Response response = null;
                okhttp3.Request request;
                // The city name is URL-encoded as UTF-8 and appended to the base URL, so spaces
                // and non-ASCII names still form a valid request.
                String CHECK_CITY_URL = Constants.GET_CITY_INFO_MEIZU_URL + URLEncoder.encode(cityName, "UTF-8");
                request = new Request.Builder().url(CHECK_CITY_URL).build();
                // ServerSetting applies shared settings to a fresh builder, so a new client is
                // built for each check.
                OkHttpClient client = ServerSetting.apply(new OkHttpClient.Builder()).build();
                Call call = client.newCall(request);
                // execute is synchronous and runs on whatever thread subscribes; getCheckCity puts
                // that on the io scheduler.
                response = call.execute();
                // Success requires both HTTP 200 and a non-empty body; any other code, an empty
                // body or an exception falls through to the null_result error below.
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    String result = body.string();
                    if (!TextUtils.isEmpty(result)) {
                        msg.what = MSG_CHECK_CITYNAME_FINISH;
                        infoArray[1] = result;
                        msg.obj = infoArray;
                        e.onNext(msg);
                        e.onComplete();
                        return;
                    }
                }
                // Reached only for a non-200 code or an empty body.
                response.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Shared fallback for an exception or an unusable response, reported as null_result.
            msg.what = MSG_CHECK_CITYNAME_ERROR;
            infoArray[1] = ERROR_INFO_NULL_RESULT;
            msg.obj = infoArray;
            e.onNext(msg);
            e.onComplete();
        });
    }

    /**
     * Returns cached widget weather only when the auto-located city is the same city the widget
     * shows; otherwise returns null. The cached JSON must carry code 200. Its value is wrapped
     * with the cached update time unless it already holds that key. For example, value {"t":20}
     * with update time 1000 becomes {"widget":{"t":20},"local_update_time":1000}.
     */
    public static String getPositioningCityWeatherInfo(Context context) {
        String cityId = "";
        PositionCityItem cityItem = LocationCacheSP.getAutoPositionCityID(context);
        if (cityItem != null) {
            cityId = cityItem.cityId;
        }
        String widgetCityId = WidgetCacheSP.getWidgetCityId(context);
        // An empty positioning id never matches, so with no located city the result is null.
        if (!TextUtils.isEmpty(cityId) && cityId.equals(widgetCityId)) {
            String jsonString = WidgetCacheSP.getWidgetWeatherJson(context);
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    // optInt gives 0 when the code is missing, so a cache entry without a code
                    // yields null.
                    int code = json.optInt("code");
                    if (code == 200) {
                        String value = json.optString("value");
                        // The contains check keeps an already wrapped value from being wrapped
                        // twice; an empty value is returned as the empty string.
                        if (!TextUtils.isEmpty(value) && !value.contains("local_update_time")) {
                            // The value is concatenated raw, so the result is valid JSON only when
                            // the value is itself valid JSON text.
                            return "{\"widget\":" + value + ",\"local_update_time\":" + WidgetCacheSP.getWidgetUpdateTime(context) + "}";
                        } else {
                            return value;
                        }
                    }
                } catch (Exception e) {
                    // Malformed cached JSON ends here and the method returns null.
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Applies the same code check and wrapping as getPositioningCityWeatherInfo to whatever city
     * the widget has cached, without comparing it to the located city.
     */
    public static String getWidgetCityWeatherInfo(Context context) {
        String cityId = WidgetCacheSP.getWidgetCityId(context);
        if (!TextUtils.isEmpty(cityId)) {
            String jsonString = WidgetCacheSP.getWidgetWeatherJson(context);
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    int code = json.optInt("code");
                    if (code == 200) {
                        String value = json.optString("value");
                        // As in the positioning variant, an empty value skips the wrap and is
                        // returned as is.
                        if (!TextUtils.isEmpty(value) && !value.contains("local_update_time")) {
                            return "{\"widget\":" + value + ",\"local_update_time\":" + WidgetCacheSP.getWidgetUpdateTime(context) + "}";
                        } else {
                            return value;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Dispatches a push payload given as JSON text. When the payload has a hasWarning key, only
     * that branch is considered, even when its value is false. Otherwise the unusual-weather
     * branch needs both the cpType and action values to match and the user's unusual-weather
     * switch to be on.
     */
    public static void handlePushMessage(Context context, Bundle args) {
        if (args == null) {
            return;
        }

        String pushMessage = args.getString("BUNDLE_EXTRA_PUSH_MESSAGE", null);
        if (!TextUtils.isEmpty(pushMessage)) {
            try {
                JSONObject msg = new JSONObject(pushMessage);
                if (msg.has("hasWarning")) {
                    // getBoolean throws when the value is not a boolean; the catch below logs
                    // that.
                    boolean hasWarning = msg.getBoolean("hasWarning");
                    if (hasWarning) {
                        HandleWarnPush.handleWarnMessage(context, msg);
                    }
                } else if (msg.has("cpType")
                        && "HUAFENG".equals(msg.getString("cpType"))
                        && msg.has("action")
                        && "unusual".equals(msg.getString("action"))) {
                    if (WeatherSettingActivity.getUnusualSwitch(context)) {
                        HandleWarnPush.handleUnusualMessage(context, msg);
                    } else {
                        // When the switch is off, the payload goes to the log file instead of
                        // being handled.
                        LogHelper.writeLogFile("onMessage msg: ", "unusual weather switch is close: "
                                + pushMessage);
                    }
                }
            } catch (Exception e) {
                // Parse and handling errors are logged and never rethrown to the provider caller.
                LogHelper.logE("PluginProvider", "handle message error: " + e.getMessage());
            }
        }
    }

    /**
     * Serializes the alarm with Gson and asks the main app to post the notification; the reply is
     * ignored.
     */
    public static void sendWarnNotification(Context context, WeatherModelBean.AlarmsData data) {
        Bundle b = new Bundle();
        b.putString("BUNDLE_EXTRA_NOTIFICATION_DATA", new Gson().toJson(data));
        callPluginProviderMethod(context, "METHOD_SEND_WARN_NOTIFICATION", b);
    }

    /**
     * Same flow as sendWarnNotification, for unusual-weather data.
     */
    public static void sendUnusualNotification(Context context, WeatherModelBean.UnusualWeather data) {
        Bundle b = new Bundle();
        b.putString("BUNDLE_EXTRA_NOTIFICATION_DATA", new Gson().toJson(data));
        callPluginProviderMethod(context, "METHOD_SEND_UNUSUAL_NOTIFICATION", b);
    }

    /**
     * Asks the main app to write one SharedPreferences entry; handleSetSp reads the same keys and
     * type codes on the other side. The value's boxed type must match the type code, or the cast
     * throws ClassCastException. For example, type 2 with Integer 5 sends putInt 5. An unknown
     * type sends no value key, so the receiver finds a null value and writes nothing.
     */
    public static void notifyMainSetSp(Context context, int type, String spName, String spKey,
                                       Object value) {
        Bundle b = new Bundle();
        b.putInt("BUNDLE_EXTRA_SP_TYPE", type);
        b.putString("BUNDLE_EXTRA_SP_NAME", spName);
        b.putString("BUNDLE_EXTRA_SP_KEY", spKey);
        // type: 0 string, 1 boolean, 2 int, 3 long
        switch (type) {
            case 0:
                b.putString("BUNDLE_EXTRA_SP_VALUE", value.toString());
                break;
            case 2:
                // Casting Object to int unboxes an Integer; a Long or a null value throws.
                b.putInt("BUNDLE_EXTRA_SP_VALUE", (int) value);
                break;
            case 3:
                b.putLong("BUNDLE_EXTRA_SP_VALUE", (long) value);
                break;
            case 1:
                b.putBoolean("BUNDLE_EXTRA_SP_VALUE", (boolean) value);
                break;
            default:
                break;
        }
        callPluginProviderMethod(context, "METHOD_SET_SP", b);
    }

    /**
     * Sends the cached auto-position city as JSON so the main app can register for push; with no
     * cached city the bundle goes out empty.
     */
    public static void notifyMainPushRegister(Context context) {
        Bundle b = new Bundle();
        PositionCityItem item = LocationCacheSP.getAutoPositionCityID(context);
        if (item != null) {
            b.putString("BUNDLE_EXTRA_POSITION_CITY_ITEM", new Gson().toJson(item));
        }
        callPluginProviderMethod(context, "METHOD_HANDLE_PUSH_REGISTER", b);

    }

    /**
     * Clears this app's user data on the shared background pool rather than on the calling thread.
     */
    public static void clearAppData() {
        WeatherApplication.mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                ActivityManager activityManager = (ActivityManager) WeatherApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
                // getSystemService may return null, so the call is guarded.
                if (activityManager != null) {
                    activityManager.clearApplicationUserData();
                }
            }
        });
    }

    /**
     * Receiving side of notifyMainSetSp. A missing type defaults to 0, meaning string. Nothing is
     * written when the name, key or value is missing. Values are cast by type code, so a type that
     * does not match the stored value throws ClassCastException.
     */
    public static void handleSetSp(Context context, Bundle b) {
        if (b == null) {
            return;
        }

        int type = b.getInt("BUNDLE_EXTRA_SP_TYPE", 0);
        String name = b.getString("BUNDLE_EXTRA_SP_NAME", null);
        String key = b.getString("BUNDLE_EXTRA_SP_KEY", null);
        Object value = b.get("BUNDLE_EXTRA_SP_VALUE");
        LogHelper.logD(TAG, String.format(Locale.getDefault(), "handleSetMainSp, %d, %s, %s, %s",
                type, name, key, value));
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key) || value == null) {
            return;
        }

        Context otherContext = context;
        // Writes to this context's own preferences file with the given name, in private mode.
        SharedPreferences preferences = otherContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // type: 0 string, 1 boolean, 2 int, 3 long
        switch (type) {
            case 0:
                // Type 0 needs a String; notifyMainSetSp sends value.toString(), so the two sides
                // agree.
                editor.putString(key, (String) value);
                break;
            case 2:
                editor.putInt(key, (int) value);
                break;
            case 3:
                editor.putLong(key, (long) value);
                break;
            case 1:
                editor.putBoolean(key, (boolean) value);
                break;
            default:
                break;
        }
        // apply commits in memory at once and writes to disk asynchronously, so this method does
        // not wait for disk I/O.
        editor.apply();
    }

    @SuppressLint("CheckResult")
    public static void handleUsageOnAction(final Context context, final Bundle bundle) {
        if (context == null || bundle == null) {
            return;
        }
        Observable.just(bundle)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Bundle>() {
                               @Override
                               public void accept(Bundle bundle) throws Exception {
                                   String action = bundle.getString("BUNDLE_EXTRA_USAGE_EVENT_NAME", null);
                                   String extras = bundle.getString("BUNDLE_EXTRA_USAGE_PROPERTY", null);
                                   if (action != null) {
                                       if (extras != null) {
                                           try {
                                               // The anonymous TypeToken keeps the generic map type
                                               // for Gson; the JSON literal null yields a null map,
                                               // which skips the event.
                                               Map<String, String> map = new Gson().fromJson(extras, new TypeToken<Map<String, String>>() {
                                               }.getType());
                                               if (map != null) {
                                                   UsageStatsHelper.instance(context).onActionX(action, map);
                                               }
                                           } catch (Exception e) {
                                               e.printStackTrace();
                                           }
                                       } else {
                                           // Without properties the event is logged by name alone.
                                           UsageStatsHelper.instance(context).onActionX(action);
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Exceptions thrown inside the consumer above arrive here and
                                   // are only logged.
                                   throwable.printStackTrace();
                                   LogHelper.logD(TAG, "handleUsageOnAction exception = " + throwable.getMessage());
                               }
                           }
                );
    }

    //友盟统计方法
    @SuppressLint("CheckResult")
    public static void handleUMUsageOnAction(final Context context, final Bundle bundle) {
        if (context == null || bundle == null) {
            return;
        }
        // Initializes the helper on the calling thread before subscribing, so it is ready when the
        // io thread sends the event.
        UmUsageStatsHelper.initIfNeed(context);
        Observable.just(bundle)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Bundle>() {
                               @Override
                               public void accept(Bundle bundle) throws Exception {
                                   String eventName = bundle.getString("BUNDLE_EXTRA_USAGE_EVENT_NAME", null);
                                   String extras = bundle.getString("BUNDLE_EXTRA_USAGE_PROPERTY", null);
                                   if (eventName != null) {
                                       if (extras != null) {
                                           try {
                                               // Values stay as Object, so numbers, booleans and
                                               // nested values pass through; Gson turns JSON
                                               // numbers into Double by default.
                                               Map<String, Object> map = new Gson().fromJson(extras, new TypeToken<Map<String, Object>>() {
                                               }.getType());
                                               if (map != null) {
                                                   UmUsageStatsHelper.onEventObject(eventName, map);
                                               }
                                           } catch (Exception e) {
                                               e.printStackTrace();
                                           }
                                       } else {
                                           // Without properties a null map is passed along with
                                           // the event name.
                                           UmUsageStatsHelper.onEventObject(eventName, null);
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   throwable.printStackTrace();
                                   LogHelper.logD(TAG, "handleUMUsageOnAction exception = " + throwable.getMessage());
                               }
                           }
                );
    }

    /**
     * Turns the position-city JSON into an AutoLocalCityItem marked as auto-located and hands it
     * to CityManager. The province fills both pro and pname, and the city name fills both cityName
     * and tcname. Missing or empty JSON returns without action.
     */
    public static void handleAutoPositionCityItem(Context context, Bundle b) {
        LogHelper.logForTest(TAG, "handleAutoPositionCityItem");
        if (b == null) {
            return;
        }

        String json = b.getString("BUNDLE_EXTRA_POSITION_CITY_ITEM", null);
        LogHelper.logForTest(TAG, "handleAutoPositionCityItem, json = " + json);
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {
            // fromJson of the literal null returns null; the field reads below then throw and end
            // in the catch.
            PositionCityItem item = new Gson().fromJson(json, PositionCityItem.class);
            AutoLocalCityItem localCityItem = new AutoLocalCityItem();
            localCityItem.setLat(item.lat);
            localCityItem.setLongitude(item.lon);
            localCityItem.setPro(item.mProvince);
            localCityItem.setCountry(item.mCountry);
            localCityItem.setRegion(item.mRegion);
            localCityItem.setStreet(item.mStreet);
            localCityItem.setCityId(item.cityId);
            localCityItem.setCityName(item.cityName);
            localCityItem.setPname(item.mProvince);
            localCityItem.setTcname(item.cityName);
            localCityItem.setAutoLocate(true);
            CityManager.getInstance().afterLocationAndGetWeather(context, localCityItem);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.logE(TAG, "handleAutoPositionCityItem, e = " + e.getMessage());
        }
    }

    public static void handleMigrateSuccess(Context context) {
        // Subscribes on io to load the city list; the loaded value is ignored and errors are only
        // printed.
        CityManager.getInstance().getCityList(context).subscribeOn(Schedulers.io()).subscribe(value -> {
        }, Throwable::printStackTrace);
    }

    /**
     * Sends a bare request; the main app's answer arrives later through handleReturnLocation, not
     * as this call's return value.
     */
    public static void requestLocation(Context context) {
        ProviderManager.callPluginProviderMethod(context, "METHOD_GET_LOCATION",
                null);
    }

    /**
     * Rebuilds an AMapLocation from a JSON Bundle and passes it to LocationManager. setLocation is
     * always called, with null when the bundle or its JSON is missing, or when parsing fails
     * before the object exists. A failure after creation passes on a partly filled location.
     */
    public static void handleReturnLocation(Bundle b) {
        AMapLocation location = null;
        if (b != null) {
            String json = b.getString("BUNDLE_EXTRA_LOCATION", null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    // getIntValue gives 0 for a missing key, but getDouble, getFloat and getLong
                    // return boxed values. A missing numeric key therefore unboxes null, throws,
                    // and ends in the catch.
                    com.alibaba.fastjson.JSONObject object = new Gson().fromJson(json, com.alibaba.fastjson.JSONObject.class);
                    // Created with an empty provider name; the real provider is set further down
                    // from the JSON.
                    location = new AMapLocation("");
                    location.setAltitude(object.getDouble("altitude"));
                    location.setSpeed(object.getFloat("speed"));
                    location.setBearing(object.getFloat("bearing"));
                    location.setCityCode(object.getString("citycode"));
                    location.setAdCode(object.getString("adcode"));
                    location.setCountry(object.getString("country"));
                    location.setProvince(object.getString("province"));
                    location.setCity(object.getString("city"));
                    location.setDistrict(object.getString("district"));
                    location.setRoad(object.getString("road"));
                    location.setStreet(object.getString("street"));
                    location.setNumber(object.getString("number"));
                    location.setPoiName(object.getString("poiname"));
                    location.setErrorCode(object.getIntValue("errorCode"));
                    location.setErrorInfo(object.getString("errorInfo"));
                    location.setLocationType(object.getIntValue("locationType"));
                    location.setLocationDetail(object.getString("locationDetail"));
                    location.setAoiName(object.getString("aoiname"));
                    location.setAddress(object.getString("address"));
                    // The building id is read from the poiid key.
                    location.setBuildingId(object.getString("poiid"));
                    location.setFloor(object.getString("floor"));
                    location.setDescription(object.getString("description"));
                    location.setTime(object.getLong("time"));
                    location.setProvider(object.getString("provider"));
                    location.setLongitude(object.getDouble("lon"));
                    location.setLatitude(object.getDouble("lat"));
                    location.setAccuracy(object.getFloat("accuracy"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        LocationManager.getInstance().setLocation(location);
    }

    /**
     * Asks the main app whether a permission is granted. Returns false when there is no reply,
     * including when the main app is not installed, or when the reply lacks the key.
     */
    public static boolean checkPermission(Context context, String permission) {
        Bundle args = new Bundle();
        args.putString("BUNDLE_EXTRA_PERMISSION", permission);
        Bundle result = ProviderManager.callPluginProviderMethod(context, "METHOD_CHECK_PERMISSION",
                args);

        if (result != null && result.containsKey("BUNDLE_EXTRA_PERMISSION")) {
            return result.getBoolean("BUNDLE_EXTRA_PERMISSION");
        } else {
            return false;
        }
    }

    @SuppressLint("CheckResult")
    public static void handleWidgetWeatherRequest(Context context, Bundle bundle) {
        if (bundle != null) {
            boolean force = bundle.getBoolean("force", true);
            Log.d(TAG, "handleWidgetWeatherRequest, force = " + force);
            WidgetActionHandler.getInstance().getWidgetWeather(context, force)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(value -> {
                        Bundle returnedBundle = new Bundle();
                        returnedBundle.putBoolean("force", force);
                        // When the result is null, the reply carries only the force flag and no
                        // BUNDLE_EXTRA_VALUE.
                        if (value.getValue() != null) {
                            String s = new Gson().toJson(value.getValue());
                            returnedBundle.putString("BUNDLE_EXTRA_VALUE", s);
                            Log.d(TAG, "getWidgetWeather success: " + s);
                        }
                        ProviderManager.callPluginProviderMethod(context, "METHOD_RETURN_WIDGET_WEATHER", returnedBundle);
                    }, error -> {
                        error.printStackTrace();
                        Log.d(TAG, "handleWidgetWeatherRequest, error = " + error.getMessage());
                    });
        }
    }

    @SuppressLint("CheckResult")
    public static void handleWidgetHotWordRequest(Context context, Bundle bundle) {
        if (bundle != null) {
            boolean force = bundle.getBoolean("force", true);
            Log.d(TAG, "handleWidgetHotWordRequest force = " + force);
            Observable.create(emitter -> {
                        // The server call is synchronous; it runs on the io thread chosen by
                        // subscribeOn below.
                        retrofit2.Response<ResponseBody> response = WidgetActionHandler.getInstance().getWidgetHotWordFromServer();
                        if (response != null && response.code() == 200) {
                            if (response.body() != null) {
                                try {
                                    String s = response.body().string();
                                    Bundle returnedBundle = new Bundle();
                                    returnedBundle.putBoolean("force", force);
                                    returnedBundle.putString("BUNDLE_EXTRA_VALUE", s);
                                    ProviderManager.callPluginProviderMethod(context, "METHOD_RETURN_WIDGET_HOT_WORD", returnedBundle);
                                    Log.d(TAG, "handleWidgetHotWordRequest success: " + s);
                                } catch (IOException e1) {
                                    // A body read failure is printed and no reply is sent.
                                    e1.printStackTrace();
                                }
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(value -> {
                    }, Throwable::printStackTrace);
        }
    }

}
