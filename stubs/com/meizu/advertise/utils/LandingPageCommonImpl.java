// Stand-in for the ad SDK's common landing page: the activity shows one plain WebView, which the
// caller hands to WebHandler to load the page.
package com.meizu.advertise.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.meizu.advertise.api.WebTitleChangedListener;

public class LandingPageCommonImpl {
    private final Activity mActivity;
    private WebView mWebView;

    public LandingPageCommonImpl(Activity activity, Intent intent, WebTitleChangedListener listener) {
        mActivity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        mWebView = new WebView(mActivity);
        mActivity.setContentView(mWebView);
    }

    public WebView getContentWebView() {
        return mWebView;
    }

    public void onNewIntent(Intent intent) {
    }

    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    /** Back goes back in the page history while there is one. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }
}
