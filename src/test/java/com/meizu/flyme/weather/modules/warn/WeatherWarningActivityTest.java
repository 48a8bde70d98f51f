/*
 * Opens the warning list with the city id and name extras the home page passes, then polls until
 * the adapter fills, since the data arrives off the main thread. One test first fetches the city's
 * weather through the repository. It then taps each warning row and builds the detail activity
 * from the started intent to check its title and start icon. Another test checks that a city
 * without warnings lists only the news header. A third follows the wiki menu item to a web page
 * loaded from the configured server. mController holds the screen each test opens, so tearDown can
 * close it.
 */
package com.meizu.flyme.weather.modules.warn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.meizu.flyme.base.network.ServerSetting;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.cityWeather.WeatherInfoRepository;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.warn.detail.WeatherWarningDetailActivity;
import com.meizu.flyme.weather.modules.warn.detail.bean.CategoryForNewsFlow;
import com.meizu.flyme.weather.plugin.HostSetup;
import com.meizu.flyme.weather.router.ui.WebViewActivity;

import flyme.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import multitype.MultiTypeAdapter;

/**
 * The warning page of a city, opened as the home page's warning item opens it, and its wiki.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherWarningActivityTest {

    /**
     * Set by open(). It stays null if a test fails before opening, and HostSetup.stop skips the
     * close in that case.
     */
    private ActivityController<WeatherWarningActivity> mController;

    @Before
    public void setUp() throws Exception {
        // Every test here runs with the app's permission already allowed, as
        // HostSetup.startAllowed sets it.
        HostSetup.startAllowed();
    }

    @After
    public void tearDown() {
        HostSetup.stop(mController);
    }

    @Test
    public void listsBothWarningsAndEachOpensItsDetailWithItsIcon() throws Exception {
        // the home page has fetched the city's weather, and with it the warning it knew of
        NewCityItem beijing = new NewCityItem();
        beijing.setCityId("101010100");
        beijing.setCityName("北京");
        // blockingFirst waits for the first emitted result, so the weather is fetched before the
        // page opens.
        WeatherInfoRepository.getInstance().getWeatherDataServer(RuntimeEnvironment.getApplication(), beijing).blockingFirst();
        RecyclerView list = open("101010100", "北京");
        // Both conditions are needed: the adapter can hold both warnings before the RecyclerView
        // has laid out the two child rows that the loop clicks.
        HostSetup.waitFor(() -> count(list, WeatherModelBean.AlarmsData.class) == 2 && list.getChildCount() >= 2);
        assertEquals("北京 weather warnings", mController.get().getSupportActionBar().getTitle().toString());

        String[] titles = {"大风预警", "暴雨预警"};
        int[] icons = {R.drawable.ic_warning_gale, R.drawable.ic_warning_rain_storm};
        // titles and icons are index-aligned with the list rows, so the first entries must match
        // the first row and the adapter's order matters.
        for (int i = 0; i < titles.length; i++) {
            list.getChildAt(i).findViewById(R.id.warn_layout).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started.
            Intent detail = shadowOf(mController.get()).getNextStartedActivity();
            assertEquals(WeatherWarningDetailActivity.class.getName(), detail.getComponent().getClassName());
            WeatherWarningDetailActivity page = Robolectric.buildActivity(WeatherWarningDetailActivity.class, detail).setup().get();
            TextView title = page.findViewById(R.id.warn_title_text);
            assertEquals(titles[i], title.getText().toString());
            // Index 0 of the relative compound drawables is the start drawable. The shadow reports
            // the resource id it was created from.
            assertEquals(icons[i], shadowOf(title.getCompoundDrawablesRelative()[0]).getCreatedFromResId());
        }
    }

    @Test
    public void cityWithoutWarningsListsNoWarning() throws Exception {
        RecyclerView list = open("101020100", "上海");
        // the list is set once the answer is in: with the warning news on, its header follows the warnings
        HostSetup.waitFor(() -> count(list, CategoryForNewsFlow.class) == 1);
        // The wait is on the header, not on zero warnings. count already returns 0 before the
        // adapter is set, so only the header shows that the answer is in.
        assertEquals(0, count(list, WeatherModelBean.AlarmsData.class));
    }

    @Test
    public void wikiLoadsFromTheServerWithItsTitle() throws Exception {
        open("101020100", "上海");
        // The wiki is reached through the options menu item. The intent it starts is then used to
        // build WebViewActivity.
        shadowOf(mController.get()).clickMenuItem(R.id.encyclopedias_text);
        Intent wiki = shadowOf(mController.get()).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, wiki).setup().get();
        String loaded = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The page must load from the server named by the ServerSetting system property, followed
        // by the wiki path.
        assertEquals(System.getProperty(ServerSetting.PROPERTY) + "/static/system/h5/weather/index.html#/warnency", loaded);
        assertEquals(page.getString(R.string.wiki_for_warning), page.getSupportActionBar().getTitle().toString());
    }

    private RecyclerView open(String cityId, String cityName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherWarningActivity.class)
                .putExtra("city_id", cityId).putExtra("city_name", cityName);
        mController = Robolectric.buildActivity(WeatherWarningActivity.class, intent).setup();
        // Returns the list right after setup, when it may still be empty, so callers poll with
        // waitFor.
        return mController.get().findViewById(R.id.warning_list);
    }

    /**
     * Counts adapter items of the given type, not laid-out rows. An unset adapter counts as 0, so
     * polling can begin before data arrives. A set adapter is cast to MultiTypeAdapter.
     */
    static int count(RecyclerView list, Class<?> type) {
        int n = 0;
        if (list.getAdapter() != null) {
            List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
            for (Object item : items) {
                n += type.isInstance(item) ? 1 : 0;
            }
        }
        return n;
    }
}
