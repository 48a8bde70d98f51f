package com.meizu.flyme.weather.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.meizu.flyme.weather.hf.FifteenDetailActivity;
import com.meizu.flyme.weather.hf.ScenicHomeActivity;
import com.meizu.flyme.weather.modules.home.WeatherHomeActivity;
import com.meizu.flyme.weather.modules.home.WeatherMainActivity;
import com.meizu.flyme.weather.modules.splashAd.SplashAdActivity;
import com.meizu.flyme.weather.plugin.HostSetup;
import com.meizu.flyme.weather.router.ui.WeatherSchemeH5Activity;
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
 * Links into the app: a weather:// link from another app or a web page reaching the home page, past
 * the splash, at a start or while the home page is open.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private Application mApp;
    private ActivityController<WeatherHomeActivity> mController;

    @Before
    public void setUp() throws Exception {
        mApp = (Application) HostSetup.startAllowed();
        HostSetup.addCity(mApp, "101010100", "北京");
        // the application's own delayed start of its entry page runs meanwhile: it is not the link's
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            continue;
        }
    }

    @After
    public void tearDown() {
        HostSetup.stop(mController);
    }

    @Test
    public void fifteenDaysLinkEndsOnTheCitysFifteenDayScreen() throws Exception {
        send("page=15days&cityId=101020100");
        Intent fifteen = next();
        assertEquals(FifteenDetailActivity.class.getName(), fifteen.getComponent().getClassName());
        assertEquals(101020100, fifteen.getIntExtra("cityId", 0));
    }

    @Test
    public void scenicLinkEndsOnTheScenicScreen() throws Exception {
        send("page=scenic&cityId=101010100");
        assertEquals(ScenicHomeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void fifteenDaysPushBeforeTheFirstCitysWeatherOpensItsWebPage() throws Exception {
        // the only city is one the server does not know, so no fifteen-day city id is stored
        HostSetup.removeCities(mApp);
        HostSetup.addCity(mApp, "999999999", "无名");
        try {
            String web = "http://fifteen.weather.example/#/fifteenAll";
            send("key=" + Uri.encode(web) + "&title=" + Uri.encode("15天天气"));
            Intent page = next();
            assertEquals(WeatherSchemeH5Activity.class.getName(), page.getComponent().getClassName());
            assertEquals(web, page.getStringExtra(WeatherSchemeH5Activity.ACTIVITY_WEB_KEY));
        } finally {
            HostSetup.removeCities(mApp);
        }
    }

    @Test
    public void linksSentWhileTheHomePageIsOpenOpenTheirPages() throws Exception {
        mController = Robolectric.buildActivity(WeatherHomeActivity.class,
                forward(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // a splash the start shows is not the links'
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            continue;
        }
        send("page=unknown&cityId=101010100");
        assertNull(shadowOf(mApp).peekNextStartedActivity());
        send("page=15days&cityId=101020100");
        Intent fifteen = next();
        assertEquals(FifteenDetailActivity.class.getName(), fifteen.getComponent().getClassName());
        assertEquals(101020100, fifteen.getIntExtra("cityId", 0));
        send("page=scenic&cityId=101010100");
        assertEquals(ScenicHomeActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Sends the link as another app or a web page does; a home page already open gets it as a new intent. */
    private void send(String query) throws Exception {
        // the double-call guard of the screens' start() is static and reads the wall clock: as a
        // person's next link comes later, the previous call (maybe under a second ago) is not counted
        Field lastCall = CommonUtil.class.getDeclaredField("lastCallTime");
        lastCall.setAccessible(true);
        lastCall.setLong(null, 0);
        Intent home = forward(new Intent(Intent.ACTION_VIEW, Uri.parse("weather://main?" + query))
                .addCategory(Intent.CATEGORY_BROWSABLE));
        if (mController == null) {
            mController = Robolectric.buildActivity(WeatherHomeActivity.class, home).setup();
        } else {
            // the system hands a single-task activity's intents to its open instance
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, mApp.getPackageManager().getActivityInfo(home.getComponent(), 0).launchMode);
            mController.newIntent(home);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Resolves the intent as the system does, to the app's entry, and returns what the entry starts. */
    private Intent forward(Intent intent) {
        ResolveInfo entry = mApp.getPackageManager().resolveActivity(intent, 0);
        assertEquals(WeatherMainActivity.class.getName(), entry.activityInfo.name);
        intent.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
        Activity main = Robolectric.buildActivity(WeatherMainActivity.class, intent).setup().get();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The next screen the home page opens, past a splash if one shows. */
    private Intent next() throws Exception {
        Activity home = mController.get();
        HostSetup.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        if (SplashAdActivity.class.getName().equals(next.getComponent().getClassName())) {
            shadowOf(home).receiveResult(next, Activity.RESULT_OK, null);
            HostSetup.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
            next = shadowOf(home).getNextStartedActivity();
        }
        return next;
    }
}
