/*
 * Opens a web page from either a scheme link or an extra supplied by native code, and exposes
 * AndroidJavaScriptForScheme to page scripts as "Android". initIntent reads the URL and title from
 * the intent data's query parameters when data is present, and otherwise from extras. It then
 * passes them to setUrl and loadUrlWithTitle of BaseWebViewActivity. onStart and onStop report
 * page start and stop under a fixed page name.
 */
package com.meizu.flyme.weather.router.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.common.BrowserWebView;
import com.meizu.flyme.weather.router.js.AndroidJavaScriptForScheme;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

/**
 * 天气schema，直接跳转到针对天气需求专门定制的webview，该页面有专门的js接口。
 **/
public class WeatherSchemeH5Activity extends BaseWebViewActivity {
    /**
     * These names are used both as query parameter names on the data URI and as extra keys,
     * depending on where the intent came from.
     */
    public static String SCHEME_WEB_KEY = "key";
    public static String ACTIVITY_WEB_KEY = "webUrl";
    public static String KEY_FOR_TITLE = "title";
    public static String KEY_FOR_URI_LINK = "uri_link";


    /**
     * Set in addJsBridge; each call replaces it with a new bridge instance registered under the
     * same name.
     */
    private AndroidJavaScriptForScheme mAndroidJavaScript;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        setRootView((ViewGroup) findViewById(R.id.rootView));
        setEmptyView(findViewById(R.id.no_network_empty_toast));
        setLoadingView(findViewById(R.id.loadingViewLayout));
        setWebView((BrowserWebView) findViewById(R.id.webView));
    }

    @Override
    protected void addJsBridge(@NonNull WebView webView) {
        mAndroidJavaScript = new AndroidJavaScriptForScheme(this);
        webView.addJavascriptInterface(mAndroidJavaScript, "Android");
    }

    @Override
    protected void removeJsBridge(@NonNull WebView webView) {
        webView.removeJavascriptInterface("Android");
    }

    /**
     * 解析intent得到url和标题，schema的关键字段是
     * {@link #SCHEME_WEB_KEY},如果是activity的关键字段是{@link #ACTIVITY_WEB_KEY}
     **/
    @Override
    public void initIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        String title = null;
        String url = null;

        Uri data = intent.getData();

        // Data takes priority: a URI with query key=X&title=Rain yields url X and title Rain, and
        // any webUrl extra is then ignored.
        if (data != null) {
            //来自H5
            title = data.getQueryParameter(KEY_FOR_TITLE);
            url = data.getQueryParameter(SCHEME_WEB_KEY);
        } else if (!TextUtils.isEmpty(intent.getStringExtra(ACTIVITY_WEB_KEY))) {
            //来自native
            url = intent.getStringExtra(ACTIVITY_WEB_KEY);
            title = intent.getStringExtra(KEY_FOR_TITLE);
        }

        // This override does not call super.initIntent. When neither source supplies a URL, null
        // is still passed to both setUrl and loadUrlWithTitle.
        setUrl(url);
        loadUrlWithTitle(url, title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsHelper.instance(this);
        UsageStatsHelper.onPageStart("WeatherSchemeH5Activity");
    }


    @Override
    protected void onStop() {
        super.onStop();
        UsageStatsHelper.instance(this);
        UsageStatsHelper.onPageStop("WeatherSchemeH5Activity");
    }

    private void decorMzIntent(Activity activity, Intent from) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.router_activity_webview;
    }

}
