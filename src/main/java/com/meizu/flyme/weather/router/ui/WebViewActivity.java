/*
 * Shows a general web page that follows the system night-mode setting. A ContentObserver
 * registered in onCreate and unregistered in onDestroy watches that global setting. On each
 * change, updateUi recolors the action bar, status bar, navigation bar and web view background,
 * and a javascript: URL tells the page the new state. setupActionBar stores the action bar and
 * applies the first colors. initIntent passes the title to the JavaScript bridge created in
 * addJsBridge, which also receives the optional target URL extra.
 */
package com.meizu.flyme.weather.router.ui;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.WeatherApplication;
import com.meizu.flyme.weather.common.BrowserWebView;
import com.meizu.flyme.weather.router.js.AndroidJavaScript;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.NavigationBarUtils;
import com.meizu.flyme.weather.util.StatusbarColorUtils;
import com.meizu.flyme.weather.util.StringUtils;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.app.ActionBar;

import java.util.Locale;

/**
 * 普通webview，支持夜间模式切换。
 */
public class WebViewActivity extends BaseWebViewActivity {
    public static final String PARAM_TARGET_URL = "target_url";
    private AndroidJavaScript mAndroidJavaScript;
    private ActionBar mActionBar;
    private BrowserWebView mWebView;
    /**
     * new Handler() binds to the looper of the thread that constructs the activity, which is the
     * main thread, so onChange can touch views.
     */
    private final ContentObserver mSettingsContentObserver = new ContentObserver(
            new Handler()) {

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // Only the night-mode setting URI is acted on; other URIs delivered to this observer
            // are ignored.
            if (uri.equals(Settings.Global.getUriFor("flymelab_flyme_night_mode"))) {
                updateUi();
                // %b renders the boolean as true or false, for example
                // javascript:Android.nightModeSwitch(true) when night mode is on, and the page is
                // given an empty title.
                loadUrlWithTitle(String.format(Locale.getDefault(), "javascript:Android.nightModeSwitch(%b)", Util.getNightMode(WeatherApplication.getInstance())), "");
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContentResolver().registerContentObserver(
                Settings.Global.getUriFor("flymelab_flyme_night_mode"), true, mSettingsContentObserver);


    }

    @Override
    protected void initViews() {
        mWebView = (BrowserWebView) findViewById(R.id.webView);
        setRootView((ViewGroup) findViewById(R.id.rootView));
        setEmptyView(findViewById(R.id.no_network_empty_toast));
        setLoadingView(findViewById(R.id.loadingViewLayout));
        setWebView(mWebView);
        // The web view background is set here as well, because updateUi returns early until
        // setupActionBar supplies the action bar.
        boolean isNightMode = Util.getNightMode(this);

        int bgColorId = isNightMode
                ? R.color.night_mode_bg_color
                : R.color.white;
        if (mWebView != null) {
            mWebView.setBackgroundColor(getResources().getColor(bgColorId));
        }
    }

    @Override
    protected void addJsBridge(@NonNull WebView webView) {
        // A new bridge is created on each call; the target URL is passed on only when the extra is
        // non-empty.
        mAndroidJavaScript = new AndroidJavaScript(this);
        Intent intent = getIntent();
        if (intent != null) {
            String targetUrl = intent.getStringExtra(PARAM_TARGET_URL);
            if (!StringUtils.isEmpty(targetUrl)) {
                mAndroidJavaScript.setTargetUrl(targetUrl);
            }
        }
        webView.addJavascriptInterface(mAndroidJavaScript, "Android");
    }

    @Override
    protected void removeJsBridge(@NonNull WebView webView) {
        webView.removeJavascriptInterface("Android");
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        super.setupActionBar(actionBar);
        // updateUi needs mActionBar, so this is the first point at which it recolors anything.
        mActionBar = actionBar;
        updateUi();
    }

    private void updateUi() {

        Window window = getWindow();
        // Without a window or an action bar, nothing is changed, including the web view
        // background.
        if (window == null || mActionBar == null) {
            return;
        }

        int bgColorId;
        boolean isDarkIcon = false;
        boolean isNavigationDarkIcon = true;
        boolean isNightMode = Util.getNightMode(this);
        // Stays 0, a fully transparent color, in day mode; only night mode gives the status bar a
        // solid black_alpha_100 color.
        int statusBarColor = 0;

        if (isNightMode) {
            bgColorId = R.color.night_mode_bg_color;
            mActionBar.setHomeAsUpIndicator(R.drawable.mz_titlebar_ic_back_light);
            mActionBar.setBackgroundDrawable(getDrawable(R.color.black_alpha_100));
            mActionBar.setTitleTextColor(Color.WHITE);
            statusBarColor = getResources().getColor(R.color.black_alpha_100);
        } else {
            bgColorId = R.color.white;
            mActionBar.setHomeAsUpIndicator(R.drawable.mz_titlebar_ic_back_dark);
            mActionBar.setBackgroundDrawable(getDrawable(R.color.white));
            mActionBar.setTitleTextColor(Color.BLACK);
            isNavigationDarkIcon = false;
            isDarkIcon = true;
        }
        NavigationBarUtils.setDarkIconColor(window, isNavigationDarkIcon);
        NavigationBarUtils.setNavigationBarColor(window, getResources().getColor(bgColorId));
        StatusbarColorUtils.setStatusBarDarkIcon(this, isDarkIcon);
        window.setStatusBarColor(statusBarColor);

        BrowserWebView webView = mWebView;
        if (webView != null) {
            webView.setBackgroundColor(getResources().getColor(bgColorId));
        }
    }

    @Override
    public void initIntent(Intent intent) {
        // The title reaches the bridge only if addJsBridge has already run; otherwise
        // mAndroidJavaScript is still null and the title is dropped.
        super.initIntent(intent);
        if (mAndroidJavaScript != null) {
            mAndroidJavaScript.setTitle(getParamTitle());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page start and stop are reported only when getPageNameForReport returns a non-empty
        // name.
        if (!TextUtils.isEmpty(getPageNameForReport())) {
            UsageStatsHelper.instance(this);
            UsageStatsHelper.onPageStart(getPageNameForReport());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!TextUtils.isEmpty(getPageNameForReport())) {
            UsageStatsHelper.instance(this);
            UsageStatsHelper.onPageStop(getPageNameForReport());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the observer does not outlive the activity.
        getContentResolver().unregisterContentObserver(mSettingsContentObserver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.router_activity_webview;
    }

    public int mzNightModeUseOf() {
        return 0;
    }
}
