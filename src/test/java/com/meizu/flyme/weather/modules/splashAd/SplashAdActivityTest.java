/*
 * Launches the app from the launcher under Robolectric and checks whether the home screen starts
 * SplashAdActivity. That depends on the ad config the application fetched, on the splash setting
 * and on today's show count. It also checks the home screen's update prompt through log lines and
 * dialogs. launch builds WeatherMainActivity, then builds the home screen from the intent it
 * started, idles 100 ms and returns any splash intent. setUp waits for the start-up config fetch
 * to finish. tearDown destroys the activities and resets two static fields, so each test begins
 * without the previous test's ad state.
 */
package com.meizu.flyme.weather.modules.splashAd;

import static com.meizu.flyme.weather.plugin.HostSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.meizu.flyme.base.network.ServerSetting;
import com.meizu.flyme.weather.PermissionManager;
import com.meizu.flyme.weather.advertise.AdCacheSP;
import com.meizu.flyme.weather.advertise.AdHelper;
import com.meizu.flyme.weather.modules.home.WeatherHomeActivity;
import com.meizu.flyme.weather.modules.home.WeatherMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.server.AdEndpoints;
import standin.server.StandInServer;

/**
 * The splash ad on a start from the launcher, decided by the ad config that the app fetches from
 * the ad server when it starts; and the update check of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    private Application mApp;
    /**
     * The home controller of the latest launch; tearDown destroys it.
     */
    private ActivityController<WeatherHomeActivity> mHome;
    /**
     * Set only by a test that builds the splash; tearDown skips it when null.
     */
    private ActivityController<SplashAdActivity> mSplash;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // Marks permission as allowed before any launch.
        PermissionManager.getInstance(mApp).setAllowPermission(true);
        // the config fetch that the application started
        waitFor(() -> !SplashAdSP.canGetConfig(mApp));
    }

    @After
    public void tearDown() {
        // Clears the config file name that a test may have set, so the next test fetches the
        // default config.
        System.clearProperty(AdEndpoints.CONFIG_PROPERTY);
        if (mSplash != null) {
            mSplash.pause().stop().destroy();
        }
        if (mHome != null) {
            mHome.pause().stop().destroy();
        }
        // the next test is a new process: no ad config or splash state of this one
        reset(AdHelper.class, "sInstance", null);
        reset(SplashAdActivity.class, "sbStarted", false);
    }

    /**
     * Sets a static field by reflection. A missing or inaccessible field becomes an
     * AssertionError, so the test fails instead of carrying state over.
     */
    private static void reset(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstStartShowsSplashThenHome() throws Exception {
        // The start-up fetch that setUp waited for must have produced a splash position.
        assertNotNull(AdHelper.getInstance().getAdConfig(AdHelper.AD_POS_ID_SPLASH));
        Intent splash = launch();
        assertNotNull("no splash", splash);

        mSplash = Robolectric.buildActivity(SplashAdActivity.class, splash).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // a full-screen splash: no title bar over it
        assertNull(mSplash.get().getSupportActionBar());
        // the ad service answers no ad: the splash still stays its minimum time
        assertFalse(mSplash.get().isFinishing());
        // After 2000 ms of looper time, the splash has finished and the home screen is still open.
        idle(2000);
        assertTrue(mSplash.get().isFinishing());
        assertFalse(mHome.get().isFinishing());
    }

    @Test
    public void noSplashWhenFullScreenAdSettingIsOff() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putBoolean("preferences_show_splash_ad", false).commit();
        assertNull(launch());
    }

    @Test
    public void noSplashOnceTheDayCapIsReached() throws Exception {
        // The config's daily cap. The loop records that many shows, so with a frequency of 3 the
        // count is 3 and the next launch starts no splash.
        int frequency = AdHelper.getInstance().getAdConfig(AdHelper.AD_POS_ID_SPLASH).getFrequency();
        assertTrue(SplashAdSP.canLoadSplashAd(mApp));
        // as many shows today as the config allows
        for (int i = 0; i < frequency; i++) {
            AdCacheSP.addSplashShowTimes(mApp);
        }
        assertEquals(frequency, AdCacheSP.getSplashShowTimes(mApp));
        assertNull(launch());
    }

    @Test
    public void configWithoutSplashPositionShowsNoSplash() throws Exception {
        System.setProperty(AdEndpoints.CONFIG_PROPERTY, "ad_config_nosplash.json");
        // blockingFirst refetches the configs from the file named above. The splash position is
        // then null while the cache is not, so it is the missing position that blocks the splash,
        // not an empty cache.
        AdHelper.getInstance().getAllConfigs().blockingFirst();
        assertNull(AdHelper.getInstance().getAdConfig(AdHelper.AD_POS_ID_SPLASH));
        assertNotNull(AdHelper.getInstance().getAllAdConfigFromCache());
        assertNull(launch());
    }

    @Test
    public void newerVersionOfferedShowsUpdatePromptUntilLater() throws Exception {
        // The splash is switched off so that launch only exercises the home screen's update check.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putBoolean("preferences_show_splash_ad", false).commit();
        launch();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 9.1.0 is available", shadowOf(prompt).getTitle().toString());
        assertEquals("Update now (18.6 MB)", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // offered over the version that the app declares
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("UpdateDisplay_Alert 9.1.0 from 9.0.0")));
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void noUpdatePromptWithoutNewerVersionOrServer() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putBoolean("preferences_show_splash_ad", false).commit();
        // the installed version is the newest offered
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName()).versionCode = 9010000;
        launch();
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("checkUpdate, code = 0 , false")));
        assertNull(ShadowDialog.getLatestDialog());

        // the next start finds the server down, the setting still pointing at it
        mHome.pause().stop().destroy();
        // Starting and then stopping the server yields the address of a server that no longer
        // listens; the property below points the app at it.
        String server = StandInServer.start();
        StandInServer.stop();
        System.setProperty(ServerSetting.PROPERTY, server);
        launch();
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("checkUpdate, code = 1")));
        assertNull(ShadowDialog.getLatestDialog());
        // A failed check leaves the home screen open.
        assertFalse(mHome.get().isFinishing());
    }

    /**
     * Opens the app from the launcher: the launcher activity hands on to the home screen. Returns
     * the splash that the home screen started, or null.
     */
    private Intent launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher's controller is not kept: only the intent it starts matters.
        Robolectric.buildActivity(WeatherMainActivity.class, intent).setup();
        Intent home = next(WeatherHomeActivity.class);
        assertNotNull(home);
        mHome = Robolectric.buildActivity(WeatherHomeActivity.class, home).setup();
        // 100 ms of looper time gives the home screen the chance to start the splash if it decides
        // to.
        idle(100);
        return next(SplashAdActivity.class);
    }

    private Intent next(Class<?> activity) {
        Intent intent;
        // Drains the recorded starts in order and skips those of other activities; skipped intents
        // are consumed and are not seen by later calls. Returns null once the queue is empty.
        while ((intent = shadowOf(mApp).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && activity.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given span and runs every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
