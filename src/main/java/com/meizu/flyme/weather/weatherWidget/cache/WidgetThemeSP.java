/*
 * Stores three widget theme values in the "widget_theme_cache" SharedPreferences file: a
 * colour-list string, a light flag and a text-colour int. Each accessor reopens the file by name.
 * Reads fall back to "", false and -1, and writes are committed with apply(). Nothing is passed to
 * other components here.
 */
package com.meizu.flyme.weather.weatherWidget.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class WidgetThemeSP {

    private static final String WIDGET_THEME_CACHE = "widget_theme_cache";

    public static final String PREFERENCES_KEY_WIDGET_TEXT_COLOR_LISTS = "widget_text_color_lists";


    /**
     * The colour list is stored as one opaque string and is not parsed or checked.
     */
    public static void setWidgetTextColorLists(Context context, String colors) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_THEME_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PREFERENCES_KEY_WIDGET_TEXT_COLOR_LISTS, colors);
        editor.apply();
    }

    public static String getWidgetTextColorLists(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_THEME_CACHE, Context.MODE_PRIVATE);
        return sp.getString(PREFERENCES_KEY_WIDGET_TEXT_COLOR_LISTS, "");
    }

    public static final String PREFERENCES_KEY_WIDGET_IS_LIGHT = "widget_is_light";
    /**
     * Readers get false until this has been written once.
     */
    public static void setWidgetIsLight(Context context, boolean isLight) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_THEME_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(PREFERENCES_KEY_WIDGET_IS_LIGHT, isLight);
        editor.apply();
    }

    public static boolean getWidgetIsLight(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_THEME_CACHE, Context.MODE_PRIVATE);
        return sp.getBoolean(PREFERENCES_KEY_WIDGET_IS_LIGHT, false);
    }

    public static final String PREFERENCES_KEY_WIDGET_TEXT_COLOR = "widget_text_color";
    public static int getWidgetTextColor(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_THEME_CACHE, Context.MODE_PRIVATE);
        // When nothing is stored this returns -1, which as an ARGB int is 0xFFFFFFFF, opaque
        // white. That matches WidgetThemeBean's default colour.
        return sp.getInt(PREFERENCES_KEY_WIDGET_TEXT_COLOR, -1);
    }

    public static void setWidgetTextColor(Context context, int color) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_THEME_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(PREFERENCES_KEY_WIDGET_TEXT_COLOR, color);
        editor.apply();
    }
}
