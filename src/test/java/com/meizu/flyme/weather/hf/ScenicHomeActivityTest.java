package com.meizu.flyme.weather.hf;

import static com.belvelor.xingkong.SdkTestSupport.CITY;
import static com.belvelor.xingkong.SdkTestSupport.SHANGHAI;
import static com.meizu.flyme.weather.plugin.HostSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvelor.xingkong.myweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Scenic-spot weather: a city's spot, the spots nearby, and switching to another spot.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenicHomeActivityTest {

    private static Intent intent(Class<?> activity, int cityId) {
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("cityId", cityId);
    }

    private static ScenicHomeActivity openHome(int id) throws Exception {
        final ScenicHomeActivity activity = Robolectric.buildActivity(ScenicHomeActivity.class,
                intent(ScenicHomeActivity.class, id)).setup().get();
        final TextView name = activity.findViewById(R.id.scenic_location);
        waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsEachCitysSpotWeather() throws Exception {
        assertSpot(CITY, "故宫博物院", "3°", "晴");
        assertSpot(SHANGHAI, "外滩", "9°", "多云");
    }

    private static void assertSpot(int cityId, String spot, String temp, String condition) throws Exception {
        ScenicHomeActivity activity = openHome(cityId);
        assertEquals(spot, ((TextView) activity.findViewById(R.id.scenic_location)).getText().toString());
        assertEquals(temp, ((TextView) activity.findViewById(R.id.ri_temp)).getText().toString());
        assertEquals(condition, ((TextView) activity.findViewById(R.id.ri_condition)).getText().toString());
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.rc_daily)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rc_nearly)).getAdapter().getItemCount());
    }

    @Test
    public void nearbyListsBothSpots() throws Exception {
        ScenicNearlyActivity activity = Robolectric.buildActivity(ScenicNearlyActivity.class,
                intent(ScenicNearlyActivity.class, CITY)).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void switchingToAnotherSpotShowsItsWeather() throws Exception {
        ScenicSwitchActivity activity = Robolectric.buildActivity(ScenicSwitchActivity.class,
                intent(ScenicSwitchActivity.class, CITY)).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScenicHomeActivity.class.getName(), next.getComponent().getClassName());
        ScenicHomeActivity home = openHome(next.getIntExtra("cityId", 0));
        assertEquals("颐和园", ((TextView) home.findViewById(R.id.scenic_location)).getText().toString());
    }
}
