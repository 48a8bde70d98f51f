package com.belvelor.xingkong.constants;

import static com.belvelor.xingkong.SdkTestSupport.CITY;
import static com.meizu.flyme.weather.plugin.HostSetup.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.ui.launch.LaunchActivity;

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
    public void launchShowsTheCitysCurrentWeatherAndDays() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class,
                SkipActIntent.getLaunchActivity(context, CITY)).setup().get();
        waitFor(() -> activity.findViewById(R.id.home_city) != null
                && "北京".contentEquals(((TextView) activity.findViewById(R.id.home_city)).getText()));
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_temp)).getText().toString());
        assertEquals("5°", ((TextView) activity.findViewById(R.id.tv_maxTemp)).getText().toString());
        assertEquals("-4°", ((TextView) activity.findViewById(R.id.tv_minTemp)).getText().toString());
        final RecyclerView daily = activity.findViewById(R.id.daily_recyclerview);
        waitFor(() -> daily.getAdapter().getItemCount() == 15);
    }
}
