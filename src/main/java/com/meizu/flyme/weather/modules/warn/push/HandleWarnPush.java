/*
 * Handles push messages that name cities with new weather alerts or unusual weather. Each handler
 * reads the city ids and fetches each city's data with a signed, blocking request on the io
 * scheduler. It then caches the result per city in CityWarnSP and posts notifications through
 * ProviderManager. Alert handling also keeps a per-city history of sent alert ids, so a repeated
 * push does not notify the same alert twice, and it prunes history records older than 30 days.
 * Both handlers do nothing without permission and handle cities one at a time, so one city's
 * failure skips only that city.
 */
package com.meizu.flyme.weather.modules.warn.push;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.flyme.base.network.RequestManger;
import com.meizu.flyme.base.ui.rx.schedulers.SchedulerProvider;
import com.meizu.flyme.weather.PermissionManager;
import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.warn.api.UnusualResponse;
import com.meizu.flyme.weather.modules.warn.api.WarningResponse;
import com.meizu.flyme.weather.modules.warn.api.WeatherWarningApi;
import com.meizu.flyme.weather.modules.warn.cache.CityWarnSP;
import com.meizu.flyme.weather.plugin.ProviderManager;
import com.meizu.flyme.weather.server.WeatherResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class HandleWarnPush {

    /**
     * Sent as the app-code argument of each request and also fed into the signature.
     */
    private static final String APP_CODE = "YOUR_APP_CODE";

    /**
     * Fed only into the signature list; it is never sent as a request argument of its own.
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * Returns at once; the network and storage work runs later on the io scheduler, once subscribe
     * starts the chain, and the message is read from that thread.
     */
    public static void handleWarnMessage(Context context, JSONObject message) {
        // Without permission the push is dropped before the message is logged or parsed.
        if (!PermissionManager.getInstance(context).isAllowPermission()) {
            LogHelper.writeLogFile("HandleWarnPush", "Permission is not allow, return");
            return;
        }
        LogHelper.writeLogFile("HandleWarnPush", "warn push: " + message.toString());


        Observable
                .create((ObservableOnSubscribe<ArrayList<String>>) e->
                {
                    // Blank entries are skipped. If "cityids" is missing or an entry can't be
                    // read, the ids gathered so far (possibly none) are still emitted, so a bad
                    // message ends quietly with fewer or no requests.
                    ArrayList<String> ids = new ArrayList<>();

                    try {
                        JSONArray jsonArray = message.getJSONArray("cityids");
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            String cityId = jsonArray.getString(i);
                            if (!TextUtils.isEmpty(cityId)) {
                                ids.add(cityId);
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    e.onNext(ids);
                    e.onComplete();
                })
                .doOnNext(cityids ->
                {
                    // Cities are handled one after another with blocking execute() calls; this
                    // works because subscribeOn puts this step on the io scheduler.
                    WeatherWarningApi warningApi = RequestManger.getInstance().getWeatherApi(
                            WeatherWarningApi.class);
                    for (String cityId : cityids) {
                        // Any exception for one city, including a network error, is caught at the
                        // end of this try, so the remaining cities still run.
                        try {
                            long timestamp = System.currentTimeMillis();
                            // The signature list order is city id, app code, timestamp, sign key.
                            // The same timestamp string is also sent in the request, so both must
                            // come from the single value taken above.
                            ArrayList<String> params = new ArrayList<>();
                            params.add(cityId);
                            params.add(APP_CODE);
                            params.add(String.valueOf(timestamp));
                            params.add(SIGN_KEY);
                            Response<WeatherResponse<WarningResponse>> response = warningApi.getWeatherWarning(cityId, APP_CODE, String.valueOf(timestamp), RequestManger.getSignString(params)).execute();
                            // A non-200 response or an empty body leaves both the cached data and
                            // the sent history untouched.
                            if (response.code() == 200 && response.body() != null) {
                                WarningResponse warningResponse = response.body().getValue();
                                if (warningResponse != null) {
                                    List<WeatherModelBean.AlarmsData> newWarnList = warningResponse.data;

                                    // The cache is overwritten with the full current list before
                                    // deduplication, so it matches the server even when nothing
                                    // new is notified.
                                    CityWarnSP.saveWarnData(context, cityId, WeatherModelBean.AlarmsData.toJsonString(newWarnList));

                                    List<String> sentWarns = new ArrayList<String>();
                                    String sentWarnJson = CityWarnSP.getSentWarn(context, cityId);
                                    JSONArray sentWarnJsonArray = null;
                                    // If the stored history is not a JSON array, for example
                                    // because it was never saved, sentWarnJsonArray stays null and
                                    // sentWarns stays empty, so every current alert is treated as
                                    // new.
                                    try {
                                        sentWarnJsonArray = new JSONArray(sentWarnJson);
                                        // Iterating from the end lets remove(i) drop an entry
                                        // without shifting the indices still to visit.
                                        for (int i = sentWarnJsonArray.length() - 1; i >= 0; i--) {
                                            JSONObject warn = sentWarnJsonArray.getJSONObject(i);
                                            if (warn.has("sentTime") && warn.has("warns")) {
                                                long sentTime = warn.getLong("sentTime");
                                                long current = System.currentTimeMillis();
                                                // TimeUnit.DAYS.toMillis(30) is 2,592,000,000 ms.
                                                if (current - sentTime > TimeUnit.DAYS.toMillis(30)) {//如果已经发送日期超过30天
                                                    sentWarnJsonArray.remove(i);//清理
                                                } else {
                                                    sentWarns.add(warn.getString("warns"));
                                                }
                                            } else {//如果格式错误，清理
                                                sentWarnJsonArray.remove(i);
                                            }
                                        }
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }

                                    // Collects the ids notified in this run as a comma list; for
                                    // example, notifying "b1" and then "b3" gives "b1,b3".
                                    String warnIds = "";
                                    // A null alert list ends this city's work in the outer catch
                                    // before the history below is saved.
                                    for (WeatherModelBean.AlarmsData alarmData : newWarnList) {
                                        boolean sent = false;
                                        for (String sen : sentWarns) {
                                            // An alert counts as already sent when any history
                                            // string lists its info id as one of its entries.
                                            if (Arrays.asList(sen.split(",")).contains(alarmData.getInfoid())) {
                                                // Matching is on whole entries: history "a1,a2"
                                                // marks "a2" as sent but not "a".
                                                sent = true;
                                                break;
                                            }
                                        }
                                        if (!sent) {
                                            // Each unsent alert gets its own notification, in list
                                            // order.
                                            ProviderManager.sendWarnNotification(context, alarmData);
                                            if (!TextUtils.isEmpty(warnIds)) {
                                                warnIds += "," + alarmData.getInfoid();
                                            } else {
                                                warnIds = alarmData.getInfoid();
                                            }
                                            LogHelper.writeLogFile("HandleWarnPush", "Weather Warn sent: " + alarmData.getCityName() + " " + alarmData.getContent());
                                        } else {

                                            LogHelper.writeLogFile("HandleWarnPush", "Weather Warn has sent: " + alarmData.getCityName() + " " + alarmData.getContent());
                                        }
                                    }


                                    try {
                                        // Covers the case where the stored history failed to
                                        // parse, so a fresh array is started.
                                        if (null == sentWarnJsonArray) {
                                            sentWarnJsonArray = new JSONArray("[]");
                                        }
                                        // A record is appended only when something was notified,
                                        // but the array is saved either way, which keeps the
                                        // pruning done above.
                                        if (!TextUtils.isEmpty(warnIds)) {
                                            JSONObject warn = new JSONObject("{}");
                                            warn.put("sentTime", System.currentTimeMillis());
                                            warn.put("warns", warnIds);
                                            sentWarnJsonArray.put(warn);
                                        }

                                        CityWarnSP.saveSentWarn(context, cityId, sentWarnJsonArray.toString());
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<ArrayList<String>>() {
                    @Override
                    public void accept(ArrayList<String> value) {}
                });
    }




    /**
     * Follows the same flow as handleWarnMessage but keeps no sent history, so every successful
     * response with data notifies again and a repeated push repeats the notification.
     */
    public static void handleUnusualMessage(Context context, JSONObject message) {
        if (!PermissionManager.getInstance(context).isAllowPermission()) {
            LogHelper.writeLogFile("handleUnusualPush", "Permission is not allow, return");
            return;
        }
        LogHelper.writeLogFile("handleUnusualPush", "unusual push: " + message.toString());

        Observable
                .create((ObservableOnSubscribe<ArrayList<String>>) e -> {
                    ArrayList<String> ids = new ArrayList<>();
                    try {
                        JSONArray jsonArray = message.getJSONArray("cityids");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String cityId = jsonArray.getString(i);
                            if (!TextUtils.isEmpty(cityId)) {
                                ids.add(cityId);
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    e.onNext(ids);
                    e.onComplete();
                })
                .doOnNext(cityids -> {
                    WeatherWarningApi warningApi = RequestManger.getInstance().getWeatherApi(
                            WeatherWarningApi.class);
                    for (String cityId : cityids) {
                        try {
                            long timestamp = System.currentTimeMillis();
                            ArrayList<String> params = new ArrayList<>();
                            params.add(cityId);
                            params.add(APP_CODE);
                            params.add(String.valueOf(timestamp));
                            params.add(SIGN_KEY);
                            // Signed the same way as the alert request, but sent to the
                            // unusual-weather endpoint.
                            Response<WeatherResponse<UnusualResponse>> response = warningApi.getWeatherUnusualPush(cityId, APP_CODE, String.valueOf(timestamp), RequestManger.getSignString(params)).execute();

                            if (response.code() == 200 && response.body() != null) {
                                UnusualResponse unusualResponse = response.body().getValue();
                                // A null value leaves the cache as it was, unlike the empty-data
                                // case below.
                                if (unusualResponse != null) {
                                    // Data with a null type counts as no unusual weather: the
                                    // cache is cleared to an empty string and no notification is
                                    // posted.
                                    if (unusualResponse.data != null && unusualResponse.data.getType() != null) {
                                        WeatherModelBean.UnusualWeather unusualWeather = unusualResponse.data;
                                        CityWarnSP.saveUnusualWeatherData(context, cityId, unusualWeather.toJsonString());
                                        ProviderManager.sendUnusualNotification(context, unusualWeather);
                                        LogHelper.writeLogFile("handleUnusualPush", "Weather sent notification: " + unusualWeather.toJsonString());
                                    } else {
                                        CityWarnSP.saveUnusualWeatherData(context, cityId, "");
                                        LogHelper.writeLogFile("handleUnusualPush", "Weather sent notification error: " + response.toString());
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<ArrayList<String>>() {
                    @Override
                    public void accept(ArrayList<String> value) {}
                });
    }

}
