/*
 * Robolectric tests that open FortyDetailActivity for a city id and check its seven-row calendar
 * against two other views: the home page's forty card and the SDK's LaunchActivity. Before each
 * test, setUp starts StandInServer. Each test builds its activities on the main looper and uses
 * HostSetup.waitFor to poll until loading settles. assertFortyDays runs the whole chain for one
 * city: it measures and counts the rows, taps a day in row 2, tallies the marked cells, and then
 * compares those tallies with homeCard's view and the SDK home. homeCard is also used by the click
 * test, so both tests see the card built the same way.
 */
package com.meizu.flyme.weather.hf;

import static com.belvelor.xingkong.SdkTestSupport.CITY;
import static com.belvelor.xingkong.SdkTestSupport.SHANGHAI;
import static com.meizu.flyme.weather.plugin.HostSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.xingkong.constants.SkipActIntent;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.ui.launch.LaunchActivity;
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
import org.robolectric.android.controller.ActivityController;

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
        // Every test below loads city weather through the repository or the pages, so the server
        // is started before each one.
        StandInServer.start();
    }

    @Test
    public void showsEachCitysFortyDays() throws Exception {
        // Two cities with different expected highs show that the page follows the cityId extra and
        // not one fixed city.
        assertFortyDays(CITY, "北京", "9");
        assertFortyDays(SHANGHAI, "上海", "15");
    }

    /**
     * cityId goes into the intent extra, name names the NewCityItem that homeCard builds, and
     * todaysHigh is the text expected in row 1's panel. Row 1 is checked before row 2 is tapped,
     * because the tap moves the shown panel to row 2 and hides row 1's low.
     */
    private static void assertFortyDays(int cityId, String name, String todaysHigh) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FortyDetailActivity.class).putExtra("cityId", cityId);
        final FortyDetailActivity activity = Robolectric.buildActivity(FortyDetailActivity.class, intent).setup().get();
        final RecyclerView row1 = activity.findViewById(R.id.rank_recyclerview);
        // The rects below read as empty until row 1 has an adapter and a laid-out child with a
        // height, so the test waits for that first.
        waitFor(() -> row1.getAdapter() != null && row1.getChildCount() > 0 && row1.getChildAt(0).getHeight() > 0);
        // the calendar's first week shows whole on the first screen, right under the chart
        Rect week = new Rect();
        Rect chart = new Rect();
        activity.findViewById(R.id.weather_40).getGlobalVisibleRect(chart);
        // getGlobalVisibleRect returns false when nothing shows, and a visible height equal to the
        // row's height means no part of the week is clipped.
        assertTrue(row1.getGlobalVisibleRect(week) && week.height() == row1.getHeight() && week.top >= chart.bottom);
        // The days start yesterday: blank cells fill row 1 up to its weekday (Sunday first), then the 40 days.
        int days = 0;
        int[] rows = {R.id.rank_recyclerview, R.id.rank2_recyclerview, R.id.rank3_recyclerview, R.id.rank4_recyclerview,
                R.id.rank5_recyclerview, R.id.rank6_recyclerview, R.id.rank7_recyclerview};
        for (int row : rows) {
            days += ((RecyclerView) activity.findViewById(row)).getAdapter().getItemCount();
        }
        // getValue numbers Monday 1 to Sunday 7, and taking it modulo 7 makes Sunday 0. If
        // yesterday was a Wednesday (3), row 1 holds 3 blanks and 4 days, and the rows hold 43
        // items in all.
        int blanks = LocalDate.now().minusDays(1).getDayOfWeek().getValue() % 7;
        // Row 1 always holds a full week: its blanks plus the first days.
        assertEquals(7, row1.getAdapter().getItemCount());
        assertEquals(40 + blanks, days);
        assertEquals(todaysHigh, ((TextView) activity.findViewById(R.id.tv1_delete_tem)).getText().toString());

        // the first day of row 2 shows once the page scrolls to it, and a tap on it shows its detail
        View secondRowDay = ((RecyclerView) activity.findViewById(R.id.rank2_recyclerview)).getChildAt(0);
        assertTrue(secondRowDay != null && secondRowDay.getHeight() > 0);
        HostSetup.assertOnScreen(secondRowDay);
        // with its condition's icon, the picture the server serves, inside the day
        ImageView icon = secondRowDay.findViewById(R.id.iv_item_icon);
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
        HostSetup.assertOnScreen(icon);
        HostSetup.tap(secondRowDay);
        TextView date = activity.findViewById(R.id.tv2_delete_date);
        // Row 2 starts 7 - blanks days after yesterday. With 3 blanks, that is yesterday plus 4.
        LocalDate first = LocalDate.now().minusDays(1).plusDays(7 - blanks);
        assertTrue(date.isShown() && date.getHeight() > 0);
        // The shown text is the failure message, and only the start is compared because the date
        // text may go on after the day.
        assertTrue(date.getText().toString(), date.getText().toString().startsWith(first.getMonthValue() + "月" + first.getDayOfMonth() + "日"));
        // its high and low show side by side in row 2's panel; row 1's low went with row 1's panel
        TextView high = activity.findViewById(R.id.tv2_delete_tem);
        TextView low = activity.findViewById(R.id.tv_minTemp2);
        HostSetup.assertOnScreen(high);
        HostSetup.assertOnScreen(low);
        // The high carries a space before its degree sign and the low does not, and either may be
        // negative, as in "9 °/-2°".
        assertTrue(high.getText() + " " + low.getText(), (high.getText() + " " + low.getText()).matches("-?\\d+ °/-?\\d+°"));
        Rect panel = new Rect();
        Rect highShown = new Rect();
        Rect lowShown = new Rect();
        activity.findViewById(R.id.ll_delete2).getGlobalVisibleRect(panel);
        high.getGlobalVisibleRect(highShown);
        low.getGlobalVisibleRect(lowShown);
        // Both values sit inside row 2's panel on one line, with the high ending at or before the
        // point where the low starts.
        assertTrue(panel.contains(highShown) && panel.contains(lowShown) && highShown.top == lowShown.top && highShown.right <= lowShown.left);
        assertFalse(activity.findViewById(R.id.tv_minTemp).isShown());

        // the days marked rainy, warming and cooling, as their cells show them: their counts and
        // the first of each
        String[] marks = {"降水", "升温", "降温"};
        int[] counts = new int[3];
        String[] firsts = new String[3];
        LocalDate day = LocalDate.now().minusDays(1);
        for (int row : rows) {
            RecyclerView cells = activity.findViewById(row);
            for (int i = 0; i < cells.getAdapter().getItemCount(); i++) {
                // A holder is created and bound for each position, so every cell is read,
                // including rows the RecyclerView has not laid out. Blank cells hide layout_item,
                // so day advances only over real days.
                RecyclerView.ViewHolder cell = cells.getAdapter().createViewHolder(cells, cells.getAdapter().getItemViewType(i));
                cells.getAdapter().bindViewHolder(cell, i);
                if (cell.itemView.findViewById(R.id.layout_item).getVisibility() == View.VISIBLE) {
                    String shown = shownText(cell.itemView);
                    for (int m = 0; m < 3; m++) {
                        if (shown.contains(marks[m])) {
                            counts[m]++;
                            // Only the first date per mark is kept, formatted as MM-dd, for
                            // example "03-07".
                            firsts[m] = firsts[m] == null ? day.format(DateTimeFormatter.ofPattern("MM-dd")) : firsts[m];
                        }
                    }
                    day = day.plusDays(1);
                }
            }
        }
        // Forty visible days starting yesterday leave day at yesterday plus 40, which is today
        // plus 39. Any other count of visible cells fails here.
        assertEquals(LocalDate.now().plusDays(39), day);
        // the home card counts the same days and names the first of each
        View card = homeCard(cityId, name);
        int[][] views = {{com.meizu.flyme.weather.R.id.rain_count_text_view, com.meizu.flyme.weather.R.id.rain_date_text_view},
                {com.meizu.flyme.weather.R.id.rise_temp_count_text_view, com.meizu.flyme.weather.R.id.rise_temp_date_text_view},
                {com.meizu.flyme.weather.R.id.drop_temp_count_text_view, com.meizu.flyme.weather.R.id.drop_temp_date_text_view}};
        for (int m = 0; m < 3; m++) {
            // marks[m] names the failing mark. Each side is "count first-date", built from the
            // tallies and from the card's count and date texts.
            assertEquals(marks[m], counts[m] + " " + firsts[m], text(card, views[m][0]) + " " + text(card, views[m][1]));
        }
        // and so does the SDK's city home (its cooling count before its warming one)
        View sdkHome = Robolectric.buildActivity(LaunchActivity.class, SkipActIntent.getLaunchActivity(activity, cityId))
                .setup().get().getWindow().getDecorView();
        // LaunchActivity fills the rain number later, so the test waits until the view exists and
        // its text is not empty.
        waitFor(() -> sdkHome.findViewById(R.id.tv_forty_rain_number) != null && !text(sdkHome, R.id.tv_forty_rain_number).isEmpty());
        // tv_forty_tem_number is compared with the cooling tally, counts[2], and not with the
        // warming one.
        assertEquals(counts[0] + " " + counts[2], text(sdkHome, R.id.tv_forty_rain_number) + " " + text(sdkHome, R.id.tv_forty_tem_number));
    }

    @Test
    public void rotatedPageShowsOneFortyDayPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FortyDetailActivity.class).putExtra("cityId", CITY);
        ActivityController<FortyDetailActivity> page = Robolectric.buildActivity(FortyDetailActivity.class, intent).setup();
        // recreate runs the destroy-and-create cycle of a rotation, and idle lets any pending
        // fragment work finish. A second copy of the page in the container would make the count 2.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = page.get().findViewById(com.meizu.flyme.weather.R.id.fragment_container);
        assertEquals(1, container.getChildCount());
    }

    /** The texts that the view shows. */
    private static String shownText(View view) {
        // Views that are invisible or gone add nothing, so a hidden mark never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup skips the loop and yields an empty
        // string. The space after each child keeps neighbouring texts apart.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(shownText(((ViewGroup) view).getChildAt(i))).append(' ');
        }
        return texts.toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void homeCardOpensTheCitysFortyDays() {
        View card = homeCard(CITY, "北京");
        card.performClick();
        // The card's context is the plain Activity that homeCard built, so that activity's shadow
        // records the started intent.
        Intent next = shadowOf((Activity) card.getContext()).getNextStartedActivity();
        assertEquals(FortyDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check.
        assertEquals(CITY, next.getIntExtra("cityId", 0));
    }

    /** The city's 40-day card as the home page shows it, from the city's weather answer. */
    private static View homeCard(int cityId, String name) {
        // A bare Activity is enough to host the card, so the home page itself is never started.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NewCityItem city = new NewCityItem();
        city.setCityId(String.valueOf(cityId));
        city.setCityName(name);
        WeatherInfoAdapter adapter = new WeatherInfoAdapter();
        // The adapter has a binder only for FortyData, which is why only FortyData items are given
        // to it below.
        adapter.register(ViewBinderForForty.FortyData.class, new ViewBinderForForty());
        // blockingFirst waits for the first list the repository emits. If several FortyData items
        // came back, the last one would replace the earlier ones.
        for (Object item : WeatherInfoRepository.getInstance().getWeatherDataServer(home, city).blockingFirst()) {
            if (item instanceof ViewBinderForForty.FortyData) {
                adapter.setItems(Collections.singletonList(item));
            }
        }
        RecyclerView cards = new RecyclerView(home);
        cards.setLayoutManager(new LinearLayoutManager(home));
        cards.setAdapter(adapter);
        home.setContentView(cards);
        // Idling runs layout so that the card exists as child 0. With no FortyData item there is
        // no child, and the method returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return cards.getChildAt(0);
    }
}
