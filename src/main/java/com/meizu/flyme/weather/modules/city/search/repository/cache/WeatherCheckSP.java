/*
 * Keeps two last-modified strings in a private SharedPreferences file and builds file paths under
 * the app file directory's checkCache folder for city, scenic and share-doc JSON data. The getters
 * return a fixed default string when nothing has been stored yet. checkUnzipCity makes sure the
 * three JSON files in checkCache/Assets exist together. If any one is missing, it deletes the
 * others, copies the bundled city_json.zip asset into that folder and unzips it there. The paths
 * outside Assets are separate files built the same way.
 */
package com.meizu.flyme.weather.modules.city.search.repository.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.meizu.flyme.base.util.FileUtil;

import java.io.File;
import java.io.IOException;

public class WeatherCheckSP {

    /**
     * Name of the preference file that all four time accessors read and write, so city and scenic
     * times sit side by side in one file.
     */
    private static final String WEATHER_CHECK_NAME = "Weather_data_check";
    private static final String MODIFY_TIME = "city_modify_time";
    private static final String SCENIC_MODIFY_TIME = "scenic_modify_time";

    /**
     * apply() writes to disk in the background, but the new value is visible to
     * getLastCityModifyTime at once through the shared in-memory preferences.
     */
    public static void setLastCityModifyTime(Context context, String time) {
        SharedPreferences sp = context.getSharedPreferences(WEATHER_CHECK_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(MODIFY_TIME, time);
        editor.apply();
    }

    /**
     * Returns the stored string, or the hard-coded default when setLastCityModifyTime has never
     * been called.
     */
    public static String getLastCityModifyTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WEATHER_CHECK_NAME, Context.MODE_PRIVATE);
        return sp.getString(MODIFY_TIME, "Fri, 06 Jan 2017 07:04:58 GMT");
    }

    public static void setScenicLastModifyTime(Context context, String time) {
        SharedPreferences sp = context.getSharedPreferences(WEATHER_CHECK_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SCENIC_MODIFY_TIME, time);
        editor.apply();
    }

    public static String getScenicLastModifyTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WEATHER_CHECK_NAME, Context.MODE_PRIVATE);
        return sp.getString(SCENIC_MODIFY_TIME, "Wed, 26 Oct 2016 02:50:20 GMT");
    }

    /**
     * The top-level checkCache copy, kept apart from the checkCache/Assets copy that
     * checkUnzipCity fills from the bundled zip.
     */
    public static String getAllCityJsonPath(Context context) {
        String path = FileUtil.getFileDir(context) + "/checkCache/city_v3.json";
        return path;
    }

    public static String getAllScenicJsonPath(Context context) {
        String path = FileUtil.getFileDir(context) + "/checkCache/scenic_v3.json";
        return path;
    }

    public static String getAllCityJsonAssetsPath(Context context) {
        String path = FileUtil.getFileDir(context) + "/checkCache/Assets/city_v3.json";
        return path;
    }

    public static String getAllScenicJsonAssetsPath(Context context) {
        String path = FileUtil.getFileDir(context) + "/checkCache/Assets/scenic_v3.json";
        return path;
    }
    public static String getAllShareDocJsonAssetsPath(Context context) {
        String path = FileUtil.getFileDir(context) + "/checkCache/Assets/sharedoc_v3.json";
        return path;
    }

    public static void checkUnzipCity(Context context) {
        File cityFile = new File(getAllCityJsonAssetsPath(context));
        File scenicFile = new File(getAllScenicJsonAssetsPath(context));
        File shareDocFile = new File(getAllShareDocJsonAssetsPath(context));

        // All three files present means an earlier extraction finished, so nothing is copied
        // again.
        if (cityFile.exists() && scenicFile.exists() && shareDocFile.exists()) {
            return;
        }
        // A partial set is treated as a broken extraction: leftovers are removed so the fresh
        // unzip writes all three files together.
        if (cityFile.exists()) {
            cityFile.delete();
        }
        if (scenicFile.exists()) {
            scenicFile.delete();
        }
        if (shareDocFile.exists()) {
            shareDocFile.delete();
        }
        try {
            File cityZipFile = new File(FileUtil.getFileDir(context) + "/checkCache/Assets/city_json.zip");
            File dir = cityZipFile.getParentFile();
            // Parent folders must exist first, because createNewFile throws IOException when the
            // directory is missing.
            if(dir!=null&&!dir.exists()){
                dir.mkdirs();
            }
            if(!cityZipFile.exists()) {
                // If the empty target file cannot be created, the method stops without copying or
                // unzipping.
                if(!cityZipFile.createNewFile()){
                    return;
                }
            }
            FileUtil.copyAssertFileTo(context, "city_json.zip", FileUtil.getFileDir(context) + "/checkCache/Assets/city_json.zip");
            // Extracts into the same Assets folder, so the archive's entries land next to the zip.
            FileUtil.unzipFile(FileUtil.getFileDir(context) + "/checkCache/Assets/city_json.zip", FileUtil.getFileDir(context) + "/checkCache/Assets/");
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e2){
            e2.printStackTrace();
        }
    }
}
