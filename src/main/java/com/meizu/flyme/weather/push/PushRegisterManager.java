/*
 * Keeps the server's list of warning-subscribed cities for this device's IMEI in step with the
 * cities held on the device. registerPushToService starts a worker thread, guarded by a static
 * flag so only one sync runs at a time. The worker gathers the auto-located city and the selected
 * cities, queries the server's list, deletes cities only the server has, then adds cities only the
 * device has. Only a sync that reaches its end records through WeatherUtility.updatePushInfo that
 * the push info was submitted, and onNetworkAvailable uses that record to start another try.
 */
package com.meizu.flyme.weather.push;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.flyme.base.network.RequestManger;
import com.meizu.flyme.weather.PermissionManager;
import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;
import com.meizu.flyme.weather.common.CitiesSelected;
import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.flyme.weather.common.PositionCityItem;
import com.meizu.flyme.weather.common.WeatherUtility;
import com.meizu.flyme.weather.plugin.ProviderManager;
import com.meizu.flyme.weather.push.api.WarningSubscribeApi;
import com.meizu.flyme.weather.server.WeatherResponse;
import com.meizu.flyme.weather.util.Device;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class PushRegisterManager {
    private static final String TAG = "PushRegisterManager";

    /**
     * Keys of the add-request JSON from getSubservices; getDeleteCity writes the same imei and
     * cityIds keys as literals.
     */
    public static final String JSON_KEY_IMEI = "imei";
    public static final String JSON_KEY_SERVICE_TOKEN = "pushId";
    public static final String JSON_KEY_SERVICE = "cityIds";

    private WarningSubscribeApi mWarningSubscribeApi;
    private static PushRegisterManager sInstance;

    private Context mContext;

    /**
     * Set by registerPushToService before the worker starts and cleared by the worker, including
     * in its finally block, so a sync that returns early still unblocks later requests.
     */
    private static volatile boolean isRegistingToServer;

    /**
     * Keeps the application context rather than the caller's, and the first call fixes the
     * instance and its API client for the process.
     */
    public static PushRegisterManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushRegisterManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private PushRegisterManager(Context context) {
        mContext = context;
        mWarningSubscribeApi = RequestManger.getInstance().getWeatherApi(WarningSubscribeApi.class);
    }

    /**
     * Without a push id it asks the SDK to register, and PushReceiver.onRegister starts the sync
     * once an id arrives; with an id but no recorded submission it starts the sync directly. With
     * both, nothing is done.
     */
    public void onNetworkAvailable() {
        if (TextUtils.isEmpty(PushManager.getPushId(mContext))) {
            LogHelper.writeLogFile(TAG, "start register id...");
            PushManager.register(mContext);
        } else if (!WeatherUtility.hasPushInfoSubmited(mContext)) {
            LogHelper.writeLogFile(TAG, "found push id but not register to server...");
            registerPushToService();
        }
    }

    /**
     * Called from PushReceiver.onRegister with the value saved in CityWeatherSP; true turns the
     * SDK's push switch on for the current push id.
     */
    public void setNotificationStatus(boolean status) {
        PushManager.switchPush(mContext, APP_ID, APP_KEY, PushManager.getPushId(mContext)
                , 0, status);
    }

    /**
     * synchronized makes checking and setting the flag one step, so two callers cannot both start
     * a worker; a skipped call does nothing and leaves the work to the running sync.
     */
    public synchronized void registerPushToService() {
        if (isRegistingToServer) {
            LogHelper.writeLogFile(TAG, "isRegistingToServer, skip request...");
            return;
        }

        // Plugins are notified only for calls that go on to start a worker.
        ProviderManager.notifyMainPushRegister(mContext);
        isRegistingToServer = true;
        new Thread(new PushRegisterRunnable()).start();
    }

    /**
     * App id and key passed to PushManager.switchPush by setNotificationStatus.
     */
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String SIGN_STRING = "YOUR_SIGN_STRING";

    /**
     * Runs the add request synchronously on the calling thread, so it has to be called off the
     * main thread, as the worker does. Success means HTTP 200 with a non-null body; any other code
     * or an IOException gives false.
     */
    private boolean submitAddCityToService(String data) throws UnsupportedEncodingException {
        String appName = "aider_app";
        long time = System.currentTimeMillis();
        // The signed values are the data, app name, time and sign key in this order, and the same
        // time string is sent with the request.
        List<String> signList = new ArrayList<>();
        signList.add(data);
        signList.add(appName);
        signList.add(String.valueOf(time));
        signList.add("YOUR_SIGN_KEY");

        try {
            Response<?> response = mWarningSubscribeApi.addCityWarning(data,
                    appName, String.valueOf(time), RequestManger.getSignString(signList)).execute();
            if (response.code() == 200 && response.body() != null) {
                return true;
            } else {
                LogHelper.writeLogFile(TAG, "Register subscribe warning city failed: " + data + "　code: " + response.code());
                LogHelper.writeLogFile(TAG, "Register subscribe warning city failed, message: " + response.message());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same signing, threading and success rule as submitAddCityToService, for the delete request
     * built by getDeleteCity.
     */
    private boolean submitDeleteCityToService(String data) throws UnsupportedEncodingException {
        String appName = "aider_app";
        long time = System.currentTimeMillis();
        List<String> signList = new ArrayList<>();
        signList.add(data);
        signList.add(appName);
        signList.add(String.valueOf(time));
        signList.add("YOUR_SIGN_KEY");

        try {
            Response<?> response = mWarningSubscribeApi.deleteCityWarning(data,
                    appName, String.valueOf(time), RequestManger.getSignString(signList)).execute();
            if (response.code() == 200 && response.body() != null) {
                return true;
            } else {
                LogHelper.writeLogFile(TAG, "delete subscribe warning city failed: " + data + "　code: " + response.code());
                LogHelper.writeLogFile(TAG, "delete subscribe warning city failed, message: " + response.message());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Signs the IMEI in place of a JSON body and returns the server's subscribed city ids.
     */
    private List<String> submitQueryCityFromService(String imei) {
        String appName = "aider_app";
        long time = System.currentTimeMillis();
        List<String> signList = new ArrayList<>();
        signList.add(imei);
        signList.add(appName);
        signList.add(String.valueOf(time));
        signList.add("YOUR_SIGN_KEY");
        try {
            Response<?> response = mWarningSubscribeApi.queryCityWarning(imei,
                    appName, String.valueOf(time), RequestManger.getSignString(signList)).execute();
            if (response.code() == 200 && response.body() != null) {
                List<String> data = (List<String>) ((WeatherResponse) response.body()).getValue();
                // A null value becomes an empty list, so a device with no subscriptions on the
                // server still goes on to add all its cities.
                return data != null ? data : new ArrayList<String>();
            } else {
                LogHelper.writeLogFile(TAG, "Query subscribe warning city failed, code: " + response.code());
                LogHelper.writeLogFile(TAG, "Query subscribe warning city failed, message: " + response.message());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On failure the caller gets null and stops without marking the push info as submitted.
        return null;
    }

    /**
     * Builds {imei, pushId, cityIds:[{cityid:...}]} from the map keys only; the values are
     * ignored. For keys 101 and 102 the array holds {"cityid":"101"} and {"cityid":"102"} in the
     * map's iteration order. An empty map gives null, but the worker calls this only after
     * checking the map is non-empty.
     */
    private String getSubservices(HashMap<String, String> deviceInfo) {
        try {
            String imei = Device.getIMEI(mContext);
            String servicesToken = PushManager.getPushId(mContext);
            JSONArray subservices = new JSONArray();
            for (Iterator<String> iterator = deviceInfo.keySet().iterator();
                 iterator.hasNext(); ) {
                String cityID = iterator.next();
                JSONObject o = new JSONObject();
                o.put("cityid", cityID);
                subservices.put(o);
            }
            if (subservices.length() <= 0) {
                return null;
            }
            JSONObject obj = new JSONObject();
            obj.put(JSON_KEY_IMEI, imei);
            obj.put(JSON_KEY_SERVICE_TOKEN, servicesToken);
            obj.put(JSON_KEY_SERVICE, subservices);
            return obj.toString();
        } catch (JSONException e) {
            //never happen
        }
        return null;
    }

    /**
     * Same shape as getSubservices without the pushId; an empty list still yields an object with
     * an empty array, though the worker calls it only with at least one city.
     */
    private String getDeleteCity(ArrayList<String> cities) {
        try {
            String imei = Device.getIMEI(mContext);
            JSONObject obj = new JSONObject();
            JSONArray array = new JSONArray();
            for (String city : cities) {
                JSONObject object = new JSONObject();
                object.put("cityid", city);
                array.put(object);
            }
            obj.put("imei", imei);
            obj.put("cityIds", array);
            return obj.toString();
        } catch (JSONException e) {
            // never happen
        }
        return null;
    }

    /**
     * Does one full sync on its own thread; every exit after the permission check passes through
     * the finally that clears the flag.
     */
    class PushRegisterRunnable implements Runnable {
        public PushRegisterRunnable() {
        }

        @Override
        public void run() {
            // The flag is cleared before returning, so a denied permission never blocks a later
            // attempt.
            if (!PermissionManager.getInstance(mContext).isAllowPermission()) {
                LogHelper.writeLogFile(TAG, "Permission is not allow, return");
                isRegistingToServer = false;
                return;
            }
            isRegistingToServer = true;
            try {
                String imei = Device.getIMEI(mContext);
                // An empty IMEI or push id ends the run before any request; the info stays
                // unsubmitted, so onNetworkAvailable can try again later.
                if (TextUtils.isEmpty(imei)) {
                    LogHelper.writeLogFile(TAG, "IMEI is null!");
                    return;
                }
                if (TextUtils.isEmpty(PushManager.getPushId(mContext))) {
                    LogHelper.writeLogFile(TAG, "push Id is null!");
                    return;
                }

                String cotyID = "";
                PositionCityItem autoPositionCityID = LocationCacheSP.getAutoPositionCityID(mContext);
                // The located city counts only when one is cached and the warning switch is on;
                // otherwise only selected cities are synced.
                if (autoPositionCityID != null && LocationCacheSP.getWarningSwitch(mContext)) {
                    cotyID = autoPositionCityID.cityId;
                }
                // Map keys serve as a set, so a city that is both located and selected is sent
                // once.
                HashMap<String, String> cities = new HashMap<>();
                if (TextUtils.isEmpty(cotyID)) {
                    LogHelper.writeLogFile(TAG, "autoPositionCityID is null!");
                } else {
                    cities.put(cotyID, "");
                }
                // Reads the rows whose add_int is 1 and takes the second column as the city id.
                Cursor cursor = mContext.getContentResolver().query(CitiesSelected.Columns.CONTENT_URI, null, "add_int=1", null, null);
                try {
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            cities.put(cursor.getString(1), "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                List<String> queryCities = submitQueryCityFromService(imei);
                if (queryCities == null) {
                    LogHelper.writeLogFile(TAG, "query subscribe cities failed!");
                    return;
                }
                // Diff by example: device {A, B}, server {B, C}. B is already subscribed and is
                // removed from cities, C goes to delCities, and only A remains to add.
                ArrayList<String> delCities = new ArrayList<>();
                if (queryCities != null) {
                    for (String i : queryCities) {
                        if (cities.containsKey(i)) {
                            cities.remove(i);
                        } else {
                            delCities.add(i);
                        }
                    }
                }

                // Deletes run before adds. When both lists are empty no request beyond the query
                // is sent and the info is still marked submitted.
                if (delCities.size() > 0) {
                    String data = getDeleteCity(delCities);
                    // A failed delete stops the sync, so the info is not marked as submitted.
                    if (!submitDeleteCityToService(data)) {
                        LogHelper.writeLogFile(TAG, "delete subscribe cities failed!");
                        return;
                    }
                }

                if (cities.size() > 0) {
                    String data = getSubservices(cities);
                    if (TextUtils.isEmpty(data)) {
                        LogHelper.writeLogFile(TAG, "subservices is null!");
                        return;
                    }
                    boolean registed = submitAddCityToService(data);
                    if (!registed) {
                        LogHelper.writeLogFile(TAG, "register push id failed!");
                        return;
                    }
                    LogHelper.writeLogFile(TAG, "register push id success!");
                }
                // Reached only when the query and every needed delete and add succeeded.
                WeatherUtility.updatePushInfo(mContext, true);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                isRegistingToServer = false;
            }
        }
    }

}
