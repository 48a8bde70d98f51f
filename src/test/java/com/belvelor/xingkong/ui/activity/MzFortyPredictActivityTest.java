package com.belvelor.xingkong.ui.activity;

import static com.belvelor.xingkong.SdkTestSupport.CITY;
import static com.belvelor.xingkong.SdkTestSupport.SHANGHAI;
import static com.meizu.flyme.weather.plugin.HostSetup.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.SharedPreferencesUtil;
import com.belvelor.xingkong.widget.looperView.LooperTextView;
import com.meizu.flyme.weather.plugin.HostSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import standin.server.StandInServer;

/**
 * The SDK's own 40-day screen, for the city saved as the SDK's current one.
 */
@RunWith(RobolectricTestRunner.class)
public class MzFortyPredictActivityTest {

    @Test
    public void showsEachCitysFortyDays() throws Exception {
        StandInServer.start();
        assertFortyDays(CITY);
        assertFortyDays(SHANGHAI);
        // a cell's ticker, given new tips once its caller emptied the old list, turns the new ones alone in its two views
        LooperTextView ticker = new LooperTextView(RuntimeEnvironment.getApplication());
        List<String> tips = new ArrayList<>(Arrays.asList("降水", "升温"));
        ticker.setTipList(tips);
        tips.clear();
        ticker.setTipList(Arrays.asList("降温", "降水"));
        assertEquals(2, ticker.getChildCount());
        assertEquals(new HashSet<>(Arrays.asList("降温", "降水")), new HashSet<>(Arrays.asList(
                ((TextView) ticker.getChildAt(0)).getText().toString(), ((TextView) ticker.getChildAt(1)).getText().toString())));
    }

    private static void assertFortyDays(int cityId) throws Exception {
        SharedPreferencesUtil.setCityId(RuntimeEnvironment.getApplication(), cityId);
        MzFortyPredictActivity activity = Robolectric.buildActivity(MzFortyPredictActivity.class).setup().get();
        final RecyclerView days = activity.findViewById(R.id.rv_day_weater);
        waitFor(() -> days.getChildCount() > 0);
        // blank cells up to yesterday's weekday (Sunday first), then the 40 days from yesterday
        int blanks = LocalDate.now().minusDays(1).getDayOfWeek().getValue() % 7;
        assertEquals(40 + blanks, days.getAdapter().getItemCount());
        // the first and the last day show their dates in their cells, the page scrolled to each
        for (int i : new int[] {blanks, blanks + 39}) {
            View cell = days.findViewHolderForAdapterPosition(i).itemView;
            HostSetup.assertOnScreen(cell);
            LocalDate day = LocalDate.now().minusDays(1).plusDays(i - blanks);
            assertEquals(day.getDayOfMonth() == 1 ? day.getMonthValue() + "月" : String.valueOf(day.getDayOfMonth()),
                    ((TextView) cell.findViewById(R.id.tv_item_date)).getText().toString());
        }
    }
}
