/*
 * Drives a NewsFlowView for one channel and city, checking the first page of articles, the
 * appended next page and the tap that opens an article's detail page. Each test starts with a
 * fresh manager singleton and a new host activity, loads the first page through requestData, and
 * waits on the count its callback stores. The server is stopped after each test.
 */
package com.meizu.flyme.media.news.lite;

import static com.meizu.flyme.weather.plugin.HostSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.meizu.flyme.media.news.widget.NewsRecyclerView;
import com.meizu.flyme.media.news.widget.NewsWebFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.StandInServer;

/**
 * The news feed as the home page's binder shows it: a NewsFlowView for channel 1706 and a city.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFlowViewTest {
    private Activity mActivity;
    private NewsFlowView mView;
    /**
     * -1 means no callback has come yet, so a wait can tell a pending load from one that returned
     * 0 articles.
     */
    private final AtomicInteger mLoaded = new AtomicInteger(-1);

    @Before
    public void setUp() throws Exception {
        // Reset before the view is built, so the view does not pick up a manager left by an
        // earlier test.
        resetManager();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsFullRequestData data = new NewsFullRequestData();
        data.setArticleChannelId(1706);
        data.setCity("Shenzhen");
        mView = new NewsFlowView(mActivity, data);
        mActivity.setContentView(mView);
    }

    @After
    public void tearDown() throws Exception {
        resetManager();
        StandInServer.stop();
    }

    /** The manager is a process-wide singleton; each test gets a fresh one, as a new process would. */
    private static void resetManager() throws Exception {
        // Setting the static sInstance to null through reflection drops the manager the earlier
        // test used.
        Field instance = NewsFullManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private NewsFullAdapter adapter() {
        return (NewsFullAdapter) ((NewsRecyclerView) mView.getRecyclerView()).getAdapter();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (NewsFullArticleBean article : adapter().getData()) {
            titles.add(article.getTitle());
        }
        return titles;
    }

    private static void tap(View list, View child) {
        // The child's left and top are in the list's coordinates, so the centre computed here is
        // where the list must receive the touch.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart make a tap, not a drag or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void loadFirstCard() throws Exception {
        mView.requestData((count, type) -> mLoaded.set(count));
        waitFor(() -> mLoaded.get() >= 0);
    }

    @Test
    public void feedShowsTheStandInArticles() throws Exception {
        loadFirstCard();
        assertEquals(3, mLoaded.get());
        List<String> titles = titles();
        assertTrue(titles.toString(), titles.contains("Cold front brings rain to the south"));
        assertTrue(titles.toString(), titles.contains("City parks open late for the lantern festival"));
        // each article shows when it was published: how long ago, or its date
        NewsRecyclerView list = (NewsRecyclerView) mView.getRecyclerView();
        // Without a measure and layout pass, the list has no child views to read under
        // Robolectric.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String time = ((TextView) list.getChildAt(0).findViewById(R.id.news_lite_list_item_text_time)).getText().toString();
        assertTrue(time, time.matches("Just now|\\d+ (minute|hour)s? ago|Yesterday \\d\\d:\\d\\d|\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void loadingMoreAppendsTheNextPage() throws Exception {
        loadFirstCard();
        // Cleared again so the wait below ends only on the callback for the next page, not the
        // first one.
        mLoaded.set(-1);
        NewsFullManager.getInstance().moreCardArticles(mView.getRequestData(), mView.getHandler());
        waitFor(() -> mLoaded.get() >= 0);
        List<String> titles = titles();
        // Three new articles are appended after the first three: the first title stays at index 0
        // and the next page starts at index 3.
        assertEquals(titles.toString(), 6, titles.size());
        assertEquals("Cold front brings rain to the south", titles.get(0));
        assertEquals("High-speed line adds weekend trains", titles.get(3));
    }

    @Test
    public void tappingAnArticleOpensItsDetailOnItsUrl() throws Exception {
        loadFirstCard();
        NewsRecyclerView list = (NewsRecyclerView) mView.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        int position = titles().indexOf("City parks open late for the lantern festival");
        // The list is not scrolled, so the child index equals the adapter position.
        tap(list, list.getChildAt(position));
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(NewsLiteDetailActivity.class.getName(), intent.getComponent().getClassName());
        Uri data = intent.getData();
        // The article's URL travels as the openUrl query parameter of the intent's data URI.
        assertEquals("http://news.example/article/1002.html", data.getQueryParameter("openUrl"));

        // Starting the detail activity from that same intent checks the whole path: its web view
        // must load the same URL.
        Activity detail = Robolectric.buildActivity(NewsLiteDetailActivity.class, intent).setup().get();
        NewsWebFrameLayout frame = detail.findViewById(R.id.news_lite_web_frame_layout);
        assertEquals("http://news.example/article/1002.html",
                shadowOf((WebView) frame.getWebView()).getLastLoadedUrl());
    }
}
