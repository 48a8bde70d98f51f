package com.belvelor.xingkong.constants;

import static com.belvelor.xingkong.SdkTestSupport.CITY;
import static com.belvelor.xingkong.SdkTestSupport.SHANGHAI;
import static com.belvelor.xingkong.SdkTestSupport.UNKNOWN_CITY;
import static com.belvelor.xingkong.SdkTestSupport.idle;
import static com.meizu.flyme.weather.plugin.HostSetup.assertOnScreen;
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
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fortyPredictShowsTheCitysDays() throws Exception {
        final FortyPredictActivity activity = open(CITY);
        final RecyclerView row2 = activity.findViewById(R.id.rank2_recyclerview);
        waitFor(() -> row2.getAdapter().getItemCount() > 0);
        // The grid is seven days a row; the detail panel shows the second day (Dec 16: 9°/1°).
        assertEquals(7, row2.getAdapter().getItemCount());
        assertEquals("9", ((TextView) activity.findViewById(R.id.tv1_delete_tem)).getText().toString());
        assertEquals("°/1°", ((TextView) activity.findViewById(R.id.tv_minTemp)).getText().toString());
        assertDayIconBesideItsAqi(activity);
        assertDayIconBesideItsAqi(open(SHANGHAI));
    }

    /** The panel's day picture arrives as an icon beside its AQI text, with the grid right below. */
    private static void assertDayIconBesideItsAqi(FortyPredictActivity activity) throws Exception {
        ImageView icon = activity.findViewById(R.id.iv1_delete_aqi);
        TextView aqi = activity.findViewById(R.id.tv1_delete_aqi);
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable && aqi.getText().length() > 0);
        assertOnScreen(aqi);
        assertEquals(78, icon.getWidth());
        assertTrue(icon.getRight() <= aqi.getLeft());
        assertOnScreen(activity.findViewById(R.id.rank2_recyclerview));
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
