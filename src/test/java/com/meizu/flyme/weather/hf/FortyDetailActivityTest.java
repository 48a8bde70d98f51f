package com.meizu.flyme.weather.hf;

import static com.belvelor.xingkong.SdkTestSupport.CITY;
import static com.belvelor.xingkong.SdkTestSupport.SHANGHAI;
import static com.meizu.flyme.weather.plugin.HostSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvelor.xingkong.myweather.R;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.cityWeather.WeatherInfoRepository;
import com.meizu.flyme.weather.modules.home.page.view.WeatherInfoAdapter;
import com.meizu.flyme.weather.modules.home.page.view.forty.ViewBinderForForty;
import com.meizu.flyme.weather.plugin.HostSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;

import standin.server.StandInServer;

/**
 * The home page's forty entry: the SDK's 40-day screen for a city.
 */
@RunWith(RobolectricTestRunner.class)
public class FortyDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @Test
    public void showsEachCitysFortyDays() throws Exception {
        assertFortyDays(CITY, "9");
        assertFortyDays(SHANGHAI, "15");
    }

    private static void assertFortyDays(int cityId, String todaysHigh) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FortyDetailActivity.class).putExtra("cityId", cityId);
        final FortyDetailActivity activity = Robolectric.buildActivity(FortyDetailActivity.class, intent).setup().get();
        final RecyclerView row1 = activity.findViewById(R.id.rank_recyclerview);
        waitFor(() -> row1.getAdapter() != null && row1.getAdapter().getItemCount() > 0);
        // The days start yesterday: blank cells fill row 1 up to its weekday (Sunday first), then the 40 days.
        int days = 0;
        int[] rows = {R.id.rank_recyclerview, R.id.rank2_recyclerview, R.id.rank3_recyclerview, R.id.rank4_recyclerview,
                R.id.rank5_recyclerview, R.id.rank6_recyclerview, R.id.rank7_recyclerview};
        for (int row : rows) {
            days += ((RecyclerView) activity.findViewById(row)).getAdapter().getItemCount();
        }
        int blanks = LocalDate.now().minusDays(1).getDayOfWeek().getValue() % 7;
        assertEquals(7, row1.getAdapter().getItemCount());
        assertEquals(40 + blanks, days);
        assertEquals(todaysHigh, ((TextView) activity.findViewById(R.id.tv1_delete_tem)).getText().toString());

        // the first day of row 2 shows once the page scrolls to it, and a tap on it shows its detail
        View day = ((RecyclerView) activity.findViewById(R.id.rank2_recyclerview)).getChildAt(0);
        assertTrue(day != null && day.getHeight() > 0);
        day.requestRectangleOnScreen(new Rect(0, 0, day.getWidth(), day.getHeight()), true);
        Rect shown = new Rect();
        assertTrue(day.getGlobalVisibleRect(shown) && shown.height() == day.getHeight());
        HostSetup.tap(day);
        TextView date = activity.findViewById(R.id.tv2_delete_date);
        LocalDate first = LocalDate.now().minusDays(1).plusDays(7 - blanks);
        assertTrue(date.isShown() && date.getHeight() > 0);
        assertTrue(date.getText().toString(), date.getText().toString().startsWith(first.getMonthValue() + "月" + first.getDayOfMonth() + "日"));
    }

    @Test
    public void homeCardCountsRainyDaysAndOpensTheCitysFortyDays() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NewCityItem city = new NewCityItem();
        city.setCityId(String.valueOf(CITY));
        city.setCityName("北京");
        WeatherInfoAdapter adapter = new WeatherInfoAdapter();
        adapter.register(ViewBinderForForty.FortyData.class, new ViewBinderForForty());
        for (Object item : WeatherInfoRepository.getInstance().getWeatherDataServer(home, city).blockingFirst()) {
            if (item instanceof ViewBinderForForty.FortyData) {
                adapter.setItems(Collections.singletonList(item));
            }
        }
        RecyclerView cards = new RecyclerView(home);
        cards.setLayoutManager(new LinearLayoutManager(home));
        cards.setAdapter(adapter);
        home.setContentView(cards);
        shadowOf(Looper.getMainLooper()).idle();

        View card = cards.getChildAt(0);
        assertEquals("4", ((TextView) card.findViewById(com.meizu.flyme.weather.R.id.rain_count_text_view)).getText().toString());
        assertEquals(LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("MM-dd")),
                ((TextView) card.findViewById(com.meizu.flyme.weather.R.id.rain_date_text_view)).getText().toString());
        card.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FortyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CITY, next.getIntExtra("cityId", 0));
    }
}
