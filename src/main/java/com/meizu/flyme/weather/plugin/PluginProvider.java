/*
 * Serves ContentProvider requests where only call does work: query, getType and insert return
 * null, and delete and update return 0. call picks a ProviderManager static handler by method
 * name, hands it the context and the caller's extras unchanged, and returns a new Bundle. Here
 * only the two weather-info methods put a string in that Bundle, and the city-name check passes it
 * on for its handler. Every other method, including unknown names, gets it back empty.
 */
package com.meizu.flyme.weather.plugin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meizu.flyme.weather.common.LogHelper;

public class PluginProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // No setup is done here; returning true reports that the provider loaded.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        // Created before the switch, so the result is never null, even for a method name that
        // matches no case.
        Bundle result = new Bundle();
        LogHelper.logForTest("PluginProvider", "call method = " + method);
        // A String switch throws NullPointerException on a null method, so this relies on the
        // non-null contract. Names match by equals, so matching is exact and case-sensitive.
        switch (method) {
            case PluginConstants.METHOD_CLEAR_APP_DATA:
                ProviderManager.clearAppData();
                break;

            case PluginConstants.METHOD_SET_SP:
                ProviderManager.handleSetSp(getContext(), extras);
                break;

            case PluginConstants.METHOD_CHECK_CITY_NAME:
                // The handler receives result so that it can write its answer there instead of
                // returning one.
                ProviderManager.getCheckCity(getContext(), extras, result);
                break;

            case PluginConstants.METHOD_GET_WIDGET_CITY_WEATHER_INFO:
                String wjInfo = ProviderManager.getWidgetCityWeatherInfo(getContext());
                LogHelper.logForTest("PluginProvider", "getWidgetCityWeatherInfo : " + wjInfo);
                // Stored under the same key as the positioning-city reply, so a caller reads both
                // replies the same way.
                result.putString(PluginConstants.BUNDLE_EXTRA_WEATHER_INFO, wjInfo);
                break;

            case PluginConstants.METHOD_GET_POSITIONING_CITY_WEATHER_INFO:
                String posInfo = ProviderManager.getPositioningCityWeatherInfo(getContext());
                LogHelper.logForTest("PluginProvider", "getPositioningCityWeatherInfo : " + posInfo);
                result.putString(PluginConstants.BUNDLE_EXTRA_WEATHER_INFO, posInfo);
                break;

            case PluginConstants.METHOD_HANDLE_PUSH_MESSAGE:
                ProviderManager.handlePushMessage(getContext(), extras);
                break;

            case PluginConstants.METHOD_USAGE_ON_ACTION:
                ProviderManager.handleUsageOnAction(getContext(), extras);
                break;

            case PluginConstants.METHOD_UM_USAGE_ON_ACTION:
                ProviderManager.handleUMUsageOnAction(getContext(), extras);
                break;

            case PluginConstants.METHOD_SAVE_AUTO_POSITION_CITY_ITEM:
                ProviderManager.handleAutoPositionCityItem(getContext(), extras);
                break;

            case PluginConstants.METHOD_MIGRATE_CITY_DB_SUCCESS:
                ProviderManager.handleMigrateSuccess(getContext());
                break;

            case PluginConstants.METHOD_GET_WIDGET_WEATHER:
                ProviderManager.handleWidgetWeatherRequest(getContext(), extras);
                break;

            case PluginConstants.METHOD_GET_WIDGET_HOT_WORD:
                ProviderManager.handleWidgetHotWordRequest(getContext(), extras);
                break;

            case PluginConstants.METHOD_RETURN_LOCATION:
                ProviderManager.handleReturnLocation(extras);
                break;
        }

        return result;
    }
}
