/*
 * Opens the unusual-weather list with the city id and name extras the home page passes. It waits
 * for the single row the server's answer produces for that city. It then checks the row's title
 * and that its advice section holds two entries, the first titled 出行.
 */
package com.meizu.flyme.weather.modules.warn.unusualWeather;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.plugin.HostSetup;

import flyme.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The unusual-weather page, opened as the home page's unusual item opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherUnusualActivityTest {

    /**
     * Kept in a field so tearDown can close the activity even when an assertion fails.
     */
    private ActivityController<WeatherUnusualActivity> mController;

    @After
    public void tearDown() {
        HostSetup.stop(mController);
    }

    @Test
    public void listsTheCitysUnusualWeatherWithItsAdvice() throws Exception {
        HostSetup.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherUnusualActivity.class)
                .putExtra("city_id", "101010100").putExtra("city_name", "北京");
        mController = Robolectric.buildActivity(WeatherUnusualActivity.class, intent).setup();
        RecyclerView list = mController.get().findViewById(R.id.warning_list);

        // Exactly one laid-out row is required. The list fills only after the answer arrives off
        // the main thread, so it is polled.
        HostSetup.waitFor(() -> list.getChildCount() == 1);
        TextView title = list.getChildAt(0).findViewById(R.id.unusual_title_text);
        assertEquals("强降雨", title.getText().toString());
        LinearLayout attentions = list.getChildAt(0).findViewById(R.id.attention_layout);
        // attention_layout holds one child view per advice entry, so the child count is the number
        // of entries.
        assertEquals(2, attentions.getChildCount());
        TextView first = attentions.getChildAt(0).findViewById(R.id.attention_title);
        assertEquals("出行", first.getText().toString());
    }
}
