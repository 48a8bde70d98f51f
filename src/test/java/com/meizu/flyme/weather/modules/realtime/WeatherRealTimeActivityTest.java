package com.meizu.flyme.weather.modules.realtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.bean.AutoLocalCityItem;
import com.meizu.flyme.weather.cityWeather.WeatherInfoRepository;
import com.meizu.flyme.weather.plugin.HostSetup;

import flyme.support.v7.widget.RecyclerView;

import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.host.HostProvider;
import standin.server.StandInServer;

/**
 * The minute-by-minute rain page of the located city, opened as the home page's short-time item
 * opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherRealTimeActivityTest {

    private Context mContext;
    private ActivityController<WeatherRealTimeActivity> mController;

    @Before
    public void setUp() throws Exception {
        mContext = HostSetup.start();
        shadowOf((Application) mContext).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty(HostProvider.LOCATION_PROPERTY, "39.9,116.4,中国,北京,北京,东城区,长安街");
    }

    @After
    public void tearDown() {
        if (mController != null) {
            mController.pause().stop().destroy();
        }
        System.clearProperty(HostProvider.LOCATION_PROPERTY);
        StandInServer.stop();
    }

    @Test
    public void dryCityShowsItsNoRainTextAndTheActivityCards() throws Exception {
        AutoLocalCityItem city = new AutoLocalCityItem();
        city.setAutoLocate(true);
        // the location answer comes back on the main looper, which waitFor runs
        WeatherInfoRepository.getInstance().getWeatherDataServer(mContext, city)
                .subscribeOn(Schedulers.io()).subscribe(items -> { }, Throwable::printStackTrace);
        HostSetup.waitFor(() -> WeatherInfoRepository.getInstance().getShortTimeWeatherBean("101010100") != null);

        WeatherRealTimeActivity.startShortDataActivity(mContext, "101010100");
        Intent intent = shadowOf((Application) mContext).getNextStartedActivity();
        mController = Robolectric.buildActivity(WeatherRealTimeActivity.class, intent).setup();
        RecyclerView list = mController.get().findViewById(R.id.real_time_activity_list);
        View chart = list.getChildAt(0);
        assertEquals("未来两小时不会下雨", text(chart, R.id.banner));
        assertEquals("晴", text(chart, R.id.now_cast_img_text));
        // the activity cards of v2/arr/activity follow the divider and the heading
        HostSetup.waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
        assertEquals("雨天出行指南", text(list.getChildAt(3), R.id.service_title));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
