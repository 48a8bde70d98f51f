/*
 * Opens ShowWeatherActivity through startShowWeatherActivity and builds it from the recorded
 * intent, keeping the controller in mController so tearDown can hand it to HostSetup.stop. The
 * share pages come from whatever weather WeatherInfoRepository holds for the city, so each test
 * first loads or removes that weather. With weather loaded, the pager has two pages, a mood view
 * and an info layout. Without it, the pager has no adapter and tapping share starts nothing.
 * Helpers find a pager page by type, a shown window view by exact text, and a child TextView by
 * position.
 */
package com.meizu.flyme.weather.modules.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.cityWeather.WeatherInfoRepository;
import com.meizu.flyme.weather.modules.share.view.ShareWeatherInfoLayout;
import com.meizu.flyme.weather.modules.share.view.ShareWeatherMoodView;
import com.meizu.flyme.weather.plugin.HostSetup;
import com.meizu.flyme.weather.widget.CustomShareViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The share screen of a city, started as startShowWeatherActivity starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowWeatherActivityTest {

    private Context mContext;
    private ActivityController<ShowWeatherActivity> mController;

    @Before
    public void setUp() throws Exception {
        // The context that HostSetup.start returns is used to start the screen and to load
        // weather.
        mContext = HostSetup.start();
    }

    @After
    public void tearDown() {
        HostSetup.stop(mController);
    }

    @Test
    public void showsTheCitysWeatherWithMoodsAndSharesThePicture() throws Exception {
        NewCityItem city = city("101010100", "北京");
        // Loads the city's weather into the repository before the screen opens, since the pages
        // are built from it.
        WeatherInfoRepository.getInstance().getWeatherDataServer(mContext, city).blockingFirst();
        CustomShareViewPager pager = open(city).findViewById(R.id.viewpager);

        assertEquals(2, pager.getAdapter().getCount());
        ShareWeatherMoodView mood = page(pager, ShareWeatherMoodView.class);
        ShareWeatherInfoLayout info = page(pager, ShareWeatherInfoLayout.class);
        // text(view, 0) is the page's first child; startsWith lets the line carry more after the
        // temperature.
        assertTrue(text(mood, 0).startsWith("北京 3°"));
        assertTrue(text(info, 2).startsWith("3°  晴"));
        // the moods of a sunny day, from the stand-in's share doc
        HostSetup.waitFor(() -> !text(mood, 1).isEmpty());
        assertTrue(Arrays.asList("晴空万里", "阳光正好").contains(text(mood, 1)));
        assertTrue(Arrays.asList("今天的阳光，刚刚好。", "晒晒太阳，心情也晴朗。").contains(text(mood, 2)));
        // The background becomes a BitmapDrawable only once the served image has loaded.
        HostSetup.waitFor(() -> mood.getBackground() instanceof BitmapDrawable);

        // the action bar counts the pages; the mood page's change-mood button shows the other mood
        View window = mController.get().getWindow().getDecorView();
        HostSetup.assertOnScreen(barText(window, "1/2"));
        View changeMood = mController.get().findViewById(R.id.change_mood_layout);
        String first = text(mood, 2);
        HostSetup.assertOnScreen(changeMood);
        HostSetup.tap(changeMood);
        assertTrue(Arrays.asList("今天的阳光，刚刚好。", "晒晒太阳，心情也晴朗。").contains(text(mood, 2)));
        // With two candidate lines, a tap must switch to the other one, not keep the same line.
        assertNotEquals(first, text(mood, 2));
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        HostSetup.assertOnScreen(barText(window, "2/2"));
        // On the info page, the change-mood button is not shown.
        assertFalse(changeMood.isShown());
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        mController.get().findViewById(R.id.share_text_view).performClick();
        // The share intent is started later, so the test waits until one is queued; peek leaves it
        // in place for getNextStartedActivity below.
        HostSetup.waitFor(() -> shadowOf(mController.get()).peekNextStartedActivity() != null);
        // The recorded intent carries the ACTION_SEND intent inside EXTRA_INTENT, as a chooser
        // intent does.
        Intent send = shadowOf(mController.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(picture.getPath()).length() > 0);
        // the picture is drawn over the served background of a sunny day (its placeholder colour)
        assertEquals(0xFFFFE9A8, BitmapFactory.decodeFile(picture.getPath()).getPixel(1, 1));
    }

    @Test
    public void afterASharePagesTurnAndAreCountedAgain() throws Exception {
        NewCityItem city = city("101010100", "北京");
        WeatherInfoRepository.getInstance().getWeatherDataServer(mContext, city).blockingFirst();
        CustomShareViewPager pager = open(city).findViewById(R.id.viewpager);
        mController.get().findViewById(R.id.share_text_view).performClick();
        HostSetup.waitFor(() -> shadowOf(mController.get()).peekNextStartedActivity() != null);
        // After the share intent is queued, idling runs the rest of the main-looper work before
        // the pager and the title are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pager.isScrollable());
        HostSetup.assertOnScreen(barText(mController.get().getWindow().getDecorView(), "1/2"));
    }

    @Test
    public void cityWithoutCachedWeatherHasNoSharePages() throws Exception {
        // the repository keeps weather for the whole process: another test class may have loaded this city's
        WeatherInfoRepository.getInstance().removeWeatherModelBean("101020100");
        ShowWeatherActivity activity = open(city("101020100", "上海"));
        CustomShareViewPager pager = activity.findViewById(R.id.viewpager);
        // With no cached weather, the activity sets no adapter on the pager.
        assertNull(pager.getAdapter());
        activity.findViewById(R.id.share_text_view).performClick();
        // With no pages, tapping share starts no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private ShowWeatherActivity open(NewCityItem city) {
        ShowWeatherActivity.startShowWeatherActivity(mContext, city);
        // Reads the start recorded on the application's shadow; the assert fails if
        // startShowWeatherActivity recorded none.
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        mController = Robolectric.buildActivity(ShowWeatherActivity.class, intent).setup();
        return mController.get();
    }

    /**
     * Returns the first pager child of the given type. Only pages the pager has already created
     * are its children, so a page it has not built throws the AssertionError that names the type.
     */
    private static <T> T page(CustomShareViewPager pager, Class<T> type) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (type.isInstance(pager.getChildAt(i))) {
                return type.cast(pager.getChildAt(i));
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The view of the window that shows the text, as the action bar shows its items. */
    private static View barText(View window, String text) {
        // findViewsWithText matches text that contains the search string, ignoring case. The loop
        // keeps only a shown TextView whose text is exactly equal, so "1/2" does not match "11/2".
        ArrayList<View> found = new ArrayList<>();
        window.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    private static String text(ViewGroup group, int index) {
        // The child at the given position must be a TextView; any other view throws
        // ClassCastException.
        return ((TextView) group.getChildAt(index)).getText().toString();
    }

    private static NewCityItem city(String id, String name) {
        // Only the id and the name are set.
        NewCityItem item = new NewCityItem();
        item.setCityId(id);
        item.setCityName(name);
        return item;
    }
}
