/*
 * Sends the location-guide action as an explicit broadcast to WidgetClickBroadcastReceiver, runs
 * the main looper so the receiver can act, then checks that the activity it started is
 * WeatherSettingActivity with the tip_location_guide flag set.
 */
package com.meizu.flyme.weather.weatherWidget.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.meizu.flyme.weather.WeatherSettingActivity;
import com.meizu.flyme.weather.city.location.LocationGuideHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The location guide notification's button: its broadcast opens the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetClickBroadcastReceiverTest {

    @Test
    public void guideClickOpensSettings() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, WidgetClickBroadcastReceiver.class)
                .setAction(LocationGuideHelper.ACTION_INTO_LOCATION_GUIDE));
        // The broadcast is handled on the main looper, so nothing has been started until this idle
        // runs.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WeatherSettingActivity.class.getName(), started.getComponent().getClassName());
        // The default of false makes the check fail when the extra is missing, not only when it is
        // false.
        assertTrue(started.getBooleanExtra("tip_location_guide", false));
    }
}
