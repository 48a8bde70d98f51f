/*
 * Web view screen for air-quality ranking pages, built on BaseWebViewActivity. It hands the views
 * of the shared layout to the base class and registers an AndroidJavaScriptForAqiRank bridge under
 * the script name "Android"; that bridge's callback recolors the action bar. Page start and stop
 * are reported under one of two page names, depending on whether the launching intent carried the
 * full-ranking flag.
 */
package com.meizu.flyme.weather.router.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.common.BrowserWebView;
import com.meizu.flyme.weather.router.js.AndroidJavaScriptForAqiRank;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import flyme.support.v7.app.ActionBar;

public class AqiRankWebViewActivity extends BaseWebViewActivity {
    /**
     * Boolean extra read in initIntent; AndroidJavaScriptForAqiRank sets it to true when it opens
     * the full ranking.
     */
    public static final String EXTRA_KEY_FROM_ALL_AQI_RANK = "FROM_ALL_AQI_RANK";

    private boolean mFromAllAqiRank = false;

    @Override
    protected int getLayoutId() {
        return R.layout.router_activity_webview;
    }

    @Override
    protected void onCreate(Bundle saveStateState) {
        super.onCreate(saveStateState);

    }

    @Override
    protected void initViews() {
        // Called from the base onCreate before initWebView, which returns early unless all four
        // views are set, so each setter here is required.
        setRootView((ViewGroup) findViewById(R.id.rootView));
        setEmptyView(findViewById(R.id.no_network_empty_toast));
        setLoadingView(findViewById(R.id.loadingViewLayout));
        setWebView((BrowserWebView) findViewById(R.id.webView));
    }

    @Override
    public void initIntent(Intent intent){
        // The base class loads the URL first, then the flag is read with a default of false.
        // onStart relies on it being read by this point.
        super.initIntent(intent);
        mFromAllAqiRank = intent.getBooleanExtra(EXTRA_KEY_FROM_ALL_AQI_RANK,false);
    }


    @Override
    protected void addJsBridge(@NonNull final WebView webView) {
        AndroidJavaScriptForAqiRank javaScriptForAqiRank = new AndroidJavaScriptForAqiRank(this, new AndroidJavaScriptForAqiRank.OnJavaScriptCallBack() {
            @Override
            public void changeActionBarBg(final int color) {
                final ActionBar actionBar = AqiRankWebViewActivity.this.getSupportActionBar();
                if (actionBar == null)
                    return;

				// Bridge methods are invoked off the UI thread, so the action bar update is posted
				// to the web view's thread. The destroyed check skips the update if the activity
				// finished before the runnable ran.
				webView.post(new Runnable() {
					@Override
					public void run() {
						if (AqiRankWebViewActivity.this.isDestroyed())
							return;
						actionBar.setBackgroundDrawable(new ColorDrawable(color));
						actionBar.setTitleTextColor(Color.WHITE);
						actionBar.setHomeAsUpIndicator(AqiRankWebViewActivity.this.getDrawable(R.drawable.mz_titlebar_ic_back_light));
					}
				});


            }
        });
        // The name must match the one removed in removeJsBridge, so that the base onDestroy
        // unregisters this object.
        webView.addJavascriptInterface(javaScriptForAqiRank, "Android");
    }

    @Override
    protected void removeJsBridge(@NonNull WebView webView) {
        webView.removeJavascriptInterface("Android");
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
        // Start and stop must report the same page name to pair up. The flag is only set in
        // initIntent, which runs from onCreate, so both calls agree.
        if (mFromAllAqiRank){
            UsageStatsHelper.instance(this).onPageStart("NationalAirQualityRanking");
        }else{
            UsageStatsHelper.instance(this).onPageStart("NationalAirQualityActivity");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mFromAllAqiRank){
            UsageStatsHelper.instance(this).onPageStop("NationalAirQualityRanking");
        }else{
            UsageStatsHelper.instance(this).onPageStop("NationalAirQualityActivity");
        }
    }

    private void decorMzIntent(Activity activity, Intent intent) {
    }

}
