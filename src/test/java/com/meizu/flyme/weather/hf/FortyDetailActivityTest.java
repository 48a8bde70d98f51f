package com.meizu.flyme.weather.hf;

import static com.belvelor.xingkong.SdkTestSupport.CITY;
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
    public void showsTheCitysFortyDays() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FortyDetailActivity.class).putExtra("cityId", CITY);
        final FortyDetailActivity activity = Robolectric.buildActivity(FortyDetailActivity.class, intent).setup().get();
        final RecyclerView row1 = activity.findViewById(R.id.rank_recyclerview);
        waitFor(() -> row1.getAdapter() != null && row1.getAdapter().getItemCount() > 0);
        // Dec 15, 2026 is a Tuesday: two blank cells, then the first five days; 40 days over six rows.
        int days = 0;
        int[] rows = {R.id.rank_recyclerview, R.id.rank2_recyclerview, R.id.rank3_recyclerview, R.id.rank4_recyclerview,
                R.id.rank5_recyclerview, R.id.rank6_recyclerview, R.id.rank7_recyclerview};
        for (int row : rows) {
            days += ((RecyclerView) activity.findViewById(row)).getAdapter().getItemCount();
        }
        assertEquals(7, row1.getAdapter().getItemCount());
        assertEquals(42, days);
        assertEquals("9", ((TextView) activity.findViewById(R.id.tv1_delete_tem)).getText().toString());
    }
}
