/*
 * Lazily created, process-wide holder of the notification id list and of this app's per-user files
 * directory path. The constructor sets the map key first. It then builds the path from the current
 * Android user id, which it reads by reflection.
 */
package com.meizu.flyme.weather.common;

import android.content.Context;
import android.os.Environment;
import android.os.UserHandle;

import com.meizu.flyme.weather.city.location.BaseLocationHelper;
import com.meizu.flyme.weather.util.SignatureUtils;
import com.meizu.flyme.weather.util.reflect.ReflectHelper;

import java.util.ArrayList;

/**
 * 天气数据管理
 */

public class WeatherManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static WeatherManager mInstance;
    private Context mContext;
    public ArrayList<Integer> mNotifyIDList = null;

    /**
     * Stays empty if the user id lookup in the constructor fails.
     */
    public String mFilePath = "";
    private BaseLocationHelper mLocationHelper;
    private boolean mLocationInit;

    public WeatherManager(Context context) {
        mContext = context;
        mNotifyIDList = new ArrayList<Integer>();
        SignatureUtils.setAMapKey(mContext); // 设置MapKey
        try {
            // Calls the static UserHandle.myUserId through reflection with no arguments. Any
            // failure here goes to the catch block below.
            Integer user = (Integer) ReflectHelper.invokeStatic(UserHandle.class.getName(),
                    "myUserId", null);
            String dataPath = Environment.getDataDirectory().toString();
            // For example, data directory "/data", user 10 and package "p" give
            // "/data/user/10/p/files/".
            dataPath = dataPath + "/user/" + user + "/" + mContext.getPackageName();
            mFilePath = dataPath + "/files/";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static WeatherManager getInstance(Context context) {
        if (mInstance == null) {
            // Stores the application context, not the caller's context, so the singleton does not
            // hold on to a short-lived component.
            mInstance = new WeatherManager(context.getApplicationContext());
        }
        return mInstance;
    }
}
