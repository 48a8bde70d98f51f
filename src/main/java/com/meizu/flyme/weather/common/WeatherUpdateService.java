/*
 * Bound service that exposes an AIDL binder to other processes for two jobs: reading cached widget
 * weather and checking a city name online. checkCityName returns a fresh request key at once. It
 * then runs getCheckCity on the io scheduler. getCheckCity emits exactly one Message holding the
 * key and either the server's response body or an error tag. The result reaches the single
 * callback stored by setWeatherInfomationCallback. If no callback is set when the result arrives,
 * the result is dropped. The two cache readers return the stored widget JSON, wrapped with its
 * local update time, under different city conditions.
 */
package com.meizu.flyme.weather.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.meizu.flyme.base.network.ServerSetting;
import com.meizu.flyme.base.ui.rx.schedulers.SchedulerProvider;
import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;
import com.meizu.flyme.weather.util.Constants;
import com.meizu.flyme.weather.util.Util;
import com.meizu.flyme.weather.weatherWidget.cache.WidgetCacheSP;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.net.URLEncoder;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class WeatherUpdateService extends Service {

    /**
     * Matches the type code 2 passed to the callback's onSuccess and onError for city-name checks.
     */
    private static final int TYPE_CHECK_CITY = 2; // 常量：2：检查城市名称

    /**
     * Error tags sent as the second string to onError: an empty city name, no usable server
     * result, or no network.
     */
    private static final String ERROR_INFO_EMPTY_KEY = "empty_key";
    private static final String ERROR_INFO_NULL_RESULT = "null_result";
    private static final String ERROR_INFO_INVALID_NETWORK = "invalid_network";

    /**
     * Internal Message codes that route a finished lookup to onSuccess or onError.
     */
    private static final int MSG_CHECK_CITYNAME_FINISH = 1014;
    private static final int MSG_CHECK_CITYNAME_ERROR = 1015;
    private Context mContext;
    /**
     * One callback shared by all clients; each setWeatherInfomationCallback call replaces the
     * previous one.
     */
    private IWeatherInformationCallback mWeatherInfomationCallback;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system will not recreate this service after killing it when it was only started;
        // clients reach it by binding.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any client can bind, so the binder methods below use this application
        // context.
        mContext = getApplicationContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    IWeatherInformationService.Stub binder = new IWeatherInformationService.Stub() {

        @Override
        public String getCurrentWeatherInformationByCityID(String cityID) throws RemoteException {
            return "";
        }

        @Override
        public String getForecastWeatherInformationByCityID(String cityID) throws RemoteException {
            return "";
        }

        @Override
        public String checkCityName(String cityName) throws RemoteException {
            // Each call gets a random key; the same key comes back as the first string of the
            // callback. This lets the caller match replies to concurrent requests.
            String requestKey = UUID.randomUUID().toString();

            // Both subscription and observation run on io, so the callback is invoked on an io
            // thread, not the main thread.
            getCheckCity(mContext, requestKey, cityName)
                    .subscribeOn(SchedulerProvider.getInstance().io())
                    .observeOn(SchedulerProvider.getInstance().io())
                    .subscribe(new Consumer<Message>() {
                        @Override
                        public void accept(Message message) {
                            // Checked when the result arrives, not when the request starts; a
                            // callback registered in between still receives it.
                            if(mWeatherInfomationCallback != null){
                                switch (message.what){
                                    case MSG_CHECK_CITYNAME_FINISH:
                                        try {
                                            // infos[0] is the request key; infos[1] is the
                                            // response body on success or an error tag on failure.
                                            String[] infos = (String[]) message.obj;
                                            mWeatherInfomationCallback.onSuccess(2,infos[0],infos[1]);
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case MSG_CHECK_CITYNAME_ERROR:
                                        try {
                                            String[] infos = (String[]) message.obj;
                                            mWeatherInfomationCallback.onError(2,infos[0],infos[1]);
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A stream error is only printed; in that case the client gets no
                            // callback for this key.
                            throwable.printStackTrace();
                        }
                    });
            // Returned before the lookup finishes; the outcome arrives later through the callback.
            return requestKey;
        }


        @Override
        public String getPositioningCityWeatherInfo() throws RemoteException {
            return WeatherUpdateService.getPositioningCityWeatherInfo(mContext);
        }

        @Override
        public String getWidgetCityWeatherInfo() throws RemoteException {
            return WeatherUpdateService.getWidgetCityWeatherInfo(mContext);
        }

        @Override
        public void setActionCallback(IWeatherInformationCallback cb)
                throws RemoteException {

        }

        @Override
        public void setWeatherInfomationCallback(IWeatherInformationCallback cb) throws RemoteException {
            // Replaces any previously set callback, including with null.
            mWeatherInfomationCallback = cb;
        }
    };

    /**
     * Runs these checks in order: empty name, then network, then HTTP. Each path emits exactly one
     * Message and then completes.
     */
    public Observable<Message> getCheckCity(final Context context, final String requestKey, final String cityName){
        return Observable.create(new ObservableOnSubscribe<Message>() {
            @Override
            public void subscribe(ObservableEmitter<Message> emitter) throws Exception {
                Message message = new Message();
                String[] infos = new String[2];
                infos[0] = requestKey;

                // A null or empty name fails with empty_key without touching the network.
                if (TextUtils.isEmpty(cityName)) {
                    message.what = MSG_CHECK_CITYNAME_ERROR;
                    infos[1] = ERROR_INFO_EMPTY_KEY;
                    message.obj = infos;
                    emitter.onNext(message);
                    emitter.onComplete();
                    return;
                }
                // When the network is unavailable, the request fails with invalid_network before
                // any request is built.
                if (!Util.isNetworkAvailable(context)) {
                    message.what = MSG_CHECK_CITYNAME_ERROR;
                    infos[1] = ERROR_INFO_INVALID_NETWORK;
                    message.obj = infos;
                    emitter.onNext(message);
                    emitter.onComplete();
                    return;
                }
                try {
                    String url = Constants.GET_CITY_INFO_MEIZU_URL;
                    String dataStr = null;

                    // The name is URL-encoded as UTF-8 and appended to the base URL. For example,
                    // 北京 becomes %E5%8C%97%E4%BA%AC.
                    url = url + URLEncoder.encode(cityName, "UTF-8");
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    OkHttpClient client = ServerSetting.apply(new OkHttpClient.Builder()).build();
                    // A blocking call, which is acceptable because this subscribe body runs on the
                    // io scheduler.
                    Response response = client.newCall(request).execute();

                    // Only status 200 with a non-empty body counts as success. Any other status,
                    // an empty body, or an exception falls through to null_result.
                    if (response.code() == 200) {
                        dataStr = response.body().string();
                        if (!TextUtils.isEmpty(dataStr)) {
                            message.what = MSG_CHECK_CITYNAME_FINISH;
                            infos[1] = dataStr;
                            message.obj = infos;
                            emitter.onNext(message);
                            emitter.onComplete();
                            return;
                        }
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the HTTP path did not emit success, so the failure is reported as
                // null_result.
                message.what = MSG_CHECK_CITYNAME_ERROR;
                infos[1] = ERROR_INFO_NULL_RESULT;
                message.obj = infos;
                emitter.onNext(message);
                emitter.onComplete();
            }
        });
    }

    /**
     * Returns the cached widget weather only when the auto-positioned city is the same city the
     * widget shows; otherwise it returns null.
     */
    public static String getPositioningCityWeatherInfo(Context mContext){
        String positionCityId;
        // When no position is cached, the id is empty, and the equality check below then fails.
        PositionCityItem mCurrentCurrentPosition = LocationCacheSP.getAutoPositionCityID(mContext);
        if (mCurrentCurrentPosition != null) {
            positionCityId = mCurrentCurrentPosition.cityId;
        } else {
            positionCityId = "";
        }
        String widgetCityId = WidgetCacheSP.getWidgetCityId(mContext);
        if(!TextUtils.isEmpty(positionCityId) && positionCityId.equals(widgetCityId)){
            String widgetJson = WidgetCacheSP.getWidgetWeatherJson(mContext);
            if(!TextUtils.isEmpty(widgetJson)){
                try {
                    JSONObject json = new JSONObject(widgetJson);
                    // A stored JSON without code 200 gives null; a parse error is caught and also
                    // gives null.
                    if(json.optInt("code") == 200){
                        String value = json.optString("value");
                        // For example, value {"t":1} with update time 123 becomes
                        // {"widget":{"t":1},"local_update_time":123}. A value that already
                        // contains local_update_time, or an empty value, is returned unchanged.
                        if(!TextUtils.isEmpty(value) && !value.contains("local_update_time")){
                            value = "{\"widget\":" + value + ",\"local_update_time\":"+WidgetCacheSP.getWidgetUpdateTime(mContext)+"}";
                        }
                        return value;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;

    }


    /**
     * Same cache read and wrapping as getPositioningCityWeatherInfo, but it only requires that a
     * widget city id is set. The positioned city does not matter.
     */
    public static String getWidgetCityWeatherInfo(Context mContext){
        String widgetCityId = WidgetCacheSP.getWidgetCityId(mContext);
        if(!TextUtils.isEmpty(widgetCityId)){
            String widgetJson = WidgetCacheSP.getWidgetWeatherJson(mContext);
            if(!TextUtils.isEmpty(widgetJson)){
                try {
                    JSONObject json = new JSONObject(widgetJson);
                    if(json.optInt("code") == 200){
                        String value = json.optString("value");
                        if(!TextUtils.isEmpty(value) && !value.contains("local_update_time")){
                            value = "{\"widget\":" + value + ",\"local_update_time\":"+WidgetCacheSP.getWidgetUpdateTime(mContext)+"}";
                        }
                        return value;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns null when no widget city is set, the cache is empty, the code is not 200, or
        // parsing fails.
        return null;
    }

}
