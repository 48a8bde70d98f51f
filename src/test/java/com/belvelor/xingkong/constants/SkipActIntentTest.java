package com.belvelor.xingkong.constants;

import static com.belvelor.xingkong.SdkTestSupport.CITY;
import static com.belvelor.xingkong.SdkTestSupport.SHANGHAI;
import static com.meizu.flyme.weather.plugin.HostSetup.assertOnScreen;
import static com.meizu.flyme.weather.plugin.HostSetup.tap;
import static com.meizu.flyme.weather.plugin.HostSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.xingkong.moduel.mvp.bean.response.AdCloudResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.ui.activity.FortyPredictActivity;
import com.belvelor.xingkong.ui.launch.LaunchActivity;
import com.belvelor.xingkong.utils.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The SDK's city home: SkipActIntent.getLaunchActivity opens LaunchActivity for a city.
 */
@RunWith(RobolectricTestRunner.class)
public class SkipActIntentTest {

    @Test
    public void launchShowsTheCitysWeatherAndItsFortyDayCardOpensItsFortyDays() throws Exception {
        // the first hour is sunny in 北京, cloudy in 上海; today is cloudy in 北京, overcast in 上海
        assertCityHome(CITY, "北京", "3", 0xFFFFB300, 0xFF90CAF9);
        assertCityHome(SHANGHAI, "上海", "9", 0xFF90CAF9, 0xFF8D9499);
    }

    /** The cloud config's site of type 1 lists its ads, as the config's sample does; the city home reads the first. */
    @Test
    public void cloudSiteOfTypeOneReadsTheFirstOfItsAds() {
        AdCloudResponse.DataBean config = GsonUtil.responseToBean("{\"dspInfos\":[{\"siteId\":1,\"siteType\":1,\"result\":"
                + "[{\"aliasName\":\"聆听科学\",\"skipUrl\":\"www.baidu.com\",\"skipType\":1}],\"open\":true}]}", AdCloudResponse.DataBean.class);
        assertEquals("聆听科学", config.getDspInfos().get(0).getResult1().aliasName);
    }

    private static void assertCityHome(int cityId, String name, String temp, int hourIconColour, int dayIconColour) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class,
                SkipActIntent.getLaunchActivity(context, cityId)).setup().get();
        waitFor(() -> activity.findViewById(R.id.home_city) != null
                && name.contentEquals(((TextView) activity.findViewById(R.id.home_city)).getText())
                && ((RecyclerView) activity.findViewById(R.id.daily_recyclerview)).getChildCount() > 1
                && ((RecyclerView) activity.findViewById(R.id.hourly_recyclerview)).getChildCount() > 0
                && activity.findViewById(R.id.ll_ad_138).getVisibility() == View.VISIBLE);
        TextView tempText = activity.findViewById(R.id.tv_temp);
        assertEquals(temp, tempText.getText().toString());
        assertOnScreen(tempText);
        // an hour's column, then today's column of the daily list
        assertOnScreen(((RecyclerView) activity.findViewById(R.id.hourly_recyclerview)).getChildAt(0));
        assertOnScreen(((RecyclerView) activity.findViewById(R.id.daily_recyclerview)).getChildAt(1));
        // the hour's and today's condition icons are the pictures the server serves for their weather (their placeholders' colours)
        assertPicture(hourIconColour, ((RecyclerView) activity.findViewById(R.id.hourly_recyclerview)).getChildAt(0).findViewById(R.id.iv_tempIcon));
        assertPicture(dayIconColour, ((RecyclerView) activity.findViewById(R.id.daily_recyclerview)).getChildAt(1).findViewById(R.id.iv_day));
        // the toggle shows the two-hour rain chart in the hourly list's place
        View toggle = activity.findViewById(R.id.tv_two_rain);
        assertOnScreen(toggle);
        tap(toggle);
        assertOnScreen(activity.findViewById(R.id.lcv_two_hour));
        // the 40-day card (the cloud config opens it) opens the city's 40-day page
        View card = activity.findViewById(R.id.ll_ad_138);
        assertOnScreen(card);
        tap(card);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FortyPredictActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cityId, next.getIntExtra("cityId", 0));
    }

    private static void assertPicture(int colour, ImageView icon) throws Exception {
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
        assertEquals(colour, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(1, 1));
    }
}
