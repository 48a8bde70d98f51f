/*
 * Robolectric tests of the scenic-spot pages: ScenicHomeActivity for a city id,
 * ScenicNearlyActivity, and ScenicSwitchActivity with its area pop-up. openHome is the shared
 * entry: it builds the home page and waits for the spot name, because the page fills in later.
 * assertSpot checks one city's texts and lists, using assertOnScreen for visibility and
 * assertApart for the spacing of items. The navigation tests read the intent that Robolectric's
 * shadow records for each tap, then build the next page from that intent.
 */
package com.meizu.flyme.weather.hf;

import static com.belvelor.xingkong.SdkTestSupport.CITY;
import static com.belvelor.xingkong.SdkTestSupport.SHANGHAI;
import static com.meizu.flyme.weather.plugin.HostSetup.assertOnScreen;
import static com.meizu.flyme.weather.plugin.HostSetup.tap;
import static com.meizu.flyme.weather.plugin.HostSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvelor.xingkong.myweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Scenic-spot weather: a city's spot, the spots nearby, and switching to another spot.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenicHomeActivityTest {

    /**
     * The extra is an int under "cityId", the same key the tests read back from started intents.
     */
    private static Intent intent(Class<?> activity, int cityId) {
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("cityId", cityId);
    }

    private static ScenicHomeActivity openHome(int id) throws Exception {
        final ScenicHomeActivity activity = Robolectric.buildActivity(ScenicHomeActivity.class,
                intent(ScenicHomeActivity.class, id)).setup().get();
        final TextView name = activity.findViewById(R.id.scenic_location);
        // The location text stays empty until the spot's data is bound, so text in it marks the
        // page as loaded.
        waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsEachCitysSpotWeather() throws Exception {
        // Two cities with different values show that the page follows the cityId extra.
        assertSpot(CITY, "故宫博物院", "3°", "晴", "48", "5A", "颐和园");
        assertSpot(SHANGHAI, "外滩", "9°", "多云", "48", "4A", "豫园");
    }

    /** The spot, its day's weather, its days and hours and the spot nearby show as the page scrolls to them. */
    private static void assertSpot(int cityId, String spot, String temp, String condition, String aqi,
            String qualification, String nearby) throws Exception {
        ScenicHomeActivity activity = openHome(cityId);
        // ids and texts pair up by index, with the last one expecting the literal "Suggestion".
        // Each text must also be on screen.
        int[] ids = {R.id.scenic_location, R.id.ri_temp, R.id.ri_condition, R.id.aqi, R.id.zizhi_detail, R.id.suggest_tips};
        String[] texts = {spot, temp, condition, aqi, qualification, "Suggestion"};
        for (int i = 0; i < ids.length; i++) {
            TextView text = activity.findViewById(ids[i]);
            assertEquals(texts[i], text.getText().toString());
            assertOnScreen(text);
        }
        RecyclerView days = activity.findViewById(R.id.rc_daily);
        assertEquals(7, days.getAdapter().getItemCount());
        assertOnScreen(days.getChildAt(0));
        assertOnScreen(((RecyclerView) activity.findViewById(R.id.rc_hourly)).getChildAt(0));
        View selected = days.getChildAt(0);
        // Item 0 is taken to be the selected day. Its arrow must be shorter than the week label
        // and sit below it.
        assertTrue("a small arrow", selected.findViewById(R.id.arrow).getHeight() < selected.findViewById(R.id.week).getHeight());
        assertTrue("under the date", selected.findViewById(R.id.arrow).getTop() >= selected.findViewById(R.id.week).getBottom());
        assertApart(days, R.id.im);
        assertApart(days, R.id.week);
        assertApart(activity.findViewById(R.id.rc_hourly), R.id.time);
        RecyclerView spots = activity.findViewById(R.id.rc_nearly);
        // The home page shows a single nearby spot, while ScenicNearlyActivity lists two in the
        // test below.
        assertEquals(1, spots.getAdapter().getItemCount());
        assertOnScreen(spots.getChildAt(0));
        assertTrue(((TextView) spots.getChildAt(0).findViewById(R.id.desc)).getText().toString().startsWith(nearby));
        // A positive scroll offset shows that the lower parts were reached by scrolling and did
        // not all fit on the first screen.
        assertTrue("the page scrolls", activity.findViewById(R.id.scroll_layout).getScrollY() > 0);
    }

    /** The first two items' views of the given id lie side by side in one line with room between them. */
    private static void assertApart(RecyclerView list, int id) {
        // getLocationOnScreen fills each array with x at index 0 and y at index 1.
        int[] first = new int[2];
        int[] second = new int[2];
        View text = list.getChildAt(0).findViewById(id);
        text.getLocationOnScreen(first);
        list.getChildAt(1).findViewById(id).getLocationOnScreen(second);
        // The strict less-than requires at least one pixel of room after the first view. The list
        // must already have two laid-out children.
        assertTrue(first[0] + text.getWidth() < second[0]);
        assertEquals(first[1], second[1]);
    }

    @Test
    public void toolbarAndAllNearbySpotsOpenTheirPages() throws Exception {
        ScenicHomeActivity activity = openHome(CITY);
        Thread.sleep(1100); // the pages' start drops a second call within a second, as after another test's
        tap(activity.findViewById(R.id.scenic_switch));
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // start caused by the second tap.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScenicSwitchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CITY, next.getIntExtra("cityId", 0));

        Thread.sleep(1100);
        View all = activity.findViewById(R.id.nearly_tv_all);
        assertOnScreen(all);
        tap(all);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScenicNearlyActivity.class.getName(), next.getComponent().getClassName());
        // the nearby page lists both of the city's spots
        ScenicNearlyActivity nearby = Robolectric.buildActivity(ScenicNearlyActivity.class, next).setup().get();
        final RecyclerView list = nearby.findViewById(R.id.recycler_view);
        // The nearby page loads its list later, so the test waits for an adapter holding both
        // spots.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        assertFalse(activity.isFinishing());
        tap(activity.findViewById(R.id.back_btn));
        // The back button finishes the home page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchingToAnotherSpotShowsItsWeather() throws Exception {
        ScenicSwitchActivity activity = Robolectric.buildActivity(ScenicSwitchActivity.class,
                intent(ScenicSwitchActivity.class, CITY)).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        final TextView area = activity.findViewById(R.id.select_area);
        // The test waits for both the two-spot list and the header's area text before going on.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && area.getText().toString().equals("北京 北京"));
        assertOnScreen(area);

        // the header opens the area pop-up; 上海 is picked there, and the list shows its spots
        tap(activity.findViewById(R.id.select_layout));
        // The pop-up is found through the application's shadow, which keeps the latest shown
        // PopupWindow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        final View areas = popup.getContentView();
        View mask = areas.findViewById(R.id.layout_mask);
        RecyclerView provinces = areas.findViewById(R.id.rc_provinces);
        final RecyclerView cities = areas.findViewById(R.id.rc_county);
        // Taps go in only once both province rows are laid out and the mask no longer shows.
        waitFor(() -> provinces.getChildCount() == 2 && !mask.isShown());
        tapRow(provinces, "上海");
        // A first county row reading "上海(2)" shows that the county list was rebuilt for the picked
        // province.
        waitFor(() -> !mask.isShown() && cities.getChildCount() > 0 && ((TextView) cities.getChildAt(0).findViewById(R.id.country)).getText().toString().equals("上海(2)"));
        tapRow(cities, "上海(2)");
        // Picking a county closes the pop-up.
        assertFalse(popup.isShowing());
        waitFor(() -> area.getText().toString().equals("上海 上海") && list.getChildCount() == 2
                && ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString().equals("外滩"));
        assertOnScreen(area);

        View second = list.getChildAt(1);
        assertOnScreen(second);
        tap(second);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScenicHomeActivity.class.getName(), next.getComponent().getClassName());
        // The home page is opened with the id that the tapped row put in its intent, and the test
        // checks that it names that spot.
        ScenicHomeActivity home = openHome(next.getIntExtra("cityId", 0));
        assertEquals("豫园", ((TextView) home.findViewById(R.id.scenic_location)).getText().toString());
    }

    /** Taps the list's row whose first text is the given one, where it shows. */
    private static void tapRow(RecyclerView list, String text) {
        // Only laid-out children are searched, and each row's first child is read as a TextView.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString().equals(text)) {
                assertOnScreen(row);
                tap(row);
                return;
            }
        }
        // This fails when no laid-out row starts with the text.
        throw new AssertionError("no row " + text);
    }
}
