/*
 * Robolectric tests of CityManagementActivity, starting from three saved cities that setUp adds
 * after clearing earlier ones. The tests drive the list with touch sequences through touch() and
 * read the laid-out names through shown(). They find rows in the MultiTypeAdapter's items through
 * row(), holder() and items(), and read the stored order from the CitiesSelected provider through
 * saved(). open() keeps the controller in mController for tearDown, which also clears the location
 * property that the locate test sets.
 */
package com.meizu.flyme.weather.modules.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.bean.AutoLocalCityItem;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;
import com.meizu.flyme.weather.common.CitiesSelected;
import com.meizu.flyme.weather.modules.home.WeatherHomeActivity;
import com.meizu.flyme.weather.plugin.HostSetup;

import flyme.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import multitype.MultiTypeAdapter;
import standin.host.HostProvider;

/**
 * The city manager: reordering and deleting saved cities, and the locate switch.
 */
@RunWith(RobolectricTestRunner.class)
public class CityManagerFragmentTest {

    private Context mContext;
    private ActivityController<CityManagementActivity> mController;

    @Before
    public void setUp() throws Exception {
        mContext = HostSetup.startAllowed();
        // the city manager keeps its list for the process: the last test's cities go first
        HostSetup.removeCities(mContext);
        HostSetup.addCity(mContext, "101010100", "北京");
        HostSetup.addCity(mContext, "101020100", "上海");
        HostSetup.addCity(mContext, "101280101", "广州");
    }

    @After
    public void tearDown() {
        HostSetup.stop(mController);
        // Clearing the property keeps one test's position from reaching the tests after it.
        System.clearProperty(HostProvider.LOCATION_PROPERTY);
    }

    @Test
    public void dragByTheHandleSavesTheShownOrderAndDeleteRemoves() throws Exception {
        // locating while in use is allowed, so opening the manager starts no locate of its own
        LocationCacheSP.setAllowLocateSwitch(mContext, LocationCacheSP.ALLOW_LOCATE_SWITCH_STATE_OPEN);
        RecyclerView list = open();
        HostSetup.waitFor(() -> shown(list).equals(Arrays.asList("北京", "上海", "广州")));

        // a finger on 广州's handle, moved in one go to just above 北京's row, and let go
        View beijing = holder(list, "北京").itemView;
        // dy is 北京's top minus 广州's top minus 5. With tops of 0 and 240 that gives -245, which
        // carries the finger 5 pixels above 北京's row.
        touch(list, holder(list, "广州").itemView.findViewById(R.id.drag_handle),
                beijing.getTop() - holder(list, "广州").itemView.getTop() - 5);
        // The wait ends only when the laid-out order and the stored order both match the new
        // order.
        HostSetup.waitFor(() -> shown(list).equals(Arrays.asList("广州", "北京", "上海")) && saved().equals(shown(list)));

        // the presenter does one thing at a time: a tap on delete while the new order is still
        // being saved is dropped, and is tapped again as a person would
        HostSetup.waitFor(() -> {
            if (holder(list, "北京") != null) {
                touch(list, holder(list, "北京").itemView.findViewById(R.id.click_remove), 0);
            }
            return saved().equals(Arrays.asList("广州", "上海"));
        });
        HostSetup.waitFor(() -> shown(list).equals(saved()));

        // the home page, opened after leaving the manager, has a page per city in that order
        mController.pause().stop().destroy();
        mController = null;
        ActivityController<WeatherHomeActivity> home = Robolectric.buildActivity(WeatherHomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ViewPager pager = home.get().findViewById(R.id.viewPager);
        HostSetup.waitFor(() -> pager.getAdapter().getCount() == 2);
        assertEquals("广州", ((TextView) home.get().findViewById(R.id.city_name)).getText().toString());
        pager.setCurrentItem(1);
        assertEquals("上海", ((TextView) home.get().findViewById(R.id.city_name)).getText().toString());
        HostSetup.stop(home);
    }

    @Test
    public void withTenCitiesATapOnAddShowsTheLimitAndOpensNothing() throws Exception {
        // Cities 4 to 10 get ids "101010104" up to "1010101010", which makes ten together with the
        // three from setUp.
        for (int i = 4; i <= 10; i++) {
            HostSetup.addCity(mContext, "10101010" + i, "城" + i);
        }
        open();
        View add = mController.get().findViewById(R.id.add_city_btn_gradient_layout);
        HostSetup.waitFor(() -> add.isShown() && !add.isEnabled());
        // The button is passed as its own parent with no movement, which makes a plain tap.
        touch(add, add, 0);

        // The manager's fragment is still in place, so the tap opened no other page.
        assertTrue(mController.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof CityManagerFragment);
        assertTrue(ShadowToast.showedToast(mContext.getString(R.string.most_city_count_tip)));
    }

    @Test
    public void turningLocatingOnAddsTheLocatedCity() throws Exception {
        shadowOf((Application) mContext).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty(HostProvider.LOCATION_PROPERTY, "39.9,116.4,中国,北京,北京,东城区,长安街");
        RecyclerView list = open();
        // The located row comes first, at adapter position 0, so the test waits for it to be
        // bound.
        HostSetup.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && items(list).get(0) instanceof AutoLocalCityItem);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.auto_locate_switch).performClick();
        // After the click, the row must both have locating on and carry the located city's id.
        HostSetup.waitFor(() -> ((AutoLocalCityItem) items(list).get(0)).isAutoLocate()
                && "101010100".equals(((AutoLocalCityItem) items(list).get(0)).getCityId()));
    }

    private RecyclerView open() {
        // Keeping the controller lets tearDown stop this activity.
        mController = Robolectric.buildActivity(CityManagementActivity.class).setup();
        return mController.get().findViewById(R.id.city_list);
    }

    /** A finger put on the view, moved down by dy (up if negative) and lifted, as the parent gets it. */
    private static void touch(View parent, View view, float dy) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        parent.getLocationInWindow(origin);
        // The touch point is the view's centre, given relative to the parent's position in the
        // window.
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two MOVE events are sent: the first at the starting point, the second moved by dy.
        // Idling before each one lets the list handle the event before it.
        for (int i = 0; i <= 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + i * dy, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The finger lifts where the last MOVE left it, and the final idle lets the drop take
        // effect.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The city names of the rows, top to bottom as the screen lays them out. */
    private static List<String> shown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Layout positions follow screen order. A position with no laid-out holder is skipped,
            // so the result can be shorter than the item count.
            RecyclerView.ViewHolder holder = list.findViewHolderForLayoutPosition(i);
            View name = holder == null ? null : holder.itemView.findViewById(R.id.city_manager_for_city_name);
            if (name != null) {
                names.add(((TextView) name).getText().toString());
            }
        }
        return names;
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, String name) {
        return list.findViewHolderForAdapterPosition(row(list, name));
    }

    private static List<?> items(RecyclerView list) {
        return ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    private static int row(RecyclerView list, String name) {
        List<?> items = items(list);
        for (int i = 0; i < items.size(); i++) {
            // AutoLocalCityItem is a NewCityItem too, so it is excluded explicitly, which keeps
            // the located row from matching a saved city's name.
            if (items.get(i) instanceof NewCityItem && !(items.get(i) instanceof AutoLocalCityItem)
                    && name.equals(((NewCityItem) items.get(i)).getCityName())) {
                return i;
            }
        }
        // -1 means no saved city by that name is in the items.
        return -1;
    }

    /** The saved cities in their saved order, as the app reads them on its next start. */
    private List<String> saved() {
        List<String> names = new ArrayList<>();
        // Rows come back by SORT_ID ascending, and try-with-resources closes the cursor.
        try (Cursor cursor = mContext.getContentResolver().query(CitiesSelected.Columns.CONTENT_URI,
                null, null, null, CitiesSelected.Columns.SORT_ID + " ASC")) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex(CitiesSelected.Columns.CITY_NAME)));
            }
        }
        return names;
    }
}
