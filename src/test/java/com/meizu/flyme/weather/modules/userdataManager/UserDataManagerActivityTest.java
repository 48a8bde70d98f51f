/*
 * Drives the clear-data dialog along the path the system's storage settings use. The test reads
 * the app's declared manage-space activity from the package manager, launches it with a
 * default-action intent, and presses one of the dialog's buttons. Confirming must reach the host
 * as a clear-app-data call and leave the shadow activity manager reporting user data cleared.
 * Cancelling must finish the activity with neither effect.
 */
package com.meizu.flyme.weather.modules.userdataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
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
 * The clear-my-data dialog, the app's "Manage space" screen in the system's storage settings.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataManagerActivityTest {

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so the server never outlives the
        // test that used it.
        StandInServer.stop();
    }

    @Test
    public void confirmingClearsTheAppData() throws Exception {
        Context context = HostSetup.start();
        openAsTheSettingsDo(context);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click queued on the main thread before the
        // checks below.
        shadowOf(Looper.getMainLooper()).idle();

        // The host call may be made from another thread, so it is awaited for up to 10000 ms. The
        // data-cleared flag is then polled rather than read once.
        assertNotNull(HostProvider.await(PluginConstants.METHOD_CLEAR_APP_DATA, 10000));
        HostSetup.waitFor(() -> shadowOf(activityManager(context)).isApplicationUserDataCleared());
    }

    @Test
    public void cancellingClearsNothing() throws Exception {
        Context context = HostSetup.start();
        UserDataManagerActivity activity = openAsTheSettingsDo(context);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // In the cancel case a 500 ms wait is enough to show that no clear-data call came. The
        // confirm case allows 10000 ms because there the call is expected.
        assertNull(HostProvider.await(PluginConstants.METHOD_CLEAR_APP_DATA, 500));
        assertFalse(shadowOf(activityManager(context)).isApplicationUserDataCleared());
    }

    /** Opens the app's "Manage space" as the system's storage settings do, and sees its dialog shown. */
    private static UserDataManagerActivity openAsTheSettingsDo(Context context) throws Exception {
        ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        // Fails early if the package no longer names this activity as its manage-space activity,
        // since the settings would then open something else.
        assertEquals(UserDataManagerActivity.class.getName(), app.manageSpaceActivityName);
        // An explicit class with Intent.ACTION_DEFAULT, both taken from the package's application
        // info, mirrors what the settings send.
        Intent intent = new Intent(Intent.ACTION_DEFAULT).setClassName(app.packageName, app.manageSpaceActivityName);
        UserDataManagerActivity activity = Robolectric.buildActivity(UserDataManagerActivity.class, intent).setup().get();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static ActivityManager activityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
