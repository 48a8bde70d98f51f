package com.meizu.flyme.weather.modules.userdataManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.meizu.flyme.weather.plugin.HostSetup;
import com.meizu.flyme.weather.plugin.PluginConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.host.HostProvider;
import standin.server.StandInServer;

/**
 * The clear-my-data dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataManagerActivityTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void confirmingClearsTheAppData() throws Exception {
        Context context = HostSetup.start();
        Robolectric.buildActivity(UserDataManagerActivity.class).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(HostProvider.await(PluginConstants.METHOD_CLEAR_APP_DATA, 10000));
        HostSetup.waitFor(() -> shadowOf(activityManager(context)).isApplicationUserDataCleared());
    }

    @Test
    public void cancellingClearsNothing() throws Exception {
        Context context = HostSetup.start();
        UserDataManagerActivity activity = Robolectric.buildActivity(UserDataManagerActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertNull(HostProvider.await(PluginConstants.METHOD_CLEAR_APP_DATA, 500));
        assertFalse(shadowOf(activityManager(context)).isApplicationUserDataCleared());
    }

    private static ActivityManager activityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
