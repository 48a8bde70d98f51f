/*
 * Wraps the platform WebView behind the INewsWebViewController interface, so callers handle only
 * plain View objects and News* client types. onCreateView builds and configures the view. The
 * other methods cast that view back, after checkAndroidWebView, and forward each call to it. News
 * clients and callbacks are adapted into platform WebViewClient, WebChromeClient, ValueCallback
 * and VisualStateCallback wrappers that forward each event to the delegate. onDestroyView ends the
 * view's life, and the view must not be used after it.
 */
package com.meizu.flyme.media.news.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meizu.flyme.media.news.protocol.INewsValueCallback;
import com.meizu.flyme.media.news.protocol.INewsWebViewController;
import com.meizu.flyme.media.news.protocol.INewsWebVisualStateCallback;

import java.io.File;

class NewsAndroidWebViewController implements INewsWebViewController {
    private static final String TAG = "NewsAndroidWebViewController";
    /**
     * The constructor is private, so this single shared instance is the only one and carries no
     * per-view state; every view-specific value is held by the views and wrappers themselves.
     */
    static final INewsWebViewController instance = new NewsAndroidWebViewController();

    private NewsAndroidWebViewController() {
    }

    @Override
    public View onCreateView(Context context) {
        AndroidWebView view = new AndroidWebView(context);
        // WebView skips onDraw by default as a ViewGroup, so drawing is turned back on here.
        view.setWillNotDraw(false);
        WebSettings webSettings = view.getSettings();
        webSettings.setCacheMode(1);
        // The app cache lives in a "webCache" folder under the app's private files directory.
        webSettings.setAppCachePath(new File(view.getContext().getFilesDir(), "webCache").getAbsolutePath());
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        // Offscreen pre-rasterizing exists only from API 23, so older devices skip it.
        if(android.os.Build.VERSION.SDK_INT >= 23){
            webSettings.setOffscreenPreRaster(true);
        }
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        // Mixed-content mode exists only from API 21; it lets HTTPS pages load some HTTP
        // sub-resources.
        if(Build.VERSION.SDK_INT >= 21){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Text zoom is pinned to 100 percent, so the system font-size setting does not scale page
        // text.
        webSettings.setTextZoom(100);

        view.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        view.setScrollbarFadingEnabled(true);
        view.setFocusableInTouchMode(true);
        return view;
    }

    @Override
    public void onDestroyView(View view) {
        // Unlike the other methods, this cast is not preceded by checkAndroidWebView, so a view of
        // another type throws ClassCastException here.
        AndroidWebView  webView = (AndroidWebView) view;
        ViewParent parent = webView.getParent();
        // Detaching from the parent first keeps the hierarchy from holding a view that destroy()
        // is about to tear down.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.setOnKeyListener(null);
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.clearHistory();
        webView.clearCache(false);
        // Loading a blank page stops the current page's scripts and media before the view is
        // paused and destroyed.
        webView.loadUrl("about:blank");
        webView.onPause();
        webView.removeAllViews();
        webView.destroyDrawingCache();
        // destroy() comes last because the view cannot be used afterwards, and every call above
        // needs a live view.
        webView.destroy();
    }


    @Override
    public void loadUrl(View view, String url) {
        // Each public method below starts with this check, so passing a view not made by
        // onCreateView throws IllegalArgumentException.
        checkAndroidWebView(view);
        AndroidWebView webView = (AndroidWebView) view;
        webView.loadUrl(url);
    }

    @Override
    public void evaluateJavascript(View view, String js, INewsValueCallback<String> callback) {
        checkAndroidWebView(view);
        // A null callback stays null, so the script still runs but its result is dropped.
        AndroidValueCallback<String> androidValueCallback = null;
        if (callback != null) {
            androidValueCallback = new AndroidValueCallback<>(callback);
        }
        ((AndroidWebView) view).evaluateJavascript(js, androidValueCallback);
    }

    @Override
    public void setWebViewClient(View view, NewsWebViewClient client) {
        checkAndroidWebView(view);
        AndroidWebView webView = (AndroidWebView) view;
        // Passing null clears the platform client instead of wrapping null, which keeps the
        // wrapper's delegate non-null.
        if (client == null) {
            webView.setWebViewClient(null);
        } else {
            webView.setWebViewClient(new AndroidWebViewClient(client));
        }
    }

    @Override
    public void setWebChromeClient(View view, NewsWebChromeClient client) {
        checkAndroidWebView(view);
        AndroidWebView webView = (AndroidWebView) view;
        if (client == null) {
            webView.setWebChromeClient(null);
        } else {
            webView.setWebChromeClient(new AndroidWebChromeClient(client));
        }
    }

    @Override
    public void postVisualStateCallback(View view, long requestId, INewsWebVisualStateCallback callback) {
        checkAndroidWebView(view);
        // Below API 23 nothing is posted, so the callback never fires and callers get no
        // completion signal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((AndroidWebView) view).postVisualStateCallback(requestId, new AndroidVisualStateCallback(callback));
        }
    }

    /**
     * Throws IllegalArgumentException for null as well as for any view not of the private
     * AndroidWebView type.
     */
    private void checkAndroidWebView(View view) {
        if (!(view instanceof AndroidWebView)) {
            throw new IllegalArgumentException("expect AndroidWebView");
        }
    }

    /**
     * The private subclass marks views built by this controller, which is what checkAndroidWebView
     * tests for.
     */
    private static final class AndroidWebView extends WebView {

        AndroidWebView(Context context) {
            super(context);
        }

    }

    /**
     * Forwards each overridden platform event to the News client with the same arguments; events
     * not overridden keep the platform defaults.
     */
    private static final class AndroidWebViewClient extends WebViewClient {
        private final NewsWebViewClient mDelegate;

        AndroidWebViewClient(NewsWebViewClient clientDelegate) {
            mDelegate = clientDelegate;
        }

        /**
         * This request-based overload is only called from API 24, so older devices use the default
         * URL handling and never ask the delegate.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return mDelegate.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mDelegate.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mDelegate.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            mDelegate.onLoadResource(view, url);
        }

        @Nullable
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return mDelegate.shouldInterceptRequest(view, request);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            mDelegate.onReceivedError(view, request, error);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            mDelegate.onReceivedHttpError(view, request, errorResponse);
        }
    }

    /**
     * Forwards only progress, title and icon events; all other chrome events keep the platform
     * defaults.
     */
    private static final class AndroidWebChromeClient extends WebChromeClient {

        private final NewsWebChromeClient mDelegate;

        AndroidWebChromeClient(NewsWebChromeClient client) {
            mDelegate = client;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mDelegate.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            mDelegate.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            mDelegate.onReceivedIcon(view, icon);
        }
    }

    private static final class AndroidValueCallback<T> implements ValueCallback<T> {

        private final INewsValueCallback<T> mCallback;


        AndroidValueCallback(@NonNull INewsValueCallback<T> callback) {
            mCallback = callback;
        }

        @Override
        public void onReceiveValue(T value) {
            // The platform supplies only the value, so the second argument to the News callback is
            // always null.
            mCallback.onReceiveValue(value, null);
        }
    }

    /**
     * VisualStateCallback exists only from API 23, which matches the version guard in
     * postVisualStateCallback.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static final class AndroidVisualStateCallback extends WebView.VisualStateCallback {


        private final INewsWebVisualStateCallback mCallback;

        AndroidVisualStateCallback(@NonNull INewsWebVisualStateCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onComplete(long requestId) {
            mCallback.onComplete(requestId);
        }
    }

}
