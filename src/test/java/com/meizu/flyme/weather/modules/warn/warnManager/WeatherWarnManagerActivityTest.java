/*
 * Builds the home screen the way a launcher tap starts it, with two saved cities. It then opens
 * the warning manager, flips the named cities' switches and leaves, twice. After the first leave
 * both cities must be subscribed on the server under this device's id. After the second leave only
 * Beijing must remain. Each flip is confirmed in the saved-cities content provider before the next
 * one, so the page is left only after its changes are stored.
 */
package com.meizu.flyme.weather.modules.warn.warnManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.common.CitiesSelected;
import com.meizu.flyme.weather.modules.home.WeatherHomeActivity;
import com.meizu.flyme.weather.modules.home.WeatherMainActivity;
import com.meizu.flyme.weather.plugin.HostSetup;
import com.meizu.flyme.weather.util.Device;

import flyme.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;

import standin.server.CityWarnEndpoints;
import standin.server.StandInServer;

/**
 * Switching saved cities' warnings in the warning manager: once the page is left, the push
 * registration and the server's subscriptions of this device follow them.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherWarnManagerActivityTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void leavingTheManagerRegistersOnceAndSendsEachChangeOfItsSwitches() throws Exception {
        Context context = HostSetup.startAllowed();
        HostSetup.addCity(context, "101010100", "北京");
        HostSetup.addCity(context, "101020100", "上海");
        // Subscriptions are read back per device id, so the id the app itself reads is used as the
        // key.
        String imei = Device.getIMEI(context);
        WeatherMainActivity launcher = Robolectric.buildActivity(WeatherMainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The home screen is built from the intent the launcher activity started, following it as
        // the system would.
        Robolectric.buildActivity(WeatherHomeActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();

        // the first leave registers with the push service, whose answer starts the sync
        switchCities(context, "北京", "上海");
        // The subscriptions are compared as a set, so the order in which the server receives them
        // does not matter.
        HostSetup.waitFor(() -> CityWarnEndpoints.subscribed(imei).equals(set("101010100", "101020100")));

        switchCities(context, "上海");
        // Shanghai was subscribed after the first leave, so flipping it again drops it and leaves
        // Beijing subscribed.
        HostSetup.waitFor(() -> CityWarnEndpoints.subscribed(imei).equals(set("101010100")));
    }

    /** Opens the manager, taps the named saved cities' switches, waits for them to be kept and leaves. */
    private static void switchCities(Context context, String... names) throws Exception {
        ActivityController<WeatherWarnManagerActivity> controller =
                Robolectric.buildActivity(WeatherWarnManagerActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.warn_manager_list);
        // Three rows are expected: the located city's at index 0 plus the two saved cities.
        HostSetup.waitFor(() -> list.getChildCount() == 3);
        // the first row, the located city's, shows its marker
        HostSetup.assertOnScreen(list.getChildAt(0).findViewById(R.id.warn_for_locate_img));
        for (String name : names) {
            // Starts at 1 to skip the located city's row.
            for (int i = 1; i < list.getChildCount(); i++) {
                if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.warn_for_city_name)).getText().toString())) {
                    // The stored flag is read before the click so the wait below can tell when the
                    // switch's change reached the provider. Only the fact that it changed is
                    // checked, not its value.
                    int flag = warningFlag(context, name);
                    list.getChildAt(i).findViewById(R.id.warn_for_switch).performClick();
                    HostSetup.waitFor(() -> warningFlag(context, name) != flag);
                }
            }
        }
        // Leaving the page is what sends the changes on, so the controller is driven through
        // pause, stop and destroy.
        controller.pause().stop().destroy();
    }

    /**
     * Returns the ADD_DATA_INT column of the saved city with that name, and fails if no such row
     * exists. try-with-resources closes the cursor.
     */
    private static int warningFlag(Context context, String name) {
        try (Cursor cursor = context.getContentResolver().query(CitiesSelected.Columns.CONTENT_URI,
                null, "city_name=?", new String[]{name}, null)) {
            assertTrue(cursor.moveToFirst());
            return cursor.getInt(cursor.getColumnIndex(CitiesSelected.Columns.ADD_DATA_INT));
        }
    }

    private static HashSet<String> set(String... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }
}
