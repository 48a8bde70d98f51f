package com.meizu.flyme.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meizu.flyme.weather.modules.home.WeatherHomeActivity;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.home.page.view.newsSdk.bean.NewsFlowBean;
import com.meizu.flyme.weather.modules.warn.WeatherWarningActivity;
import com.meizu.flyme.weather.modules.warn.detail.bean.CategoryForNewsFlow;
import com.meizu.flyme.weather.plugin.HostSetup;

import flyme.support.v7.widget.RecyclerView;
import flyme.support.v7.widget.Toolbar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import multitype.MultiTypeAdapter;
import standin.server.StandInServer;

/**
 * The settings page's switches: kept where their getters read them, and followed by the home and warning pages.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherSettingActivityTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void switchesAreKeptWhereTheirGettersReadThem() throws Exception {
        // All three getters must read true on a fresh start before any row is tapped.
        Context context = HostSetup.start();
        assertTrue(WeatherSettingActivity.getScenicSwitch(context));
        assertTrue(WeatherSettingActivity.getWarningNews(context));
        assertTrue(WeatherSettingActivity.getShowFullScreenAd(context));

        ActivityController<WeatherSettingActivity> controller = Robolectric.buildActivity(WeatherSettingActivity.class).setup();
        WeatherSettingActivity activity = controller.get();
        // One tap on each row flips its switch, so each getter then reads false.
        tap(activity, "preferences_show_scenic");
        tap(activity, "preferences_warning_news");
        tap(activity, "preferences_show_splash_ad");
        assertFalse(WeatherSettingActivity.getScenicSwitch(context));
        assertFalse(WeatherSettingActivity.getWarningNews(context));
        assertFalse(WeatherSettingActivity.getShowFullScreenAd(context));

        // Tapping scenic and splash ad again turns them back on; warning news stays off, so only
        // two getters are checked here.
        tap(activity, "preferences_show_scenic");
        tap(activity, "preferences_show_splash_ad");
        assertTrue(WeatherSettingActivity.getScenicSwitch(context));
        assertTrue(WeatherSettingActivity.getShowFullScreenAd(context));
        // Takes the activity through the rest of its lifecycle so it is destroyed before the next
        // test.
        controller.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void firstHeadingAndSwitchShowBelowTheActionBar() throws Exception {
        HostSetup.start();
        ActivityController<WeatherSettingActivity> controller = Robolectric.buildActivity(WeatherSettingActivity.class).setup();
        WeatherSettingActivity activity = controller.get();
        View bar = activity.findViewById(R.id.action_bar_container);
        int[] at = new int[2];
        bar.getLocationOnScreen(at);
        // barBottom is the bar's bottom edge in screen pixels: its top from getLocationOnScreen
        // plus its height, for example a top of 0 and a height of 100 gives 100.
        int barBottom = at[1] + bar.getHeight();
        assertTrue("no action bar", bar.isShown() && barBottom > 0);
        // Each listed row must be laid out, on screen, and start at or below barBottom; with
        // barBottom 100, a row whose top is 96 fails.
        for (String key : new String[] {"pref_general_setting", "list_news"}) {
            View row = row(activity, key);
            HostSetup.assertOnScreen(row);
            row.getLocationOnScreen(at);
            assertTrue(key + " at " + at[1] + " is under the action bar ending at " + barBottom, at[1] >= barBottom);
        }
        ArrayList<View> heading = new ArrayList<>();
        // Exactly one view under the general setting row may hold the text General, so the heading
        // is neither missing nor shown twice.
        row(activity, "pref_general_setting").findViewsWithText(heading, "General", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, heading.size());
        controller.pause().stop().destroy();
    }

    @Test
    public void scenicAndWarningNewsSwitchesHideWhatTheyName() throws Exception {
        Context context = HostSetup.startAllowed();
        // Beijing is saved as a city before the home page opens, so the page has a city whose
        // scenic entrance it can show.
        HostSetup.addCity(context, "101010100", "北京");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<WeatherHomeActivity> home = Robolectric.buildActivity(WeatherHomeActivity.class, launcher).setup();
        // The entrance must be shown first, so its later disappearance can be put down to the
        // switch.
        HostSetup.waitFor(() -> scenicShown(home.get()));

        // from the home menu's settings item: both switches off
        settingsFromHome(home, "preferences_show_scenic", "preferences_warning_news");
        HostSetup.waitFor(() -> !scenicShown(home.get()));

        Intent warn = new Intent(context, WeatherWarningActivity.class).putExtra("city_id", "101010100").putExtra("city_name", "北京");
        RecyclerView list = Robolectric.buildActivity(WeatherWarningActivity.class, warn).setup().get().findViewById(R.id.warning_list);
        // Two alarms for Beijing show that the warning list has loaded; only then is the absence
        // of news category and news flow items meaningful.
        HostSetup.waitFor(() -> count(list, WeatherModelBean.AlarmsData.class) == 2);
        assertEquals(0, count(list, CategoryForNewsFlow.class) + count(list, NewsFlowBean.class));

        // Only scenic is tapped, turning it back on; warning news stays off.
        settingsFromHome(home, "preferences_show_scenic");
        HostSetup.waitFor(() -> scenicShown(home.get()));
        home.pause().stop().destroy();
    }

    /** Opens the settings through the home menu, taps the switches, and comes back. */
    private static void settingsFromHome(ActivityController<WeatherHomeActivity> home, String... keys) {
        // Runs the toolbar's menu item by id, takes the intent it started from the shadow, and
        // builds the settings page with it. Home is paused and stopped before the settings page is
        // built, and restarted and resumed after it is destroyed, so home sees the switches on its
        // return.
        Toolbar toolbar = home.get().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.item_for_warn_manager, 0);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        home.pause().stop();
        ActivityController<WeatherSettingActivity> settings = Robolectric.buildActivity(WeatherSettingActivity.class, intent).setup();
        for (String key : keys) {
            tap(settings.get(), key);
        }
        // Back press, then the rest of the lifecycle, so settings is finished and destroyed before
        // home resumes.
        settings.get().onBackPressed();
        settings.pause().stop().destroy();
        home.restart().resume();
    }

    private static boolean scenicShown(WeatherHomeActivity activity) {
        View entrance = activity.findViewById(R.id.scene_entrance_text);
        // Null when the layout has no such view; isShown also needs every ancestor to be visible.
        return entrance != null && entrance.isShown();
    }

    /**
     * Counts items of the given type in the list's MultiTypeAdapter; gives 0 while no adapter is
     * set, so waitFor can poll before the list loads.
     */
    private static int count(RecyclerView list, Class<?> type) {
        int n = 0;
        if (list.getAdapter() != null) {
            for (Object item : (List<?>) ((MultiTypeAdapter) list.getAdapter()).getItems()) {
                n += type.isInstance(item) ? 1 : 0;
            }
        }
        return n;
    }

    /** A tap on the preference's row in the settings list. */
    private static void tap(WeatherSettingActivity activity, String key) {
        ListView list = activity.getListView();
        int i = position(activity, key);
        // Clicks by position and the adapter's item id, with no view, so the row need not be laid
        // out for the tap.
        list.performItemClick(null, i, list.getAdapter().getItemId(i));
    }

    /** The preference's row as laid out in the settings list. */
    private static View row(WeatherSettingActivity activity, String key) {
        ListView list = activity.getListView();
        // ListView keeps children only for laid-out rows, so the child index is the adapter
        // position minus the first visible one: position 3 with position 1 first visible is child
        // 2. A row that is not laid out gives null.
        View row = list.getChildAt(position(activity, key) - list.getFirstVisiblePosition());
        if (row == null) {
            throw new AssertionError("no row laid out for " + key);
        }
        return row;
    }

    @SuppressWarnings("deprecation")
    private static int position(WeatherSettingActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        ListAdapter adapter = activity.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Compares by identity against each adapter item, which are the Preference objects;
            // the first match gives the position.
            if (adapter.getItem(i) == preference) {
                return i;
            }
        }
        throw new AssertionError("no row for " + key);
    }
}
