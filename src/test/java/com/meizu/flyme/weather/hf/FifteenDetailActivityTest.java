package com.meizu.flyme.weather.hf;

import static com.belvelor.xingkong.SdkTestSupport.CITY;
import static com.belvelor.xingkong.SdkTestSupport.MALFORMED_CITY;
import static com.belvelor.xingkong.SdkTestSupport.SHANGHAI;
import static com.belvelor.xingkong.SdkTestSupport.UNKNOWN_CITY;
import static com.belvelor.xingkong.SdkTestSupport.idle;
import static com.meizu.flyme.weather.plugin.HostSetup.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvelor.xingkong.myweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;


/**
 * The home page's fifteen entry: the SDK's 15-day screen for a city.
 */
@RunWith(RobolectricTestRunner.class)
public class FifteenDetailActivityTest {

    private FifteenDetailActivity open(int cityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FifteenDetailActivity.class)
                .putExtra("cityId", cityId).putExtra("cityName", "北京").putExtra("position", 1);
        return Robolectric.buildActivity(FifteenDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsEachCitysFifteenDaysFromToday() throws Exception {
        assertToday(CITY, "8°", "-1°", "多云");
        assertToday(SHANGHAI, "14°", "5°", "阴");
    }

    /** Day 1 (today, by the device's clock) is selected: its card shows its high and low and conditions. */
    private void assertToday(int cityId, String high, String low, String condition) throws Exception {
        final FifteenDetailActivity activity = open(cityId);
        final RecyclerView days = activity.findViewById(R.id.fifteen_top_recyclerview);
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 16);
        idle(100);
        RecyclerView.ViewHolder today = days.findViewHolderForAdapterPosition(1);
        assertEquals("今天", ((TextView) today.itemView.findViewById(R.id.timeString)).getText().toString());
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd")),
                ((TextView) today.itemView.findViewById(R.id.date)).getText().toString());
        RecyclerView pages = activity.findViewById(R.id.pager);
        RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(1);
        assertEquals(high, ((TextView) page.itemView.findViewById(R.id.day_condition_temp)).getText().toString());
        assertEquals(low, ((TextView) page.itemView.findViewById(R.id.night_condition_temp)).getText().toString());
        assertEquals(condition, ((TextView) page.itemView.findViewById(R.id.day_condition_text)).getText().toString());
    }

    @Test
    public void unknownOrMalformedCityShowsTheErrorAndNoDays() throws Exception {
        for (int cityId : new int[]{UNKNOWN_CITY, MALFORMED_CITY}) {
            ShadowToast.reset();
            FifteenDetailActivity activity = open(cityId);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("服务器数据异常", ShadowToast.getTextOfLatestToast());
            RecyclerView days = activity.findViewById(R.id.fifteen_top_recyclerview);
            assertEquals(0, days.getAdapter().getItemCount());
        }
    }
}
