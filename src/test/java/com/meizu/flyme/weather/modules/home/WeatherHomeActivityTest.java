package com.meizu.flyme.weather.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.flyme.media.news.lite.NewsFullAdapter;
import com.meizu.flyme.media.news.lite.NewsFullArticleBean;
import com.meizu.flyme.media.news.lite.NewsFullMoreListActivity;
import com.meizu.flyme.media.news.lite.NewsLiteDetailActivity;
import com.meizu.flyme.media.news.widget.NewsRecyclerView;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.CityManager;
import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;
import com.meizu.flyme.weather.modules.city.CityManagementActivity;
import com.meizu.flyme.weather.hf.ScenicHomeActivity;
import com.meizu.flyme.weather.modules.home.page.WeatherInfoFragment;
import com.meizu.flyme.weather.modules.home.page.view.WeatherInfoAdapter;
import com.meizu.flyme.weather.modules.home.page.view.fifteen.ViewBinderForFifteen;
import com.meizu.flyme.weather.modules.home.page.view.forecast.bean.ArticleEntityBean;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.home.page.view.suggest.bean.SuggestList;
import com.meizu.flyme.weather.modules.warn.unusualWeather.WeatherUnusualActivity;
import com.meizu.flyme.weather.modules.splashAd.SplashAdActivity;
import com.meizu.flyme.weather.modules.warn.WeatherWarningActivity;
import com.meizu.flyme.weather.plugin.HostSetup;
import com.meizu.flyme.weather.widget.RefreshLayoutWrapper;
import com.meizu.ptrpullrefreshlayout.PtrFrameLayout;
import com.meizu.ptrpullrefreshlayout.PtrUIHandler;
import com.meizu.ptrpullrefreshlayout.indicator.PtrIndicator;

import flyme.support.v7.widget.RecyclerView;

import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.host.HostProvider;

/**
 * The home page: a page per saved city, each showing that city's weather from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherHomeActivityTest {

    private ActivityController<WeatherHomeActivity> mController;

    @Before
    public void setUp() throws Exception {
        // CityManager keeps its city list for the whole process, past the database of another
        // test class: the pages show only this test's cities
        HostSetup.removeCities(HostSetup.startAllowed());
    }

    @After
    public void tearDown() {
        HostSetup.stop(mController);
        // the saved cities go, so the next test starts with its own
        CityManager.getInstance().closeAutoLocationSwitch(RuntimeEnvironment.getApplication());
        HostSetup.removeCities(RuntimeEnvironment.getApplication());
        System.clearProperty(HostProvider.LOCATION_PROPERTY);
    }

    @Test
    public void showsEachCityOnItsOwnPageAndRefreshesOnPull() throws Exception {
        addCity("101010100", "北京");
        addCity("101020100", "上海");
        WeatherHomeActivity activity = start();

        ViewPager pager = activity.findViewById(R.id.viewPager);
        TextView cityName = activity.findViewById(R.id.city_name);
        HostSetup.waitFor(() -> mainCard(pager, 0) != null);
        assertEquals("北京", cityName.getText().toString());
        assertMainCard(pager, 0, "3", "晴");

        // a swipe to the left moves to the second city
        swipeLeft(pager);
        HostSetup.waitFor(() -> pager.getCurrentItem() == 1 && mainCard(pager, 1) != null);
        assertEquals("上海", cityName.getText().toString());
        assertMainCard(pager, 1, "9", "多云");

        // pulling down asks the server again and binds its fresh answer; in night mode, since
        // set, the temperature drops the day's gradient for plain white
        assertTrue(((TextView) mainCard(pager, 1).findViewById(R.id.temp)).getPaint().getShader() != null);
        Settings.Global.putInt(activity.getContentResolver(), "flymelab_flyme_night_mode", 1);
        Object before = mainBean(pager, 1);
        pullDown(page(pager, 1).findViewById(R.id.swipeRefreshLayout));
        HostSetup.waitFor(() -> mainBean(pager, 1) != before);
        assertMainCard(pager, 1, "9", "多云");
        assertNull(((TextView) mainCard(pager, 1).findViewById(R.id.temp)).getPaint().getShader());
    }

    @Test
    public void scenicEntranceOpensTheCitysScenicPageAndAWarningTheWarningPage() throws Exception {
        addCity("101010100", "北京");
        addCity("101020100", "上海");
        WeatherHomeActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        HostSetup.waitFor(() -> mainCard(pager, 0) != null);
        // 北京's row holds its warning, then its scenic entrance
        HostSetup.tap(((RecyclerView) mainCard(pager, 0).findViewById(R.id.warn_info_list)).getChildAt(0));
        assertEquals(WeatherWarningActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // a finger on the entrance row, right of its pill, opens the scenic page too
        View entrance = (View) mainCard(pager, 0).findViewById(R.id.scene_item_layout).getParent();
        HostSetup.assertOnScreen(entrance);
        assertTrue(entrance.findViewById(R.id.scene_item_layout).getRight() < entrance.getWidth() / 2);
        HostSetup.tap(entrance);
        assertScenicPage(activity, 101010100);

        // 上海's page (the first test swipes to it)
        pager.setCurrentItem(1, false);
        HostSetup.waitFor(() -> mainCard(pager, 1) != null);
        // the entrance drops a tap that follows another within a second, as a double tap
        Thread.sleep(1100);
        HostSetup.tap(mainCard(pager, 1).findViewById(R.id.scene_entrance_text));
        assertScenicPage(activity, 101020100);
    }

    private static void assertScenicPage(WeatherHomeActivity activity, int cityId) {
        Intent next = nextStarted(activity);
        assertEquals(ScenicHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cityId, next.getIntExtra("cityId", 0));
        assertNull(nextStarted(activity));
    }

    /** The next screen the page started, past the splash ad that its start may show. */
    private static Intent nextStarted(WeatherHomeActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        boolean splash = next != null && next.getComponent() != null && SplashAdActivity.class.getName().equals(next.getComponent().getClassName());
        return splash ? shadowOf(activity).getNextStartedActivity() : next;
    }

    @Test
    public void fifteenDayCardShowsFifteenDaysOverItsChart() throws Exception {
        addCity("101010100", "北京");
        ViewPager pager = start().findViewById(R.id.viewPager);
        HostSetup.waitFor(() -> mainCard(pager, 0) != null);
        View card = card(list(pager, 0), ViewBinderForFifteen.FifteenData.class);
        RecyclerView days = card.findViewById(R.id.recycler_view);
        View chart = card.findViewById(R.id.line_chart_view);
        // five of the served fifteen days share the screen's width, the chart spans all fifteen
        assertEquals(days.getWidth(), days.getChildAt(4).getRight());
        assertEquals(15 * days.getChildAt(0).getWidth(), chart.getWidth());
        assertTrue(chart.getHeight() > 0 && chart.getBottom() <= days.getTop());
        // scrolled to its end, the card shows the fifteenth day, thirteen days from today
        days.scrollToPosition(14);
        shadowOf(Looper.getMainLooper()).idle();
        TextView last = days.getChildAt(days.getChildCount() - 1).findViewById(R.id.date_text_view);
        assertEquals(LocalDate.now().plusDays(13).toString(), last.getText().toString());
    }

    @Test
    public void suggestionCardsTitleEachIndexByItsNameOverItsLevel() throws Exception {
        addCity("101010100", "北京");
        ViewPager pager = start().findViewById(R.id.viewPager);
        HostSetup.waitFor(() -> mainCard(pager, 0) != null);
        RecyclerView cells = card(list(pager, 0), SuggestList.class).findViewById(R.id.suggest_list);
        // the served indexes of 北京: 穿衣 (较冷) and 紫外线 (弱)
        String[][] shown = {{"穿衣", "较冷"}, {"紫外线", "弱"}};
        for (int i = 0; i < shown.length; i++) {
            View cell = cells.getChildAt(i);
            assertEquals(shown[i][0], ((TextView) cell.findViewById(R.id.suggest_item_title_text)).getText().toString());
            assertEquals(shown[i][1], ((TextView) cell.findViewById(R.id.suggest_item_text)).getText().toString());
        }
    }

    @Test
    public void unknownCityShowsNoWeather() throws Exception {
        addCity("999999999", "无名");
        WeatherHomeActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        HostSetup.waitFor(() -> page(pager, 0) != null);
        RefreshLayoutWrapper refresh = page(pager, 0).findViewById(R.id.swipeRefreshLayout);
        final int[] refreshes = new int[2];
        refresh.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                refreshes[0]++;
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                refreshes[1]++;
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
            }
        });
        // the page asks the server, which does not know the city: the refresh ends and the page stays empty
        HostSetup.waitFor(() -> refreshes[1] > 0);
        assertEquals(1, refreshes[0]);
        assertEquals(0, list(pager, 0).getAdapter().getItemCount());
    }

    @Test
    public void newsScrollToTheirEndLoadMoreAndOpenAnArticle() throws Exception {
        addCity("101010100", "北京");
        addCity("101020100", "上海");
        WeatherHomeActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        HostSetup.waitFor(() -> mainCard(pager, 0) != null);
        tapForecastCard(activity, list(pager, 0));

        // the page scrolls down to its news card, and the card through its news to their end,
        // where each scroll loads the next page
        RecyclerView list = list(pager, 0);
        Set<String> shown = scrollNewsToTheirEnd(list);
        // each kind of news item shows its views: the local news, then the news card's pages,
        // the second and third loaded on scrolling to the card's end (three images, image right,
        // small videos; video right with its play count, duration and hot video, video below;
        // image left, text only)
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("本地资讯 1", "本地资讯 5",
                "Cold front brings rain to the south", "news_lite_list_item_image_2",
                "City parks open late for the lantern festival", "news_lite_list_item_image_0",
                "Kites over the river", "1.6万", "news_lite_smv_image",
                "High-speed line adds weekend trains", "news_lite_list_item_text_play_count", "01:35",
                "More from the rail line", "Farmers prepare for an early spring", "01:02:05",
                "Ferry service resumes after the storm", "Libraries extend winter hours")));

        // tapping a news item's title opens its article
        NewsRecyclerView news = list.findViewById(R.id.news_recycle_view);
        View item = null;
        for (int i = 0; i < news.getChildCount(); i++) {
            TextView title = news.getChildAt(i).findViewById(R.id.news_lite_list_item_text_title);
            if (title != null && "Ferry service resumes after the storm".contentEquals(title.getText())) {
                item = title;
            }
        }
        HostSetup.tap(item);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsLiteDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://news.example/article/1007.html", intent.getData().getQueryParameter("openUrl"));

        openMoreNews(activity, list);

        // the second city's page opens its forecast and loads its own news the same way
        pager.setCurrentItem(1, false);
        HostSetup.waitFor(() -> mainCard(pager, 1) != null);
        tapForecastCard(activity, list(pager, 1));
        scrollNewsToTheirEnd(list(pager, 1));
        openMoreNews(activity, list(pager, 1));
    }

    /** Under its news, the card's "more" button opens the list of the city's news with its pictures. */
    private static void openMoreNews(WeatherHomeActivity activity, RecyclerView list) throws Exception {
        TextView more = list.findViewById(R.id.btn_more);
        HostSetup.assertOnScreen(more);
        assertEquals("More news", more.getText().toString());
        HostSetup.tap(more);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsFullMoreListActivity.class.getName(), intent.getComponent().getClassName());
        NewsFullMoreListActivity page = Robolectric.buildActivity(NewsFullMoreListActivity.class, intent).setup().get();
        NewsRecyclerView news = page.findViewById(R.id.news_recycle_view);
        HostSetup.waitFor(() -> news.getChildCount() > 0);
        TextView title = news.getChildAt(0).findViewById(R.id.news_lite_list_item_text_title);
        assertEquals("Cold front brings rain to the south", title.getText().toString());
        HostSetup.assertOnScreen(title);
        ImageView picture = news.getChildAt(0).findViewById(R.id.news_lite_list_item_image_0);
        HostSetup.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        HostSetup.assertOnScreen(picture);
    }

    /**
     * Scrolls the page to its forecast card, which shows its title and tag over its picture, and
     * taps the card: it opens its article (without the news reader, the reader's store page with
     * the article's link).
     */
    private static void tapForecastCard(WeatherHomeActivity activity, RecyclerView list) throws Exception {
        // the forecast comes with the page's answer from the server
        WeatherInfoAdapter adapter = (WeatherInfoAdapter) list.getAdapter();
        HostSetup.waitFor(() -> adapter.getItems().stream().anyMatch(ArticleEntityBean.class::isInstance));
        View card = card(list, ArticleEntityBean.class);
        TextView title = card.findViewById(R.id.title);
        assertEquals("今日天气预报", title.getText().toString());
        HostSetup.assertOnScreen(title);
        TextView subtitle = card.findViewById(R.id.subtitle);
        assertEquals("Today's forecast", subtitle.getText().toString());
        HostSetup.assertOnScreen(subtitle);
        // the picture the server serves for the article, cropped to the card (the test's graphics
        // keep its size, not its pixels, through the crop), in the small loading image's place
        ImageView picture = card.findViewById(R.id.forecast_bg);
        HostSetup.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == picture.getWidth()
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight() == picture.getHeight());
        HostSetup.assertOnScreen(card);
        HostSetup.tap(card);
        Uri article = Uri.parse(nextStarted(activity).getData().getQueryParameter("dplink"));
        assertEquals("/article", article.getPath());
        assertEquals("今日天气预报", article.getQueryParameter("articleTitle"));
        assertEquals("5001", article.getQueryParameter("articleId"));
    }

    /**
     * Scrolls the page's news to their end: each page of news loads once, so no item repeats, and
     * the newest read as published minutes or hours ago.
     */
    private static Set<String> scrollNewsToTheirEnd(RecyclerView list) throws Exception {
        Set<String> shown = new HashSet<>();
        HostSetup.waitFor(() -> scrollDown(list, shown).contains("Cold front brings rain to the south"));
        HostSetup.waitFor(() -> scrollDown(list, shown).contains("Libraries extend winter hours"));
        List<String> titles = new ArrayList<>();
        for (NewsFullArticleBean article : ((NewsFullAdapter) list.<NewsRecyclerView>findViewById(R.id.news_recycle_view).getAdapter()).getData()) {
            if (!article.getTitle().isEmpty()) {
                titles.add(article.getTitle());
            }
        }
        assertEquals(titles.toString(), new HashSet<>(titles).size(), titles.size());
        assertTrue(shown.toString(), shown.stream().filter(s -> s.matches("\\d+ (minute|hour)s? ago")).count() >= 2);
        return shown;
    }

    @Test
    public void hotCityAndHotSpotAddedFromTheSearchGridEachShowTheirOwnWeather() throws Exception {
        // a user who turned automatic locating off opens the city search and taps two of its hot cells
        LocationCacheSP.setAutoLocationSwitch(RuntimeEnvironment.getApplication(), LocationCacheSP.SWITCH_CLOSE);
        ActivityController<CityManagementActivity> manager = Robolectric.buildActivity(CityManagementActivity.class).setup();
        manager.get().findViewById(R.id.add_city_btn).performClick();
        String[] names = {"广州", "泰山风景区"};
        for (int n = 0; n < names.length; n++) {
            String name = names[n];
            int added = n + 1;
            HostSetup.waitFor(() -> gridCell(manager.get().findViewById(R.id.hot_city_list), name) != null);
            gridCell(manager.get().findViewById(R.id.hot_city_list), name).performClick();
            HostSetup.waitFor(() -> CityManager.getInstance().getCityList(RuntimeEnvironment.getApplication()).blockingFirst().size() == added);
        }
        // the manager closes; its adds' notices reach no home page yet
        manager.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        WeatherHomeActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        TextView cityName = activity.findViewById(R.id.city_name);
        HostSetup.waitFor(() -> mainCard(pager, 0) != null);
        assertEquals("广州", cityName.getText().toString());
        assertMainCard(pager, 0, "19", "多云");
        swipeLeft(pager);
        HostSetup.waitFor(() -> mainCard(pager, 1) != null && "泰山风景区".contentEquals(cityName.getText()));
        assertMainCard(pager, 1, "-4", "晴");
    }

    /** The cell of the search grid that shows the name, once the grid shows it. */
    private static View gridCell(RecyclerView grid, String name) {
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            TextView text = grid.getChildAt(i).findViewById(R.id.hot_city_name);
            if (text != null && name.contentEquals(text.getText())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void beijingOffersItsUnusualWeatherAndTheEntryOpensIt() throws Exception {
        addCity("101010100", "北京");
        WeatherHomeActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        HostSetup.waitFor(() -> mainCard(pager, 0) != null);
        // under the gale and rainstorm warnings that its warning page lists, the main card offers
        // the city's unusual weather
        RecyclerView warns = mainCard(pager, 0).findViewById(R.id.warn_info_list);
        String[] rows = {"大风预警", "暴雨预警", "强降雨"};
        View entry = warns.getChildAt(2);
        // the warnings' rows and the unusual weather's each hold their icon and text side by side
        for (int i = 0; i < rows.length; i++) {
            View row = warns.getChildAt(i).findViewById(R.id.warn_item_layout);
            View icon = row.findViewById(R.id.warn_item_img);
            TextView text = row.findViewById(R.id.warn_item_text);
            assertEquals(rows[i], text.getText().toString());
            HostSetup.assertOnScreen(icon);
            HostSetup.assertOnScreen(text);
            assertTrue(icon.getRight() <= text.getLeft());
        }
        // the list takes the tap on the entry (an item click) and opens the unusual weather
        HostSetup.tap(entry);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeatherUnusualActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101010100", intent.getStringExtra("city_id"));
    }

    /** Scrolls the page and its news card on, once the card stopped; adds what they show to shown. */
    private static Set<String> scrollDown(RecyclerView list, Set<String> shown) {
        list.scrollBy(0, 300);
        NewsRecyclerView news = list.findViewById(R.id.news_recycle_view);
        if (news != null && news.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            news.smoothScrollBy(0, 300);
        }
        collectShown(list, shown);
        return shown;
    }

    /** The texts and the ids of the views that the list shows now. */
    private static void collectShown(View view, Set<String> shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() > 0) {
            shown.add(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            shown.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShown(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    @Test
    public void locatedRainyCityShowsTheMinuteRainTimes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty(HostProvider.LOCATION_PROPERTY, "31.23,121.47,中国,上海,上海,黄浦区,南京东路");
        // locating is turned on as the city manager's switch does; the answer comes on the main looper
        CityManager.getInstance().autoLocationChange(app, true).subscribeOn(Schedulers.io()).subscribe(c -> { }, Throwable::printStackTrace);
        HostSetup.waitFor(() -> CityManager.getInstance().isOpenAutoLocation(app));
        ViewPager pager = start().findViewById(R.id.viewPager);
        TextView[] times = new TextView[1];
        HostSetup.waitFor(() -> (times[0] = minuteRainTimes(list(pager, 0))) != null);
        // the three times stand apart, on one line under the curve
        assertTrue(times[0].getText().toString(), times[0].getText().toString().matches("Now +20 min +40 min +60 min"));
        assertEquals(1, times[0].getLineCount());
        View curve = ((View) times[0].getParent()).findViewById(R.id.shortView);
        assertTrue(curve.getHeight() > 0 && curve.getBottom() <= times[0].getTop());
    }

    /** The time line under the minute-rain curve, a card of the page's horizontal strip. */
    private static TextView minuteRainTimes(RecyclerView list) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            RecyclerView strip = list.getChildAt(i).findViewById(R.id.real_list);
            for (int j = 0; strip != null && j < strip.getChildCount(); j++) {
                if (strip.getChildAt(j).findViewById(R.id.shortView) != null) {
                    return strip.getChildAt(j).findViewById(R.id.real_time_text);
                }
            }
        }
        return null;
    }

    private static void swipeLeft(ViewPager pager) {
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
    }

    /** A finger pulling the list down by half the screen and letting go. */
    private static void pullDown(View view) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 10 + i * view.getHeight() / 20f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 10 + view.getHeight() / 2f, 0));
    }

    private void assertMainCard(ViewPager pager, int index, String temp, String weather) {
        View card = mainCard(pager, index);
        assertEquals(temp, ((TextView) card.findViewById(R.id.temp)).getText().toString());
        assertEquals(weather, ((TextView) card.findViewById(R.id.fragment_weather_describe)).getText().toString());
    }

    /** The view of the page at the index, as the pager's adapter made it. */
    private View page(ViewPager pager, int index) {
        Fragment main = mController.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof WeatherInfoFragment && f.getArguments().getInt("sectionNumber") == index) {
                return f.getView();
            }
        }
        return null;
    }

    private RecyclerView list(ViewPager pager, int index) {
        View page = page(pager, index);
        return page == null ? null : (RecyclerView) page.findViewById(R.id.main_list);
    }

    /** The page's first card of the kind, scrolled into view. */
    private static View card(RecyclerView list, Class<?> kind) {
        List<?> items = ((WeatherInfoAdapter) list.getAdapter()).getItems();
        int position = 0;
        while (!kind.isInstance(items.get(position))) {
            position++;
        }
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The main card of the page, once the list shows it. */
    private View mainCard(ViewPager pager, int index) {
        RecyclerView list = list(pager, index);
        if (list == null || list.getChildCount() == 0 || !(mainBean(pager, index) instanceof WeatherModelBean)) {
            return null;
        }
        return list.getChildAt(0);
    }

    private Object mainBean(ViewPager pager, int index) {
        RecyclerView list = list(pager, index);
        if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
            return null;
        }
        return ((WeatherInfoAdapter) list.getAdapter()).getItems().get(0);
    }

    private static void addCity(String id, String name) {
        HostSetup.addCity(RuntimeEnvironment.getApplication(), id, name);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WeatherHomeActivity start() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        mController = Robolectric.buildActivity(WeatherHomeActivity.class, intent).setup();
        return mController.get();
    }
}
