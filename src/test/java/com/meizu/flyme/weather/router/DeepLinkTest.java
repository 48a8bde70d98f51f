package com.meizu.flyme.weather.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.meizu.flyme.weather.hf.FifteenDetailActivity;
import com.meizu.flyme.weather.hf.ScenicHomeActivity;
import com.meizu.flyme.weather.modules.home.WeatherHomeActivity;
import com.meizu.flyme.weather.modules.splashAd.SplashAdActivity;
import com.meizu.flyme.weather.plugin.HostSetup;
import com.meizu.flyme.weather.util.CommonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Deep links into the app: an intent with data reaching the home page, past the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private Application mApp;
    private ActivityController<WeatherHomeActivity> mController;

    @Before
    public void setUp() throws Exception {
        mApp = (Application) HostSetup.startAllowed();
        HostSetup.addCity(mApp, "101010100", "北京");
        // the double-call guard of the screens' start() is static and reads the wall clock: as in a
        // fresh process, the previous test's call (maybe under a second ago) is not counted
        Field lastCall = CommonUtil.class.getDeclaredField("lastCallTime");
        lastCall.setAccessible(true);
        lastCall.setLong(null, 0);
    }

    @After
    public void tearDown() {
        HostSetup.stop(mController);
    }

    @Test
    public void fifteenDaysLinkEndsOnTheFifteenDayScreen() throws Exception {
        assertEquals(FifteenDetailActivity.class.getName(), open("page=15days&cityId=101010100&cityName=北京"));
    }

    @Test
    public void scenicLinkEndsOnTheScenicScreen() throws Exception {
        assertEquals(ScenicHomeActivity.class.getName(), open("page=scenic&cityId=101010100"));
    }

    /** The class of the first screen the link opens, past a splash if one shows. */
    private String open(String query) throws Exception {
        // the application's own delayed start of its entry page runs meanwhile: it is not the link's
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            continue;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weather://main?" + query))
                .setClass(mApp, WeatherHomeActivity.class);
        mController = Robolectric.buildActivity(WeatherHomeActivity.class, intent).setup();
        Activity home = mController.get();
        HostSetup.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        if (SplashAdActivity.class.getName().equals(next.getComponent().getClassName())) {
            shadowOf(home).receiveResult(next, Activity.RESULT_OK, null);
            HostSetup.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
            next = shadowOf(home).getNextStartedActivity();
        }
        return next.getComponent().getClassName();
    }
}
