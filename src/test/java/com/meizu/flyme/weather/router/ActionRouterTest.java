/*
 * Drives ActionRouter with the URL forms that pages and menus use, and checks which activity each
 * one starts. Web-scheme and plain https addresses both open WebViewActivity, which loads the page
 * from the server named by the ServerSetting property, with the title taken from the served HTML.
 * An app-scheme action URL starts the activity that resolves for that action, with the query's
 * city extras. The page bridge registered as Android starts the same action, and an app URL
 * without an authority is refused.
 */
package com.meizu.flyme.weather.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.meizu.flyme.base.network.ServerSetting;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.share.ShowWeatherActivity;
import com.meizu.flyme.weather.plugin.HostSetup;
import com.meizu.flyme.weather.router.js.AndroidJavaScriptForScheme;
import com.meizu.flyme.weather.router.ui.WeatherSchemeH5Activity;
import com.meizu.flyme.weather.router.ui.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.server.StandInServer;

/**
 * Pages opened by scheme through ActionRouter, as the web pages, cards and menus open them.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionRouterTest {
    private static final String PAGE = "https://res.weather.example/static/system/h5/index.html";
    /**
     * The city name in the query is percent-encoded; the action test expects it decoded in the
     * started intent's extra.
     */
    private static final String SHOW_WEATHER = "app://action/com.meizu.flyme.weather.action.SHOW_WEATHER?city_id=101010100&city_name=%E5%8C%97%E4%BA%AC";

    private Context mContext;

    @Before
    public void setUp() throws Exception {
        mContext = HostSetup.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void webAndHttpUrlsOpenWebViewActivityOnThePageWithItsTitle() throws Exception {
        // The same page is tried twice: URL-encoded after the web scheme, and as a bare https
        // address. Both must end in the same load and title.
        for (String url : new String[]{"web://" + URLEncoder.encode(PAGE, "UTF-8"), PAGE}) {
            assertTrue(ActionRouter.startAction(mContext, url, null));
            // Reading the started intent off the application's shadow also removes it, so each
            // pass sees only its own.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            WebView webView = activity.findViewById(R.id.webView);
            ShadowWebView shadow = shadowOf(webView);
            // What loads is the configured server address joined with the page's path, not the
            // page's own host.
            assertEquals(System.getProperty(ServerSetting.PROPERTY) + "/static/system/h5/index.html", shadow.getLastLoadedUrl());
            // the WebView reports the served page's title as it loads it
            shadow.getWebChromeClient().onReceivedTitle(webView, title(shadow.getLastLoadedUrl()));
            // The activity title follows the title the WebView reports.
            assertEquals("空气质量百科", activity.getTitle().toString());
        }
    }

    @Test
    public void appActionUrlStartsTheActivityOfThatAction() {
        assertTrue(ActionRouter.startAction(mContext, SHOW_WEATHER, null));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("101010100", intent.getStringExtra(ShowWeatherActivity.EXTRA_KEY_CITY_ID));
        assertEquals("北京", intent.getStringExtra(ShowWeatherActivity.EXTRA_KEY_CITY_NAME));
        // resolveActivity checks that the intent really resolves to ShowWeatherActivity, beyond
        // carrying the right extras.
        assertEquals(ShowWeatherActivity.class.getName(), mContext.getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
    }

    @Test
    public void schemeBridgeOpensTheScreenThePageNames() {
        Intent intent = new Intent(mContext, WeatherSchemeH5Activity.class)
                .putExtra(WeatherSchemeH5Activity.ACTIVITY_WEB_KEY, PAGE);
        WeatherSchemeH5Activity activity = Robolectric.buildActivity(WeatherSchemeH5Activity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The bridge is looked up under the name Android, the name a page's script uses to reach
        // it.
        AndroidJavaScriptForScheme bridge = (AndroidJavaScriptForScheme) shadowOf(webView).getJavascriptInterface("Android");
        // Only the resulting action is checked: the app URL passed in decides which screen opens.
        bridge.open("share", "1", "content", "北京", "1", SHOW_WEATHER, PAGE);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.meizu.flyme.weather.action.SHOW_WEATHER", started.getAction());
    }

    @Test
    public void appUrlWithoutAuthorityIsRefused() {
        // Both the intent lookup and the start must refuse an app URL whose authority is empty and
        // whose action sits in the path instead.
        assertNull(ActionRouter.getActionIntent(mContext, "app:///com.meizu.flyme.weather.action.SHOW_WEATHER", null));
        assertFalse(ActionRouter.startAction(mContext, "app:///com.meizu.flyme.weather.action.SHOW_WEATHER", null));
    }

    /**
     * Fetches the served page through a client passed through ServerSetting.apply and returns the
     * text of its title element.
     */
    private static String title(String url) throws Exception {
        OkHttpClient client = ServerSetting.apply(new OkHttpClient.Builder()).build();
        String html = client.newCall(new Request.Builder().url(url).build()).execute().body().string();
        // The pattern matches within a single line, so the title tag must open and close on the
        // same line.
        Matcher matcher = Pattern.compile("<title>(.*)</title>").matcher(html);
        assertTrue(html, matcher.find());
        return matcher.group(1);
    }
}
