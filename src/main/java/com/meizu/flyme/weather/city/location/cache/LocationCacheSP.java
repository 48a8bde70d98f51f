/*
 * Keeps the last auto-located city and several location and notification flags in one private
 * SharedPreferences file, opened afresh by each static method. The position is written as one
 * batch of string entries, with the coordinates turned into text, and is read back only when a
 * non-empty city id is stored. Integer states fall back to fixed defaults (-1 for the two
 * switches, 1 for the notification guide), so callers can tell a value that was never set from a
 * closed one. Writes use apply, and a change to the warning switch is also passed on through
 * ProviderManager.
 */
package com.meizu.flyme.weather.city.location.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meizu.flyme.weather.common.PositionCityItem;
import com.meizu.flyme.weather.plugin.ProviderManager;

public class LocationCacheSP {
    /**
     * Public, unlike the other keys, and stored in the same CITY_INFO_LAST_POSITION file as the
     * rest.
     */
    public static final String PREFERENCES_KEY_WARNING_SWITCH = "position_city_warning_switch";

    /**
     * This is the preferences file name, not a key, and every method here opens this one file, so
     * all keys below must stay distinct within it.
     */
    private static final String CITY_INFO_LAST_POSITION = "city_info_last_position";
    private static final String AUTO_POSITION_KEY_CITY_ID = "position_city_id";
    private static final String AUTO_POSITION_KEY_LAT = "position_lat";
    private static final String AUTO_POSITION_KEY_LON = "position_lon";
    private static final String AUTO_POSITION_KEY_COUNTRY_NAME = "country";
    private static final String AUTO_POSITION_KEY_PROVINCE_NAME = "province";
    private static final String AUTO_POSITION_KEY_CITY = "city";
    private static final String AUTO_POSITION_KEY_REGION_NAME = "region";
    private static final String AUTO_POSITION_KEY_STREET_NAME = "street";
    private static final String AUTO_POSITION_KEY_CITY_NAME = "position_city_name";
    private static final String SWITCH_STATE = "switch_state";

    /**
     * Values stored under SWITCH_STATE; SWITCH_NOT_INIT is what the getter returns when nothing
     * has been saved.
     */
    public static final int SWITCH_CLOSE = 0;
    public static final int SWITCH_OPEN = 1;
    public static final int SWITCH_NOT_INIT = -1;
    private static final String NOTIFICATION_GUIDE_STATE = "notification_guide_state";
    /**
     * Values stored under NOTIFICATION_GUIDE_STATE; INIT is the getter's default.
     */
    public static final int NOTIFICATION_GUIDE_STATE_INIT = 1;
    public static final int NOTIFICATION_GUIDE_STATE_SHOWED = 2;
    public static final int NOTIFICATION_GUIDE_STATE_HIDED = 3;
    public static final int NOTIFICATION_GUIDE_STATE_HANDLED = 4;

    private static final String ALLOW_LOCATE_SWITCH_STATE = "allow_locate_switch_state";
    /**
     * Values stored under ALLOW_LOCATE_SWITCH_STATE; only OPEN makes isAllowLocateSwitch return
     * true.
     */
    public static final int ALLOW_LOCATE_SWITCH_STATE_CLOSE = 0;
    public static final int ALLOW_LOCATE_SWITCH_STATE_OPEN = 1;
    public static final int ALLOW_LOCATE_SWITCH_STATE_INIT = -1;

    //自动定位城市信息
    public static PositionCityItem getAutoPositionCityID(Context context) {
        // A null context gives the same null result as having no cached position.
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences(CITY_INFO_LAST_POSITION, Context.MODE_PRIVATE);
        String city_id = preferences.getString(AUTO_POSITION_KEY_CITY_ID, "");
        // The city id marks whether a position is cached: if it is missing or empty, the method
        // returns null even when other entries exist.
        if (!TextUtils.isEmpty(city_id)) {
            String city_name = preferences.getString(AUTO_POSITION_KEY_CITY_NAME, "");
            // The setter saves coordinates as text with String.valueOf, and they are parsed back
            // here, e.g. 39.9 is stored as "39.9" and read back as 39.9.
            double lat = Double.parseDouble(preferences.getString(AUTO_POSITION_KEY_LAT, ""));
            double lon = Double.parseDouble(preferences.getString(AUTO_POSITION_KEY_LON, ""));
            String country = preferences.getString(AUTO_POSITION_KEY_COUNTRY_NAME, "");
            String province = preferences.getString(AUTO_POSITION_KEY_PROVINCE_NAME, "");
            String city = preferences.getString(AUTO_POSITION_KEY_CITY, "");
            String region = preferences.getString(AUTO_POSITION_KEY_REGION_NAME, "");
            String street = preferences.getString(AUTO_POSITION_KEY_STREET_NAME, "");
            return new PositionCityItem(city_id,city_name, lat, lon, country, province, city, region, street);
        } else {
            return null;
        }
    }

    //自动定位城市信息
    public static void setAutoPositionCityPreference(Context context, String cityID, String cityName, double lat, double lon, String country, String province, String city, String region, String street) {
        // A null cityID writes nothing and keeps the earlier position, but an empty cityID is
        // written and then reads back as no cached position.
        if (cityID == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(CITY_INFO_LAST_POSITION, Context.MODE_PRIVATE).edit();
        editor.putString(AUTO_POSITION_KEY_CITY_ID, cityID);
        editor.putString(AUTO_POSITION_KEY_CITY_NAME, cityName);
        editor.putString(AUTO_POSITION_KEY_LAT, String.valueOf(lat));
        editor.putString(AUTO_POSITION_KEY_LON, String.valueOf(lon));
        editor.putString(AUTO_POSITION_KEY_COUNTRY_NAME, country);
        editor.putString(AUTO_POSITION_KEY_PROVINCE_NAME, province);
        editor.putString(AUTO_POSITION_KEY_CITY, city);
        editor.putString(AUTO_POSITION_KEY_REGION_NAME, region);
        editor.putString(AUTO_POSITION_KEY_STREET_NAME, street);
        // All nine entries go into one editor and one apply, so they are saved together.
        editor.apply();
    }

    //短临推送开关
    public static boolean getWarningSwitch(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(CITY_INFO_LAST_POSITION, Context.MODE_PRIVATE);
        // Defaults to true when the switch has never been set.
        return preferences.getBoolean(PREFERENCES_KEY_WARNING_SWITCH, true);
    }

    //短临推送开关
    public static void setWarningSwitch(Context context, boolean open) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CITY_INFO_LAST_POSITION, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PREFERENCES_KEY_WARNING_SWITCH, open);
        editor.apply();
        // After the local write, the same file name, key and value are forwarded to
        // ProviderManager.notifyMainSetSp.
        ProviderManager.notifyMainSetSp(context, 1, CITY_INFO_LAST_POSITION, PREFERENCES_KEY_WARNING_SWITCH, open);
    }

    public static void setAutoLocationSwitch(Context context, int state) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CITY_INFO_LAST_POSITION, Context.MODE_PRIVATE).edit();
        editor.putInt(SWITCH_STATE, state);
        editor.apply();
    }

    public static int getAutoLocationSwitch(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(CITY_INFO_LAST_POSITION, Context.MODE_PRIVATE);
        // Returns SWITCH_NOT_INIT (-1) when never stored, so an unset switch is not mistaken for
        // SWITCH_CLOSE (0).
        return preferences.getInt(SWITCH_STATE, SWITCH_NOT_INIT);
    }

    public static void setNotificationGuideState(Context context, int state) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CITY_INFO_LAST_POSITION, Context.MODE_PRIVATE).edit();
        editor.putInt(NOTIFICATION_GUIDE_STATE, state);
        editor.apply();
    }

    public static int getNotificationGuideState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(CITY_INFO_LAST_POSITION, Context.MODE_PRIVATE);
        return preferences.getInt(NOTIFICATION_GUIDE_STATE, NOTIFICATION_GUIDE_STATE_INIT);
    }

    public static void setAllowLocateSwitch(Context context, int state) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CITY_INFO_LAST_POSITION, Context.MODE_PRIVATE).edit();
        editor.putInt(ALLOW_LOCATE_SWITCH_STATE, state);
        editor.apply();
    }

    public static boolean isAllowLocateSwitch(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(CITY_INFO_LAST_POSITION, Context.MODE_PRIVATE);
        // True only for a stored 1; the unset default -1, CLOSE 0 and any other number all give
        // false.
        return ALLOW_LOCATE_SWITCH_STATE_OPEN == preferences.getInt(ALLOW_LOCATE_SWITCH_STATE, ALLOW_LOCATE_SWITCH_STATE_INIT);
    }
}
