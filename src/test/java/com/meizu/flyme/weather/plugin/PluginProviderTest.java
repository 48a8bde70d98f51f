/*
 * Calls the plug-in's provider as the host does, through the content resolver on the plug-in's
 * authority. The widget test saves two cities, forces a widget-weather request and reads the JSON
 * the plug-in returns to HostProvider. It expects the first saved city, and after that city is
 * removed the answer switches to the second. The city-name check answers synchronously with a
 * Message carrying the request id and an error tag.
 */
package com.meizu.flyme.weather.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.meizu.flyme.weather.PermissionManager;
import com.meizu.flyme.weather.city.CityManager;
import com.meizu.flyme.weather.city.bean.NewCityItem;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.HostProvider;
import standin.server.StandInServer;

/**
 * The calls the host makes on the plug-in's provider.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginProviderTest {

    /**
     * The same authority that HostSetup registers PluginProvider under.
     */
    private static final Uri PLUGIN = Uri.parse("content://com.hy.weather.mz.hy.plugin");

    private Context mContext;

    @Before
    public void setUp() throws Exception {
        mContext = HostSetup.start();
    }

    @After
    public void tearDown() {
        // CityManager keeps its list for the whole process, so cities saved here would otherwise
        // still be listed in the next test.
        HostSetup.removeCities(mContext);
        StandInServer.stop();
    }

    @Test
    public void widgetWeatherIsTheFirstSavedCitys() throws Exception {
        // Permission is allowed only in this test; the city-name check runs without it.
        PermissionManager.getInstance(mContext).setAllowPermission(true);
        NewCityItem beijing = HostSetup.addCity(mContext, "101010100", "北京");
        HostSetup.addCity(mContext, "101020100", "上海");

        JSONObject widget = requestWidgetWeather();
        assertEquals("101010100", widget.getString("cityId"));
        assertEquals("3", widget.getString("temp"));
        assertEquals("晴", widget.getString("weather"));

        // Removing the first saved city leaves the second as the widget's city.
        CityManager.getInstance().removeCity(mContext, beijing).blockingFirst();
        widget = requestWidgetWeather();
        assertEquals("上海", widget.getString("cityName"));
        assertEquals("9", widget.getString("temp"));
        assertEquals("多云", widget.getString("weather"));
    }

    @Test
    public void unknownCityNameAnswersTheNullResultError() {
        Bundle args = new Bundle();
        args.putString(PluginConstants.BUNDLE_EXTRA_RESULT_ID, "request-1");
        args.putString(PluginConstants.BUNDLE_EXTRA_CITY_NAME, "无名");
        // The answer comes back as the return value of call, so nothing is awaited here.
        Bundle result = mContext.getContentResolver().call(PLUGIN, PluginConstants.METHOD_CHECK_CITY_NAME, null, args);

        Message message = result.getParcelable(PluginConstants.BUNDLE_EXTRA_MESSAGE);
        // obj holds the request id at index 0 and the error tag at index 1.
        String[] info = (String[]) message.obj;
        assertEquals(1015, message.what);
        assertEquals("request-1", info[0]);
        assertEquals("null_result", info[1]);
    }

    /** Asks as the host does and returns the widget weather the plug-in sends back. */
    private JSONObject requestWidgetWeather() throws Exception {
        // Clearing the recorded calls first keeps an earlier forced answer from being read as this
        // request's answer.
        HostProvider.clear();
        Bundle args = new Bundle();
        args.putBoolean("force", true);
        mContext.getContentResolver().call(PLUGIN, PluginConstants.METHOD_GET_WIDGET_WEATHER, null, args);
        // The weather comes back as a separate call to the host, not as the return value of call,
        // so it is polled.
        HostSetup.waitFor(() -> forcedReturn() != null);
        Bundle back = forcedReturn();
        assertTrue(back.containsKey(PluginConstants.BUNDLE_EXTRA_VALUE));
        return new JSONObject(back.getString(PluginConstants.BUNDLE_EXTRA_VALUE));
    }

    /** The answer to the forced request; a city change also makes the plug-in send an unforced one. */
    private static Bundle forcedReturn() {
        // Returns the extras of the first recorded return-widget-weather call whose force flag is
        // set, or null while there is none.
        for (HostProvider.Call call : HostProvider.calls()) {
            if (call.method.equals(PluginConstants.METHOD_RETURN_WIDGET_WEATHER) && call.extras.getBoolean("force")) {
                return call.extras;
            }
        }
        return null;
    }
}
