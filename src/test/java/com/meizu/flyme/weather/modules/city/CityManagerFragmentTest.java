package com.meizu.flyme.weather.modules.city;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.bean.AutoLocalCityItem;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;
import com.meizu.flyme.weather.common.CitiesSelected;
import com.meizu.flyme.weather.modules.city.helper.ItemTouchHelperAdapter;
import com.meizu.flyme.weather.modules.city.helper.SimpleItemTouchHelperCallback;
import com.meizu.flyme.weather.plugin.HostSetup;

import flyme.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        System.clearProperty(HostProvider.LOCATION_PROPERTY);
    }

    @Test
    public void dragReordersAndDeleteRemovesAndBothAreSaved() throws Exception {
        // locating while in use is allowed, so opening the manager starts no locate of its own
        LocationCacheSP.setAllowLocateSwitch(mContext, LocationCacheSP.ALLOW_LOCATE_SWITCH_STATE_OPEN);
        RecyclerView list = open();
        HostSetup.waitFor(() -> row(list, "北京") >= 0 && list.findViewHolderForAdapterPosition(row(list, "广州")) != null);

        // the drag helper's move of 上海 onto 北京
        RecyclerView.ViewHolder shanghai = list.findViewHolderForAdapterPosition(row(list, "上海"));
        RecyclerView.ViewHolder beijing = list.findViewHolderForAdapterPosition(row(list, "北京"));
        new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) list.getAdapter()).onMove(list, shanghai, beijing);
        HostSetup.waitFor(() -> saved().equals(Arrays.asList("上海", "北京", "广州")));

        // the presenter does one thing at a time: a tap on delete while the new order is still
        // being saved is dropped, and is tapped again as a person would
        HostSetup.waitFor(() -> {
            int at = row(list, "北京");
            RecyclerView.ViewHolder holder = at < 0 ? null : list.findViewHolderForAdapterPosition(at);
            if (holder != null) {
                holder.itemView.findViewById(R.id.click_remove).performClick();
            }
            return saved().equals(Arrays.asList("上海", "广州"));
        });
        HostSetup.waitFor(() -> row(list, "北京") < 0);
    }

    @Test
    public void turningLocatingOnAddsTheLocatedCity() throws Exception {
        shadowOf((Application) mContext).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty(HostProvider.LOCATION_PROPERTY, "39.9,116.4,中国,北京,北京,东城区,长安街");
        RecyclerView list = open();
        HostSetup.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && items(list).get(0) instanceof AutoLocalCityItem);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.auto_locate_switch).performClick();
        HostSetup.waitFor(() -> ((AutoLocalCityItem) items(list).get(0)).isAutoLocate()
                && "101010100".equals(((AutoLocalCityItem) items(list).get(0)).getCityId()));
    }

    private RecyclerView open() {
        mController = Robolectric.buildActivity(CityManagementActivity.class).setup();
        return mController.get().findViewById(R.id.city_list);
    }

    private static List<?> items(RecyclerView list) {
        return ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    private static int row(RecyclerView list, String name) {
        List<?> items = items(list);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof NewCityItem && !(items.get(i) instanceof AutoLocalCityItem)
                    && name.equals(((NewCityItem) items.get(i)).getCityName())) {
                return i;
            }
        }
        return -1;
    }

    /** The saved cities in their saved order, as the app reads them on its next start. */
    private List<String> saved() {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = mContext.getContentResolver().query(CitiesSelected.Columns.CONTENT_URI,
                null, null, null, CitiesSelected.Columns.SORT_ID + " ASC")) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex(CitiesSelected.Columns.CITY_NAME)));
            }
        }
        return names;
    }
}
