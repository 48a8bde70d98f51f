package com.meizu.flyme.weather.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.meizu.flyme.weather.PermissionManager;
import com.meizu.flyme.weather.city.CityManager;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.util.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.host.HostProvider;
import standin.server.StandInServer;

/**
 * Puts the plug-in in its host: the host app installed with its provider, the plug-in's own
 * providers registered, and the device answering its id as a phone; the stand-in server runs from
 * the app's start on (TestWeatherApplication).
 */
public final class HostSetup {

    private HostSetup() {
    }

    public static Context start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo host = new PackageInfo();
        host.packageName = Constants.WEATHER_PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(host);
        Robolectric.setupContentProvider(HostProvider.class, HostProvider.AUTHORITY);
        Robolectric.setupContentProvider(PluginProvider.class, "com.hy.weather.mz.hy.plugin");
        HostProvider.clear();
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        return context;
    }

    /** As start(), with the user having allowed the app in its permission dialog. */
    public static Context startAllowed() throws Exception {
        Context context = start();
        PermissionManager.getInstance(context).setAllowPermission(true);
        return context;
    }

    /** Closes the screen a test opened, if it opened one, and stops the stand-in server. */
    public static void stop(ActivityController<?> screen) {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        StandInServer.stop();
    }

    /** Saves a city as the city manager's add does; returns the saved item. */
    public static NewCityItem addCity(Context context, String id, String name) {
        NewCityItem item = new NewCityItem();
        item.setCityId(id);
        item.setCityName(name);
        return CityManager.getInstance().addCity(context, item).blockingFirst();
    }

    /** Removes every saved city: CityManager keeps its list for the process, past a test. */
    public static void removeCities(Context context) {
        for (NewCityItem item : CityManager.getInstance().getCityList(context).blockingFirst()) {
            CityManager.getInstance().removeCity(context, item).blockingFirst();
        }
    }

    /** Runs the main looper until the condition holds; the requests run on other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** A finger's tap on the middle of the view, sent to its window as the screen sends it. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scrolls the page's scrollers to the view, as a finger would, and asserts that it then shows
     * whole inside the window, at a size.
     */
    public static void assertOnScreen(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        String name;
        try {
            name = view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            // no id, or one that names no resource, as a menu item's view in the action bar
            name = view.toString();
        }
        assertTrue(name + " is not shown at a size", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(shown));
        assertEquals(name + " is cut off", view.getWidth() * view.getHeight(), shown.width() * shown.height());
    }
}
