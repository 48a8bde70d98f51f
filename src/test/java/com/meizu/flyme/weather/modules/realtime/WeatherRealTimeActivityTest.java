package com.meizu.flyme.weather.modules.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.bean.AutoLocalCityItem;
import com.meizu.flyme.weather.cityWeather.WeatherInfoRepository;
import com.meizu.flyme.weather.plugin.HostSetup;
import com.meizu.flyme.weather.plugin.ProviderManager;
import com.meizu.flyme.weather.ui.ShortCurveView;

import flyme.support.v7.widget.RecyclerView;

import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

import standin.host.HostProvider;

/**
 * The minute-by-minute rain page of the located city, opened as the home page's short-time item
 * opens it: 北京 is dry in the stand-in's data, 上海 has rain.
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
        HostSetup.stop(mController);
        System.clearProperty(HostProvider.LOCATION_PROPERTY);
    }

    @Test
    public void dryCityShowsItsNoRainTextAndTheActivityCards() throws Exception {
        RecyclerView list = open("101010100");
        View chart = list.getChildAt(0);
        assertEquals("未来两小时不会下雨", text(chart, R.id.banner));
        assertEquals("晴", text(chart, R.id.now_cast_img_text));
        // a dry hour draws its flat curve
        ShortCurveView curve = chart.findViewById(R.id.pageCurveView);
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0, 0), ReflectionHelpers.getField(curve, "curveData"));
        // the activity cards of v2/arr/activity follow the divider and the heading
        HostSetup.waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
        assertEquals("雨天出行指南", text(list.getChildAt(3), R.id.service_title));
    }

    @Test
    public void rainyCityShowsItsMinuteRainCurve() throws Exception {
        System.setProperty(HostProvider.LOCATION_PROPERTY, "31.23,121.47,中国,上海,上海,黄浦区,南京东路");
        // the host hands the plug-in the device's new fix, which takes the place of a fix still kept
        ProviderManager.requestLocation(mContext);
        shadowOf(Looper.getMainLooper()).idle();
        View chart = open("101020100").getChildAt(0);
        assertEquals("5分钟后开始下小雨", text(chart, R.id.banner));
        assertEquals("多云", text(chart, R.id.now_cast_img_text));
        // the minutes 0, 9, 19, ... 59 of the city's figures, in percent
        ShortCurveView curve = chart.findViewById(R.id.pageCurveView);
        assertEquals(Arrays.asList(0, 18, 38, 58, 51, 41, 31), ReflectionHelpers.getField(curve, "curveData"));
        // drawn up from the view's bottom edge, its top line and its last time label lie inside it
        Canvas canvas = new Canvas(Bitmap.createBitmap(curve.getWidth(), curve.getHeight(), Bitmap.Config.ARGB_8888));
        curve.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertTrue(-drawn.getDrawnLine(3).startY < curve.getHeight() && drawn.getDrawnTextEvent(6).y < 0
                && drawn.getDrawnTextEvent(6).x < curve.getWidth());
    }

    @Test
    public void pageRecreatedFromItsSavedStateShowsTheCityAgain() throws Exception {
        open("101010100");
        // e.g. a rotation: the system keeps the page's fragment and builds the activity again
        mController.recreate();
        RecyclerView list = mController.get().findViewById(R.id.real_time_activity_list);
        HostSetup.waitFor(() -> list.getChildCount() > 0);
        assertEquals("未来两小时不会下雨", text(list.getChildAt(0), R.id.banner));
    }

    /** Locates the device and loads the city's weather, then opens the city's real-time page. */
    private RecyclerView open(String cityId) throws Exception {
        AutoLocalCityItem city = new AutoLocalCityItem();
        city.setAutoLocate(true);
        // the location answer comes back on the main looper, which waitFor runs
        WeatherInfoRepository.getInstance().getWeatherDataServer(mContext, city)
                .subscribeOn(Schedulers.io()).subscribe(items -> { }, Throwable::printStackTrace);
        HostSetup.waitFor(() -> WeatherInfoRepository.getInstance().getShortTimeWeatherBean(cityId) != null);

        WeatherRealTimeActivity.startShortDataActivity(mContext, cityId);
        Intent intent = shadowOf((Application) mContext).getNextStartedActivity();
        mController = Robolectric.buildActivity(WeatherRealTimeActivity.class, intent).setup();
        return mController.get().findViewById(R.id.real_time_activity_list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
