package com.meizu.flyme.media.news.lite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.cityWeather.WeatherInfoRepository;
import com.meizu.flyme.weather.cityWeather.cache.CityWeatherSP;
import com.meizu.flyme.weather.modules.home.page.view.newsSdk.bean.NewsFlowBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.StandInServer;

/**
 * The settings' news switch decides whether a city's home page gets the news feed item, the one
 * the feed binder loads the news flow for.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsSwitchTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Builds a new Beijing city item on each call and blocks on the first list the repository
     * emits, so the answer follows the switch as it was just set. Returns true at the first
     * NewsFlowBean; an empty list or one without such an item gives false.
     */
    private static boolean hasFeed(Context context) {
        NewCityItem city = new NewCityItem();
        city.setCityId("101010100");
        city.setCityName("北京");
        List<Object> items = WeatherInfoRepository.getInstance().getWeatherDataServer(context, city).blockingFirst();
        for (Object item : items) {
            if (item instanceof NewsFlowBean) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void switchedOffThePageHasNoFeed() {
        Context context = RuntimeEnvironment.getApplication();
        CityWeatherSP.setNewsSwitch(context, false);
        // The off case runs before the on case, so one call path shows both outcomes, and the
        // switch is left on when the test ends.
        assertFalse(hasFeed(context));
        CityWeatherSP.setNewsSwitch(context, true);
        assertTrue(hasFeed(context));
    }
}
