/*
 * Static helpers shared across the app. Most read or write flags and ids in the "WeatherSettings"
 * preferences file. Others resolve a data path, check installed packages or files, save a bitmap,
 * launch a browser and map the locale to a language code. No method keeps state of its own; each
 * setter is read back by a getter under the same key.
 */
package com.meizu.flyme.weather.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.UserHandle;
import android.text.TextUtils;
import android.view.View;

import com.meizu.flyme.weather.plugin.ProviderManager;
import com.meizu.flyme.weather.util.Constants;
import com.meizu.flyme.weather.util.reflect.ReflectHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class WeatherUtility {

    public static void setCurrentCityPreference(Context context, String cityId) {
        // A null id leaves the stored base city unchanged. An empty string is still written, and
        // getBaseCityID then reads it back like an unset value.
        if (cityId == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("WeatherSettings", Context.MODE_PRIVATE).edit();
        editor.putString("base_city", cityId);
        // apply() writes to disk asynchronously, but a getter called right afterwards already sees
        // the new value in memory.
        editor.apply();
    }

    public static boolean hasPushInfoSubmited(Context context){
        return context.getSharedPreferences("push_service_subscribe_result", 0).getBoolean("subscribe", false);
    }

    public static void updatePushInfo(Context context, boolean z) {
        SharedPreferences.Editor editor = context.getSharedPreferences("push_service_subscribe_result", 0).edit();
        editor.putBoolean("subscribe", z);
        editor.apply();
        // The flag is saved locally first, and then the same file, key and value are passed on to
        // ProviderManager.
        ProviderManager.notifyMainSetSp(context, 1, "push_service_subscribe_result", "subscribe",z);
    }

    public static boolean isAutoLocate(Context context) {
        // Defaults to true, so automatic location stays on until false is stored under
        // "auto_locate".
        return context.getSharedPreferences("WeatherSettings", Context.MODE_PRIVATE).getBoolean("auto_locate", true);
    }

    public static boolean getWeatherLocate(Context context) {
        return context.getSharedPreferences("WeatherSettings", Context.MODE_PRIVATE).getBoolean("start_locate", false);
    }

    public static void setWeatherLocate(Context context, boolean bStart){
        SharedPreferences.Editor editor = context.getSharedPreferences("WeatherSettings", Context.MODE_PRIVATE).edit();
        editor.putBoolean("start_locate", bStart);
        editor.apply();
    }

    public static String GetDefaultCityID(Context context) {
        return "";
    }
    public static String getInsuranceLastModifyTime(Context context) {
        return context.getSharedPreferences("WeatherSettings", Context.MODE_PRIVATE).getString("insurance_modify_time", "");
    }
    public static String getAnimLastModifyTime(Context context) {
        return context.getSharedPreferences("WeatherSettings", Context.MODE_PRIVATE).getString("anim_modify_time", "");
    }
    public static String getWeatherFilePath(Context context) {
        try {
            // A path already held by WeatherManager wins; the per-user path is built by hand only
            // when that one is empty.
            if (TextUtils.isEmpty(WeatherManager.getInstance(context).mFilePath)) {
                // The user id comes from a reflective call to UserHandle.myUserId. For user 0 this
                // gives the data directory plus "/user/0/", the package name and "/files/", ending
                // with a slash. Any exception yields an empty string.
                Integer userId = (Integer) ReflectHelper.invokeStatic(UserHandle.class.getName(), "myUserId", null);
                String path = Environment.getDataDirectory().toString() + "/user/" + userId + "/"
                        + context.getPackageName();
                return path+"/files/";
            }
            return  WeatherManager.getInstance(context).mFilePath;
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isAvilible(Context con,String packageName){
        final PackageManager packageManager = con.getPackageManager();
        // Every installed package name is copied into a list and then searched. A null package
        // list yields false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if(pinfo != null){
            for(int i=0;i<pinfo.size();i++){
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    public static String getBaseCityID(Context context) {
        return context.getSharedPreferences("WeatherSettings", Context.MODE_PRIVATE).getString("base_city", "");
    }
    public static boolean saveBitmap2file(Bitmap bmp,String filename) {
        boolean result = false;
        if (bmp != null) {
            try {
                File foldFile = new File(Constants.IMAGE_PATH_WITH_SD);
                // Only the IMAGE_PATH_WITH_SD folder is created. The stream opens the given
                // filename, so its parent must already exist or be that folder.
                if (!foldFile.exists()) {
                    foldFile.mkdirs();
                }
                OutputStream fos = new FileOutputStream(filename);
                // PNG ignores the quality value. A null bitmap returns false without touching the
                // disk, and any exception also returns false.
                result = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return result;
    }
    public static boolean isDayTime(){
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Day runs from hour 6 through hour 17 of the local clock, so 05:59 and 18:00 both count
        // as night.
        return hour>=6&&hour<18;
    }
    public static boolean isFontType(){
        boolean bFontType = false;
        

        try{
            File fontFile = new File(Constants.FONT_TYPE_PATH);
            File fontFile2 = new File(Constants.FONT2_TYPE_PATH);
            // True when either font file exists. An exception while checking leaves the result
            // false.
            if(fontFile.exists() || fontFile2.exists())bFontType =true;

        }
        catch (Exception e){
        }

        return bFontType;


    }
    
    public static void startBrowserActivity(Context context,Uri uri) {
        final String PACKAGE = "com.android.browser";
        final String BROWSER_ACTIVITY = PACKAGE+".BrowserActivity";
        Intent intent = new Intent();
        // An explicit component skips the chooser, and NEW_TASK allows a non-activity context. If
        // that browser is absent, startActivity throws and nothing here catches it.
        intent.setClassName(PACKAGE,  BROWSER_ACTIVITY);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int getRandomPosition(int min, int max){
       if(max<=min){
           return min;
       }
       // The result lies in [min, max). For min 2 and max 5, the remainder modulo 3 gives 2, 3 or
       // 4. Each call seeds a new Random with the current millisecond, so calls in the same
       // millisecond match.
       return min+Math.abs(new Random(System.currentTimeMillis()).nextInt())%(max-min);
    }


    public static void setNoEffectView(View view){
        try {
            // The method is looked up reflectively with one int argument. Views lacking it throw,
            // and the exception is printed or swallowed, leaving the view unchanged.
            ReflectHelper.invoke(view, "actInMzNightMode", new Class[]{int.class}, new Object[]{ 2});
    }catch (NoSuchMethodException e) {
        e.printStackTrace();
    } catch (InvocationTargetException e) {
        e.printStackTrace();
    } catch (IllegalAccessException e) {
        e.printStackTrace();
    }catch(Exception e2){
        }
    }
    public static String getLanguage(){
        String mLanguage = Locale.getDefault().getLanguage();
        String mCountry = Locale.getDefault().getCountry();

        // The legacy codes "iw" and "in" become "he" and "id". zh_TW gives "zh-tw" and zh_HK gives
        // "zh-hk", while other Chinese regions stay "zh". "my" becomes "en", and all other codes
        // pass through unchanged.
        if (TextUtils.equals(mLanguage, "iw")) {
            mLanguage = "he";
        } else if (TextUtils.equals(mLanguage, "in")) {
            mLanguage = "id";
        } else if (TextUtils.equals(mLanguage, "zh")) {
            if (TextUtils.equals(mCountry, "TW")) {
                mLanguage = "zh-tw";
            } else if (TextUtils.equals(mCountry, "HK")) {
                mLanguage = "zh-hk";
            }
        } else if (TextUtils.equals(mLanguage, "my")) {
            mLanguage = "en";
        }

        return  mLanguage;
    }


}
