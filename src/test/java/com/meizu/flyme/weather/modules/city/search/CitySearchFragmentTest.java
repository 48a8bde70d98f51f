package com.meizu.flyme.weather.modules.city.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meizu.flyme.base.network.ServerSetting;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.CityManager;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;
import com.meizu.flyme.weather.modules.city.CityManagementActivity;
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

import standin.server.StandInServer;

/**
 * Adding a city by searching its name, from the city manager's add button.
 */
@RunWith(RobolectricTestRunner.class)
public class CitySearchFragmentTest {

    private Context mContext;
    private ActivityController<CityManagementActivity> mController;

    @Before
    public void setUp() throws Exception {
        mContext = HostSetup.startAllowed();
        // the city manager keeps its list for the process: another test's cities go first
        HostSetup.removeCities(mContext);
        // a user who has turned automatic locating off: the manager does not locate on its own
        LocationCacheSP.setAutoLocationSwitch(mContext, LocationCacheSP.SWITCH_CLOSE);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void searchingTwoNamesAddsBothCitiesInOrder() throws Exception {
        search("北京");
        tapResult("北京,北京,中国");
        search("shanghai");
        tapResult("上海,上海,中国");

        List<String> names = new ArrayList<>();
        for (NewCityItem item : CityManager.getInstance().getCityList(mContext).blockingFirst()) {
            if (!item.isAutoLocate()) {
                names.add(item.getCityName());
            }
        }
        assertEquals(Arrays.asList("北京", "上海"), names);
    }

    @Test
    public void aNameThatMatchesNothingShowsTheNoResultView() throws Exception {
        search("xyzq");
        View noResult = mController.get().findViewById(R.id.no_search_city_layout);
        HostSetup.waitFor(() -> noResult.getVisibility() == View.VISIBLE);
        assertEquals(mContext.getString(R.string.no_search_city), ((TextView) noResult).getText().toString());

        // the clear icon shows beside the typed word; a tap empties the box
        View clear = mController.get().findViewById(R.id.mc_search_icon_input_clear);
        assertTrue(clear.isShown() && clear.getWidth() > 0 && clear.getHeight() > 0);
        clear.performClick();
        assertEquals("", ((EditText) mController.get().findViewById(R.id.mc_search_edit)).getText().toString());
        assertEquals(View.VISIBLE, mController.get().findViewById(R.id.hot_city_list).getVisibility());
        assertEquals(View.GONE, noResult.getVisibility());
    }

    @Test
    public void aFirstStartWithTheServerDownFindsTheCityInTheBundledList() throws Exception {
        // the server is down, the setting still pointing at it: no city list was ever downloaded
        String server = StandInServer.start();
        StandInServer.stop();
        System.setProperty(ServerSetting.PROPERTY, server);
        search("上海");
        tapResult("上海,上海,中国");
    }

    /** Opens the city manager, taps its add button and types the name in the search box. */
    private void search(String name) throws Exception {
        mController = Robolectric.buildActivity(CityManagementActivity.class).setup();
        mController.get().findViewById(R.id.add_city_btn).performClick();
        HostSetup.waitFor(() -> mController.get().findViewById(R.id.mc_search_edit) != null);
        ((EditText) mController.get().findViewById(R.id.mc_search_edit)).setText(name);
    }

    /** Taps the result row with the given text; the page closes once the city is saved. */
    private void tapResult(String text) throws Exception {
        RecyclerView results = mController.get().findViewById(R.id.search_result_list);
        HostSetup.waitFor(() -> results.getChildCount() > 0
                && text.equals(((TextView) results.getChildAt(0).findViewById(R.id.search_city_name)).getText().toString()));
        results.getChildAt(0).performClick();
        HostSetup.waitFor(() -> mController.get().isFinishing());
        mController.pause().stop().destroy();
    }
}
