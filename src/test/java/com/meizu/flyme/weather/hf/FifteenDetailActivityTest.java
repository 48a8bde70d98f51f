package com.meizu.flyme.weather.hf;

import static com.belvelor.xingkong.SdkTestSupport.CITY;
import static com.belvelor.xingkong.SdkTestSupport.UNKNOWN_CITY;
import static com.belvelor.xingkong.SdkTestSupport.idle;
import static com.meizu.flyme.weather.plugin.HostSetup.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvelor.xingkong.myweather.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * The home page's fifteen entry: the SDK's 15-day screen for a city.
 */
@RunWith(RobolectricTestRunner.class)
public class FifteenDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    private FifteenDetailActivity open(int cityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FifteenDetailActivity.class)
                .putExtra("cityId", cityId).putExtra("cityName", "北京").putExtra("position", 1);
        return Robolectric.buildActivity(FifteenDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheCitysFifteenDays() throws Exception {
        final FifteenDetailActivity activity = open(CITY);
        final RecyclerView days = activity.findViewById(R.id.fifteen_top_recyclerview);
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 16);
        idle(100);
        // Day 1 (today, Dec 15) is selected: its card shows its high and low and conditions.
        RecyclerView.ViewHolder today = days.findViewHolderForAdapterPosition(1);
        assertEquals("今天", ((TextView) today.itemView.findViewById(R.id.timeString)).getText().toString());
        assertEquals("12/15", ((TextView) today.itemView.findViewById(R.id.date)).getText().toString());
        RecyclerView pages = activity.findViewById(R.id.pager);
        RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(1);
        assertEquals("8°", ((TextView) page.itemView.findViewById(R.id.day_condition_temp)).getText().toString());
        assertEquals("-1°", ((TextView) page.itemView.findViewById(R.id.night_condition_temp)).getText().toString());
        assertEquals("多云", ((TextView) page.itemView.findViewById(R.id.day_condition_text)).getText().toString());
    }

    @Test
    public void unknownCityShowsTheErrorAndNoDays() throws Exception {
        FifteenDetailActivity activity = open(UNKNOWN_CITY);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务器数据异常", ShadowToast.getTextOfLatestToast());
        RecyclerView days = activity.findViewById(R.id.fifteen_top_recyclerview);
        assertEquals(0, days.getAdapter().getItemCount());
    }
}
