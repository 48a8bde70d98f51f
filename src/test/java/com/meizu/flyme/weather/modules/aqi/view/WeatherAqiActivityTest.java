/*
 * Tests WeatherAqiActivity for a saved city and the AqiRankWebViewActivity that its card opens.
 * Each test saves a city through HostSetup.addCity and fetches its weather with
 * WeatherInfoRepository before building the page. mController holds the page so that tearDown can
 * hand it to HostSetup.stop. The second test edits the cached answer, drops the in-memory model,
 * and reloads it from the cache before opening the page.
 */
package com.meizu.flyme.weather.modules.aqi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.meizu.flyme.base.network.ServerSetting;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.cityWeather.WeatherInfoRepository;
import com.meizu.flyme.weather.cityWeather.cache.CityWeatherSP;
import com.meizu.flyme.weather.plugin.HostSetup;
import com.meizu.flyme.weather.router.ui.AqiRankWebViewActivity;

import flyme.support.v7.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The air quality page of a saved city, opened as the home page's AQI item opens it, and its rank page.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherAqiActivityTest {

    private Context mContext;
    /**
     * Each test sets this, and it is still null in tearDown if a test fails before building the
     * page.
     */
    private ActivityController<WeatherAqiActivity> mController;

    @Before
    public void setUp() throws Exception {
        mContext = HostSetup.start();
    }

    @After
    public void tearDown() {
        HostSetup.stop(mController);
    }

    @Test
    public void showsTheCitysAqiAndPollutantsAndOpensTheRank() throws Exception {
        NewCityItem city = HostSetup.addCity(mContext, "101010100", "北京");
        // blockingFirst waits for the first weather result, so the data exists before the page is
        // built.
        WeatherInfoRepository.getInstance().getWeatherDataServer(mContext, city).blockingFirst();

        // The page's extra key here is lowercase "cityid".
        Intent intent = new Intent(mContext, WeatherAqiActivity.class).putExtra("cityid", "101010100");
        mController = Robolectric.buildActivity(WeatherAqiActivity.class, intent).setup();
        WeatherAqiActivity activity = mController.get();
        RecyclerView list = activity.findViewById(R.id.aqi_list);
        View card = list.getChildAt(0);
        assertEquals("52", text(card, R.id.temp_title_text));
        assertEquals("良", text(card, R.id.qualityValue));
        assertTrue(text(card, R.id.rank_title_text).endsWith(" 120"));
        RecyclerView pollutants = list.getChildAt(1).findViewById(R.id.pollutant_recycler_view);
        assertEquals("PM2.5", text(pollutants.getChildAt(0), R.id.pollutant_title));
        assertEquals("35", text(pollutants.getChildAt(0), R.id.pollutant_value));
        assertEquals("PM10", text(pollutants.getChildAt(1), R.id.pollutant_title));
        assertEquals("60", text(pollutants.getChildAt(1), R.id.pollutant_value));

        // Clicking the card starts the rank page. peekNextStartedActivity leaves the intent in
        // place for the getNextStartedActivity call that follows.
        card.findViewById(R.id.card_bg_layout).performClick();
        HostSetup.waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent rank = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(AqiRankWebViewActivity.class.getName(), rank.getComponent().getClassName());
        String url = rank.getStringExtra("business_url");
        assertTrue(url, url.contains("cityId=101010100&autoCityId=-1&cityIds=101010100&"));
        AqiRankWebViewActivity page = Robolectric.buildActivity(AqiRankWebViewActivity.class, rank).setup().get();
        String loaded = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The loaded address must begin with the server base taken from the ServerSetting.PROPERTY
        // system property, followed by the page's path and the city id.
        assertTrue(loaded, loaded.startsWith(System.getProperty(ServerSetting.PROPERTY) + "/static/system/h5/aqi/index.html#/?cityId=101010100&"));
        assertEquals(page.getString(R.string.national_air_quality), page.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void airQualityWithoutAPictureLinkStillOpens() throws Exception {
        NewCityItem city = HostSetup.addCity(mContext, "101010100", "北京");
        WeatherInfoRepository.getInstance().getWeatherDataServer(mContext, city).blockingFirst();
        // the weather kept for the city is an answer whose air quality carries no picture link
        JSONObject kept = new JSONObject(CityWeatherSP.getWeatherData(mContext, "101010100"));
        // The pm25 object sits under value, and only its jumpUrl is removed before the JSON is
        // saved back.
        kept.getJSONObject("value").getJSONObject("pm25").remove("jumpUrl");
        CityWeatherSP.saveWeatherData(mContext, "101010100", kept.toString());
        // Dropping the in-memory model makes getWeatherDataCache rebuild it from the edited saved
        // JSON and not reuse the earlier model.
        WeatherInfoRepository.getInstance().removeWeatherModelBean("101010100");
        WeatherInfoRepository.getInstance().getWeatherDataCache(mContext, city).blockingFirst();

        Intent intent = new Intent(mContext, WeatherAqiActivity.class).putExtra("cityid", "101010100");
        mController = Robolectric.buildActivity(WeatherAqiActivity.class, intent).setup();
        RecyclerView list = mController.get().findViewById(R.id.aqi_list);
        // The AQI value still shows, so the page opens without the link.
        assertEquals("52", text(list.getChildAt(0), R.id.temp_title_text));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
