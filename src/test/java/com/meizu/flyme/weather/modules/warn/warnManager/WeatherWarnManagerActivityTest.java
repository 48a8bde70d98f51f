package com.meizu.flyme.weather.modules.warn.warnManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.telephony.TelephonyManager;

import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.common.CitiesSelected;
import com.meizu.flyme.weather.plugin.HostSetup;

import flyme.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.CityWarnEndpoints;
import standin.server.StandInServer;

/**
 * Switching a saved city's warning push in the warning manager, from the settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherWarnManagerActivityTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void switchingACityOnSubscribesItAndOffUnsubscribesIt() throws Exception {
        Context context = HostSetup.startAllowed();
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        PushManager.register(context);
        HostSetup.addCity(context, "101010100", "北京");

        switchCity(context, 1);
        HostSetup.waitFor(() -> sent("/v2/alerm/push/token", "101010100"));

        switchCity(context, 0);
        HostSetup.waitFor(() -> sent("/v2/alerm/del", "101010100"));
    }

    /** Opens the manager, taps the saved city's switch, waits for it to be kept and leaves. */
    private static void switchCity(Context context, int expected) throws Exception {
        ActivityController<WeatherWarnManagerActivity> controller =
                Robolectric.buildActivity(WeatherWarnManagerActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.warn_manager_list);
        HostSetup.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.warn_for_switch).performClick();
        HostSetup.waitFor(() -> warningFlag(context) == expected);
        controller.pause().stop().destroy();
    }

    private static int warningFlag(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CitiesSelected.Columns.CONTENT_URI,
                null, "city_id=?", new String[]{"101010100"}, null)) {
            assertTrue(cursor.moveToFirst());
            return cursor.getInt(cursor.getColumnIndex(CitiesSelected.Columns.ADD_DATA_INT));
        }
    }

    private static boolean sent(String path, String cityId) {
        for (String request : CityWarnEndpoints.requests()) {
            if (request.startsWith(path + " ") && request.contains(cityId)) {
                return true;
            }
        }
        return false;
    }
}
