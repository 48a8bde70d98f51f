/*
 * Stores the activity JSON in a private SharedPreferences file, one entry per city, and reads it
 * back into a RealActivityBean. Each key is built by formatting the city id into a key template.
 */
package com.meizu.flyme.weather.modules.realtime.bean.realactivity.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meizu.flyme.weather.modules.realtime.bean.realactivity.RealActivityBean;

/**
 * cache RealActivityBean json to sp
 */

public class RealActivityBeanSp {

    private static final String SP_NAME_REAL_ACTIVITY = "real_activity_sp_name";

    /**
     * %s is replaced by the city id. A null id formats as "null", so every null id shares one
     * entry.
     */
    private static final String SP_KEY_REAL_ACTIVITY_VALUE = "real_activity_value_sp_key_%s";

    /**
     *
     * @param json json
     * @param cityId city id
     */
    public static void saveRealActivityBean(Context context, String json, String cityId){
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME_REAL_ACTIVITY,Context.MODE_PRIVATE).edit();
        editor.putString(String.format(SP_KEY_REAL_ACTIVITY_VALUE,cityId),json);
        // apply writes to disk asynchronously, but a read straight afterwards already sees the new
        // value in memory.
        editor.apply();
    }

    public static RealActivityBean getRealActivityBean(Context context, String cityId){
        String json = context.getSharedPreferences(SP_NAME_REAL_ACTIVITY,Context.MODE_PRIVATE).getString(String.format(SP_KEY_REAL_ACTIVITY_VALUE,cityId),null);
        // A missing or empty entry returns null without calling Gson.
        if (TextUtils.isEmpty(json)){
            return null;
        }
        return new Gson().fromJson(json,RealActivityBean.class);
    }
}
