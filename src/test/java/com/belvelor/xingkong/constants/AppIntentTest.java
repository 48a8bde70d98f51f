package com.belvelor.xingkong.constants;

import static com.belvelor.xingkong.SdkTestSupport.CITY;
import static com.belvelor.xingkong.SdkTestSupport.UNKNOWN_CITY;
import static com.belvelor.xingkong.SdkTestSupport.idle;
import static com.meizu.flyme.weather.plugin.HostSetup.assertOnScreen;
import static com.meizu.flyme.weather.plugin.HostSetup.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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


/**
 * What the SDK offers a caller through AppIntent: its city home and the 40-day forecast.
 */
@RunWith(RobolectricTestRunner.class)
public class AppIntentTest {

    private FortyPredictActivity open(int cityId) {
        Context context = RuntimeEnvironment.getApplication();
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
    public void fortyPredictShowsTheCitysDays() throws Exception {
        final FortyPredictActivity activity = open(CITY);
        final RecyclerView row2 = activity.findViewById(R.id.rank2_recyclerview);
        waitFor(() -> row2.getAdapter().getItemCount() > 0);
        // The grid is seven days a row; the detail panel shows the second day (Dec 16: 9°/1°).
        assertEquals(7, row2.getAdapter().getItemCount());
        assertEquals("9", ((TextView) activity.findViewById(R.id.tv1_delete_tem)).getText().toString());
        assertEquals("°/1°", ((TextView) activity.findViewById(R.id.tv_minTemp)).getText().toString());
    }

    @Test
    public void unknownCityLeavesTheGridEmpty() throws Exception {
        FortyPredictActivity activity = open(UNKNOWN_CITY);
        idle(1500);
        RecyclerView row1 = activity.findViewById(R.id.rank_recyclerview);
        assertEquals(0, row1.getAdapter().getItemCount());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv1_delete_tem)).getText().toString());
    }
}
