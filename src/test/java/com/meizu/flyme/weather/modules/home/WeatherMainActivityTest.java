/*
 * Drives the app's start under Robolectric: it builds WeatherMainActivity from a MAIN/LAUNCHER
 * intent, takes the intent that activity started, and builds WeatherHomeActivity from that same
 * intent. While the permission dialog is up, the home screen's fragment container stays empty.
 * After the dialog's positive button is clicked and the main looper is idled, the container holds
 * a WeatherMainFragment. tearDown stops StandInServer after each test.
 */
package com.meizu.flyme.weather.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.meizu.flyme.weather.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * The app's start: the launcher forwards to the home screen, which asks for permission first and
 * shows the weather once it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherMainActivityTest {

    @After
    public void tearDown() {
        // Runs after each test, whether it passed or failed.
        StandInServer.stop();
    }

    @Test
    public void launcherOpensHomeThatAsksPermissionThenShowsWeather() throws Exception {
        WeatherMainActivity launcher = Robolectric.buildActivity(WeatherMainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WeatherHomeActivity.class.getName(), next.getComponent().getClassName());
        // The launcher only forwards: once it has started the home screen, it finishes itself.
        assertTrue(launcher.isFinishing());

        WeatherHomeActivity home = Robolectric.buildActivity(WeatherHomeActivity.class, next).setup().get();
        // Before permission is given, no fragment is attached, so no weather view exists yet.
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effects are queued on the main looper; idling runs them so the container
        // lookup below sees the added fragment.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull(shown);
        assertTrue(shown instanceof WeatherMainFragment);
    }
}
