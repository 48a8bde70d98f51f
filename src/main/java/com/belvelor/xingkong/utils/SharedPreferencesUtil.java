/*
 * Key-value persistence over one private SharedPreferences file. The typed write helpers open the
 * file, put a value and commit synchronously, and the matching read helpers return the stored
 * value or a default. Domain accessors build on these for the user id, token, city id and area,
 * and the cached ad lists, which are stored as JSON strings through GsonUtil. A night-mode flag
 * uses the SDK's application context, so it needs no Context argument. clearUser and readUser keep
 * AppGlobal.myID in step with the stored UID.
 */
package com.belvelor.xingkong.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belvelor.xingkong.HfxtSDK;
import com.belvelor.xingkong.constants.AppGlobal;
import com.belvelor.xingkong.moduel.mvp.bean.response.AdCloudResponse;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SharedPreferencesUtil {
    /**
     * Every helper uses this one file name, so all keys share one namespace, and two features
     * using the same key overwrite each other.
     */
    private static final String INFO_NAME = "hfxtxk.cfg";
    public static final String CITY_ID_KEY="city_id_key";
    public static final String TOKEN_KEY="token_key";
    public static final String CITY_AREA="city_area";
    public static final String AD_CLOUDRESPONSE_KEY="AD_CLOUDRESPONSE_KEY";
    public static final String AD_init_CLOUDRESPONSE_KEY="AD_init_CLOUDRESPONSE_KEY";
    public static final String MZ_NIGHT_MODEL="mz_night_model";//夜间模式


    /**
     * Writes every entry through one editor and one commit, so the batch is saved together. A null
     * map throws NullPointerException; a null ctx is silently ignored here, as in every writer.
     */
    public static void write(Context ctx, Map<String, String> map) {
        if (ctx == null) {
            return;
        }
        SharedPreferences sp = ctx.getSharedPreferences(INFO_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            // putString with a null value removes the key, so a later read returns the default.
            editor.putString(key, map.get(key));
        }
        // commit writes to disk before returning, blocking the calling thread; its success result
        // is ignored.
        editor.commit();
    }

    public static void write(Context ctx, String key, String value) {
        if (ctx == null) {
            return;
        }
        SharedPreferences sp = ctx.getSharedPreferences(INFO_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void writeBoolean(Context ctx, String key, boolean value) {
        if (ctx == null) {
            return;
        }
        SharedPreferences sp = ctx.getSharedPreferences(INFO_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void writeInt(Context ctx, String key, int value) {
        if (ctx == null) {
            return;
        }
        SharedPreferences sp = ctx.getSharedPreferences(INFO_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void writeLong(Context ctx, String key, long value) {
        if (ctx == null) {
            return;
        }
        SharedPreferences sp = ctx.getSharedPreferences(INFO_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Returns null for a missing key. Readers have no null check, so ctx must be non-null, and
     * reading a key stored as another type throws ClassCastException.
     */
    public static String read(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(INFO_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    /**
     * A missing key reads as false.
     */
    public static boolean readBoolean(Context ctx, String key) {
        return readBoolean(ctx, key, false);
    }

    public static boolean readBoolean(Context ctx, String key, boolean defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(INFO_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    public static int readInt(Context ctx, String key, int def) {
        SharedPreferences sp = ctx.getSharedPreferences(INFO_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, def);
    }

    public static long readLong(Context ctx, String key, long def) {
        SharedPreferences sp = ctx.getSharedPreferences(INFO_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, def);
    }

    public static void clearUser(Context ctx) {
        // Writing null removes the stored token.
        write(ctx, "UTOKEN", null);
        // UID is read back as a long, so it must be stored as one
        writeLong(ctx, "UID", 0L);
        readUser(ctx);
    }

    public static void readUser(Context ctx) {
        // Loads the stored UID into the global, or 0 when none is stored.
        AppGlobal.myID = readLong(ctx, "UID", 0);
    }

    public static void setCityId(Context ctx, int cityid){
        writeInt(ctx, CITY_ID_KEY, cityid);

    }
    public static int getCityId(Context ctx){
        // Falls back to the current AppGlobal.cityId when no city has been saved.
        return readInt(ctx,CITY_ID_KEY,AppGlobal.cityId);
    }
    public static void setToken(Context ctx, String token){

        write(ctx, TOKEN_KEY, token);
    }
    public static String getToken(Context ctx){

        return read(ctx,TOKEN_KEY);
    }
    public static void setCityArea(Context ctx, String cityarea){
        write(ctx, CITY_AREA, cityarea);

    }
    public static String getCityArea(Context ctx){
        return read(ctx,CITY_AREA);
    }

    public static void setAdBean(Context context, List<AdCloudResponse.DspInfosBean> beanList){
        // Stored as one JSON string, so a later call replaces the whole list.
        String data= GsonUtil.gsonString(beanList);
        write(context,AD_CLOUDRESPONSE_KEY,data);
    }
    public static List<AdCloudResponse.DspInfosBean> getAdCloud(Context context){

        String data=read(context,AD_CLOUDRESPONSE_KEY);
        // Missing or empty data yields null rather than an empty list, so callers must null-check
        // the result.
        if (TextUtils.isEmpty(data))return null;
        return GsonUtil.gsonToList(data,AdCloudResponse.DspInfosBean.class);
    }

    public static void setAdInitBean(Context context, List<AdCloudResponse.SourceInfosBean> beanList){
        String data= GsonUtil.gsonString(beanList);
        write(context,AD_init_CLOUDRESPONSE_KEY,data);
    }
    public static List<AdCloudResponse.SourceInfosBean> getAdInitBean(Context context){

        String data=read(context,AD_init_CLOUDRESPONSE_KEY);
        // Same null rule as getAdCloud.
        if (TextUtils.isEmpty(data))return null;
        return GsonUtil.gsonToList(data,AdCloudResponse.SourceInfosBean.class);
    }
    /**
     * 是否夜间模式
     */
    public static boolean isMzNight() {
        // Depends on HfxtSDK.getApplication() returning a usable context; an unset flag reads as
        // false.
        return readBoolean(HfxtSDK.getApplication(),MZ_NIGHT_MODEL, false);
    }

    /**
     * 设置是否为夜晚模式
     */
    public static void setMzNight(boolean isNight) {
        writeBoolean(HfxtSDK.getApplication(), MZ_NIGHT_MODEL, isNight);
    }
}
