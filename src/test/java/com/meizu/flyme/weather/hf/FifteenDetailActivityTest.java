/*
 * Opens 15-day screens for cities given as SDK test constants and checks what they show. open
 * builds the host's FifteenDetailActivity from city id, name and position extras. assertToday
 * waits until the day strip holds 16 entries and idles briefly. It then checks the day at position
 * 1 and the matching pager card, and which views lie on screen. The SDK's own screen is checked
 * the same way for the city id stored in SharedPreferencesUtil. assertDrawsInside records the
 * bounds the sun view draws. The error cases expect the server error toast and an empty day strip.
 */
package com.meizu.flyme.weather.hf;

import static com.belvelor.xingkong.SdkTestSupport.CITY;
import static com.belvelor.xingkong.SdkTestSupport.MALFORMED_CITY;
import static com.belvelor.xingkong.SdkTestSupport.SHANGHAI;
import static com.belvelor.xingkong.SdkTestSupport.UNKNOWN_CITY;
import static com.belvelor.xingkong.SdkTestSupport.idle;
import static com.meizu.flyme.weather.plugin.HostSetup.assertOnScreen;
import static com.meizu.flyme.weather.plugin.HostSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.SharedPreferencesUtil;
import com.belvelor.xingkong.utils.ToastUtil;
import com.meizu.flyme.weather.plugin.HostSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;


/**
 * The home page's fifteen entry: the SDK's 15-day screen for a city.
 */
@RunWith(RobolectricTestRunner.class)
public class FifteenDetailActivityTest {

    private FifteenDetailActivity open(int cityId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FifteenDetailActivity.class)
                .putExtra("cityId", cityId).putExtra("cityName", name).putExtra("position", 1);
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(FifteenDetailActivity.class, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void showsEachCitysFifteenDaysFromToday() throws Exception {
        assertToday(CITY, "北京", "8°", "-1°", "多云");
        assertToday(SHANGHAI, "上海", "14°", "5°", "阴");
    }

    /**
     * Day 1 (today, by the device's clock) is selected: its card shows its high and low and
     * conditions; the selected day, the card's temperatures and air quality, and (scrolled to) the
     * 40-day section show on screen, and the back arrow closes the page.
     */
    private void assertToday(int cityId, String name, String high, String low, String condition) throws Exception {
        final FifteenDetailActivity activity = open(cityId, name);
        final RecyclerView days = activity.findViewById(R.id.fifteen_top_recyclerview);
        // Sixteen entries hold one day before today and fifteen from today; position 1 is read as
        // today below.
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 16);
        // A short idle after loading lets the lists lay out the holders that are looked up by
        // position below.
        idle(100);
        RecyclerView.ViewHolder today = days.findViewHolderForAdapterPosition(1);
        assertEquals("今天", ((TextView) today.itemView.findViewById(R.id.timeString)).getText().toString());
        // The date label must match the JVM's current date as a two-digit month, slash and
        // two-digit day.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd")),
                ((TextView) today.itemView.findViewById(R.id.date)).getText().toString());
        RecyclerView pages = activity.findViewById(R.id.pager);
        // Pager position 1 pairs with day position 1, so this card holds today's high, low and
        // conditions.
        RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(1);
        assertEquals(high, ((TextView) page.itemView.findViewById(R.id.day_condition_temp)).getText().toString());
        assertEquals(low, ((TextView) page.itemView.findViewById(R.id.night_condition_temp)).getText().toString());
        assertEquals(condition, ((TextView) page.itemView.findViewById(R.id.day_condition_text)).getText().toString());

        assertEquals(name, ((TextView) activity.findViewById(R.id.scenic_name)).getText().toString());
        assertOnScreen(today.itemView.findViewById(R.id.arrow));
        assertOnScreen(page.itemView.findViewById(R.id.day_condition_temp));
        assertOnScreen(page.itemView.findViewById(R.id.night_condition_temp));
        // The card's status list must have the air quality tile as its first child.
        View air = ((RecyclerView) page.itemView.findViewById(R.id.weather_status_rc)).getChildAt(0);
        assertEquals("空气质量", ((TextView) air.findViewById(R.id.weather_status)).getText().toString());
        assertOnScreen(air);
        assertDrawsInside(page.itemView.findViewById(R.id.sun_view));
        assertOnScreen(activity.findViewById(R.id.forty_hint));
        HostSetup.tap(activity.findViewById(R.id.back_btn));
        assertTrue(activity.isFinishing());
    }

    /**
     * The SDK's own 15-day screen, for the city it has stored: its days from yesterday, the first
     * selected, its card on screen, and its back arrow.
     */
    @Test
    public void sdksOwnFifteenDaysShowTheStoredCitysDays() throws Exception {
        // The SDK screen takes its city from this stored id; its intent carries only the name.
        SharedPreferencesUtil.setCityId(RuntimeEnvironment.getApplication(), SHANGHAI);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.belvelor.xingkong.ui.activity.FifteenDetailActivity.class)
                .putExtra("cityName", "上海");
        final Activity activity = Robolectric.buildActivity(com.belvelor.xingkong.ui.activity.FifteenDetailActivity.class, intent).setup().get();
        final RecyclerView days = activity.findViewById(R.id.fifteen_top_recyclerview);
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 16);
        idle(100);
        assertEquals("上海", ((TextView) activity.findViewById(R.id.Nav_title)).getText().toString());
        // On this screen position 0 is yesterday and is the selected day, so its arrow is shown.
        View yesterday = days.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("昨天", ((TextView) yesterday.findViewById(R.id.timeString)).getText().toString());
        assertOnScreen(yesterday.findViewById(R.id.arrow));
        View page = ((RecyclerView) activity.findViewById(R.id.pager)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("11°", ((TextView) page.findViewById(R.id.day_condition_temp)).getText().toString());
        assertOnScreen(page.findViewById(R.id.day_condition_temp));
        assertDrawsInside(page.findViewById(R.id.sun_view));
        // the pressure tile shows the day's pressure, rated by it; the first hour its wind force
        View pressure = ((RecyclerView) page.findViewById(R.id.weather_status_rc)).findViewHolderForAdapterPosition(4).itemView;
        assertEquals("1020", ((TextView) pressure.findViewById(R.id.weather_count)).getText().toString());
        assertEquals("气压正常", ((TextView) pressure.findViewById(R.id.weather_unit)).getText().toString());
        // The wind force is read from the first entry of the card's hourly list.
        View firstHour = ((RecyclerView) page.findViewById(R.id.ll_15day_txt)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1级", ((TextView) firstHour.findViewById(R.id.tv_wind)).getText().toString());
        HostSetup.tap(activity.findViewById(R.id.back_btn));
        assertTrue(activity.isFinishing());
    }

    /** The sun arc's upper half and the sun icon, as the view draws them, lie inside the view. */
    private static void assertDrawsInside(View view) {
        final List<RectF> drawn = new ArrayList<>();
        // The canvas is backed by a bitmap the size of the view, so a view with zero width or
        // height fails here. It records bounds in place of drawing, for arcs and for bitmaps drawn
        // at a point. Each arc keeps only its upper half, from the oval's top to its centre: an
        // oval of 0,0,300,300 records 0,0,300,150.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                drawn.add(new RectF(oval.left, oval.top, oval.right, oval.centerY()));
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add(new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight()));
            }
        });
        // With nothing recorded the loop below would pass vacuously, so at least one shape is
        // required.
        assertFalse(drawn.isEmpty());
        for (RectF shape : drawn) {
            // Every recorded shape must lie within the view's width and height, with no negative
            // edge.
            assertTrue(shape + " inside " + view.getWidth() + "x" + view.getHeight(), shape.left >= 0 && shape.top >= 0
                    && shape.right <= view.getWidth() && shape.bottom <= view.getHeight());
        }
    }

    @Test
    public void unknownOrMalformedCityShowsTheErrorAndNoDays() throws Exception {
        // Each case resets the toast record, so the wait below sees only that activity's toast.
        for (int cityId : new int[]{UNKNOWN_CITY, MALFORMED_CITY}) {
            ShadowToast.reset();
            FifteenDetailActivity activity = open(cityId, "北京");
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("服务器数据异常", ShadowToast.getTextOfLatestToast());
            RecyclerView days = activity.findViewById(R.id.fifteen_top_recyclerview);
            // The strip's adapter must be set even on error and hold no items.
            assertEquals(0, days.getAdapter().getItemCount());
        }
        // the message shows the same when a worker thread gives it, and that thread goes on
        ShadowToast.reset();
        // ToastUtil is called from a thread other than the main one. The join, limited to 2 s, and
        // the isAlive check show that the call returns and does not block that thread. The same
        // toast must still appear.
        Thread worker = new Thread(() -> ToastUtil.showToast("服务器数据异常"));
        worker.start();
        worker.join(2000);
        assertFalse(worker.isAlive());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务器数据异常", ShadowToast.getTextOfLatestToast());
    }
}
