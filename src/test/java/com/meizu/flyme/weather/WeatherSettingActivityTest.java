package com.meizu.flyme.weather;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meizu.flyme.weather.plugin.HostSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * The settings page's switches, each read back where the pages that follow it read it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherSettingActivityTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void switchesAreKeptWhereTheirGettersReadThem() throws Exception {
        Context context = HostSetup.start();
        assertTrue(WeatherSettingActivity.getScenicSwitch(context));
        assertTrue(WeatherSettingActivity.getWarningNews(context));
        assertTrue(WeatherSettingActivity.getShowFullScreenAd(context));

        ActivityController<WeatherSettingActivity> controller = Robolectric.buildActivity(WeatherSettingActivity.class).setup();
        WeatherSettingActivity activity = controller.get();
        tap(activity, "preferences_show_scenic");
        tap(activity, "preferences_warning_news");
        tap(activity, "preferences_show_splash_ad");
        assertFalse(WeatherSettingActivity.getScenicSwitch(context));
        assertFalse(WeatherSettingActivity.getWarningNews(context));
        assertFalse(WeatherSettingActivity.getShowFullScreenAd(context));

        tap(activity, "preferences_show_scenic");
        tap(activity, "preferences_show_splash_ad");
        assertTrue(WeatherSettingActivity.getScenicSwitch(context));
        assertTrue(WeatherSettingActivity.getShowFullScreenAd(context));
        controller.pause().stop().destroy();
    }

    /** A tap on the preference's row in the settings list. */
    @SuppressWarnings("deprecation")
    private static void tap(WeatherSettingActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                list.performItemClick(null, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row for " + key);
    }
}
