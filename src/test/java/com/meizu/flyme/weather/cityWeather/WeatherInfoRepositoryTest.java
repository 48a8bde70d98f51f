package com.meizu.flyme.weather.cityWeather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The home page's weather request, as WeatherInfoRepository sends it to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherInfoRepositoryTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void fetchesEachCitysWeatherIntoBeans() {
        assertWeather("101010100", "北京", "3", "晴", 2);
        assertWeather("101020100", "上海", "9", "多云", 0);
    }

    @Test
    public void unknownCityEndsInTheHandledError() {
        try {
            // blockingFirst surfaces the stream's error as a RuntimeException, which the catch
            // checks for the repository's message.
            WeatherInfoRepository.getInstance().getWeatherDataServer(context(), city("999999999", "无名")).blockingFirst();
            fail("an unknown city must not give a page");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("get Weather error"));
        }
        assertEquals(null, WeatherInfoRepository.getInstance().getWeatherModelBean("999999999"));
    }

    private static void assertWeather(String id, String name, String temp, String weather, int alarms) {
        NewCityItem item = city(id, name);
        // The request must emit a non-empty list before the stored bean is read back by id below.
        assertTrue(WeatherInfoRepository.getInstance().getWeatherDataServer(context(), item).blockingFirst().size() > 0);
        WeatherModelBean bean = WeatherInfoRepository.getInstance().getWeatherModelBean(id);
        assertEquals(name, bean.getValue().getCity().getName());
        assertEquals(temp, bean.getValue().getRealtime().getTemp());
        assertEquals(weather, bean.getValue().getRealtime().getWeather());
        assertEquals(alarms, bean.getValue().getAlarms().size());
        // The request also writes the city name into the item passed in, as its pname.
        assertEquals(name, item.getPname());
    }

    private static NewCityItem city(String id, String name) {
        NewCityItem item = new NewCityItem();
        item.setCityId(id);
        item.setCityName(name);
        return item;
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
