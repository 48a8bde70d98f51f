/*
 * Base callbacks for page loading with WebViewClient's method shapes, except that each takes a
 * plain View. Only shouldOverrideUrlLoading and shouldInterceptRequest return anything, false and
 * null, which under WebViewClient's rules mean the page loads normally with no replacement
 * response; the other four have empty bodies.
 */
package com.meizu.flyme.media.news.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * No-op defaults; subclasses override only the callbacks they need.
 */
public class NewsWebViewClient {
    public boolean shouldOverrideUrlLoading(View view, WebResourceRequest request) {
        return false;
    }

    public void onPageStarted(View view, String url, Bitmap favicon) {}

    public void onPageFinished(View view, String url) {}

    public void onLoadResource(View view, String url) {}

    public WebResourceResponse shouldInterceptRequest(View view, WebResourceRequest request) {
        return null;
    }

    public void onReceivedError(View view, WebResourceRequest request, WebResourceError error) {}

    public void onReceivedHttpError(View view, WebResourceRequest request, WebResourceResponse errorResponse) {}
}
