/*
 * Opens the SDK's screens through the intents AppIntent builds, under Robolectric, and waits for
 * their requests to answer before checking what the city home and the 40-day grid show. Each test
 * builds and sets up its own activity. The AQI test works out from today's weekday which grid row
 * and column holds a city's last day with AQI, so its result holds on any date.
 */
package com.belvelor.xingkong.constants;

import static com.belvelor.xingkong.SdkTestSupport.CITY;
import static com.belvelor.xingkong.SdkTestSupport.SHANGHAI;
import static com.belvelor.xingkong.SdkTestSupport.UNKNOWN_CITY;
import static com.belvelor.xingkong.SdkTestSupport.idle;
import static com.meizu.flyme.weather.plugin.HostSetup.assertOnScreen;
import static com.meizu.flyme.weather.plugin.HostSetup.tap;
import static com.meizu.flyme.weather.plugin.HostSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.ui.activity.FortyPredictActivity;
import com.belvelor.xingkong.ui.launch.LaunchActivity;
import com.belvelor.xingkong.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;


/**
 * What the SDK offers a caller through AppIntent: its city home and the 40-day forecast.
 */
@RunWith(RobolectricTestRunner.class)
public class AppIntentTest {

    private FortyPredictActivity open(int cityId) {
        Context context = RuntimeEnvironment.getApplication();
        // setup() runs the activity through create, start and resume and makes it visible, so its
        // views can be found and measured at once.
        return Robolectric.buildActivity(FortyPredictActivity.class,
                AppIntent.getMzFortyPredictActivity(context, cityId)).setup().get();
    }

    @Test
    public void launchShowsTheCityHome() throws Exception {
        // the city the SDK was last opened for
        SharedPreferencesUtil.setCityId(RuntimeEnvironment.getApplication(), CITY);
        final LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class,
                AppIntent.getLaunchActivity(RuntimeEnvironment.getApplication())).setup().get();
        waitFor(() -> activity.findViewById(R.id.tv_temp) != null
                && "3".contentEquals(((TextView) activity.findViewById(R.id.tv_temp)).getText()));
        assertOnScreen(activity.findViewById(R.id.tv_temp));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fortyPredictShowsTheCitysDays() throws Exception {
        final FortyPredictActivity activity = open(CITY);
        final RecyclerView row2 = activity.findViewById(R.id.rank2_recyclerview);
        // Waiting for at least one item first keeps the exact count check from racing the request.
        waitFor(() -> row2.getAdapter().getItemCount() > 0);
        // The grid is seven days a row; the detail panel shows the second day (Dec 16: 9°/1°).
        assertEquals(7, row2.getAdapter().getItemCount());
        assertEquals("9", ((TextView) activity.findViewById(R.id.tv1_delete_tem)).getText().toString());
        assertEquals("°/1°", ((TextView) activity.findViewById(R.id.tv_minTemp)).getText().toString());
        assertDayIconBesideItsAqi(activity);
        assertDayIconBesideItsAqi(open(SHANGHAI));
    }

    /**
     * 北京's last day with AQI is the 15th of the forty (from yesterday), 上海's the 14th; for the
     * city whose next day shares its row, a tap on that next day and then on it shows its AQI in
     * the row's panel.
     */
    @Test
    public void aqiShowsAgainAfterADayWithoutIt() throws Exception {
        // getValue() runs from Monday 1 to Sunday 7, so % 7 gives the number of blank cells before
        // yesterday in a Sunday-first grid: a Wednesday yesterday gives 3.
        int blanks = LocalDate.now().minusDays(1).getDayOfWeek().getValue() % 7;
        // Beijing's 15th day sits at index blanks + 14. When that index ends a row ((blanks + 15)
        // % 7 == 0), the day after it starts the next row, so Shanghai is used instead, whose 14th
        // day sits one column earlier.
        boolean beijing = (blanks + 15) % 7 != 0;
        final FortyPredictActivity activity = open(beijing ? CITY : SHANGHAI);
        int[] rows = {R.id.rank_recyclerview, R.id.rank2_recyclerview, R.id.rank3_recyclerview};
        int[] aqis = {R.id.tv1_delete_aqi, R.id.tv2_delete_aqi, R.id.tv3_delete_aqi};
        // With blanks 3 and Beijing, index 17 gives row 2, column 3. The largest possible index, 6
        // + 14 = 20, still gives row 2 of the three.
        int row = (blanks + (beijing ? 14 : 13)) / 7;
        int column = (blanks + (beijing ? 14 : 13)) % 7;
        final RecyclerView days = activity.findViewById(rows[row]);
        // The next day's cell must be laid out as well, since it is tapped first.
        waitFor(() -> days.getAdapter().getItemCount() > 0 && days.getChildCount() > column + 1);
        assertOnScreen(days);
        // The case under check is selecting the next day, which has no AQI, and then returning to
        // the day under test: its AQI must show again.
        tap(days.findViewHolderForAdapterPosition(column + 1).itemView);
        tap(days.findViewHolderForAdapterPosition(column).itemView);
        TextView aqi = activity.findViewById(aqis[row]);
        assertTrue(aqi.getText().toString(), aqi.isShown() && aqi.getText().toString().startsWith(beijing ? "92 " : "89 "));
    }

    /** The panel's day picture arrives as an icon beside its AQI text, with the grid right below. */
    private static void assertDayIconBesideItsAqi(FortyPredictActivity activity) throws Exception {
        ImageView icon = activity.findViewById(R.id.iv1_delete_aqi);
        TextView aqi = activity.findViewById(R.id.tv1_delete_aqi);
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable && aqi.getText().length() > 0);
        assertOnScreen(aqi);
        // This pixel width holds for the density set by the qualifiers of the calling test.
        assertEquals(78, icon.getWidth());
        assertTrue(icon.getRight() <= aqi.getLeft());
        assertOnScreen(activity.findViewById(R.id.rank2_recyclerview));
    }

    @Test
    public void unknownCityLeavesTheGridEmpty() throws Exception {
        FortyPredictActivity activity = open(UNKNOWN_CITY);
        // There is no answer to wait for here, so the looper runs for a fixed time to let the
        // request come back before the empty state is checked.
        idle(1500);
        RecyclerView row1 = activity.findViewById(R.id.rank_recyclerview);
        assertEquals(0, row1.getAdapter().getItemCount());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv1_delete_tem)).getText().toString());
    }
}
