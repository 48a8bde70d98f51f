/*
 * A WebView set up in its constructor for zoomable, JavaScript-enabled browsing with DOM storage
 * and app caching, which reports page events to one optional OnChangeListener. Inner client
 * classes forward page start, progress, title, finish, SSL and load errors to that listener, while
 * non-web URLs and downloads are handed to other apps through ACTION_VIEW intents. Scroll changes
 * are sorted into reaching the bottom, reaching the top, or an ordinary move. With no listener,
 * SSL errors are cancelled and other events go unreported; SimpleOnChangeListener gives empty
 * defaults that also cancel SSL errors.
 */
package com.meizu.flyme.weather.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLDecoder;

public class BrowserWebView extends WebView {

    /**
     * These prefixes decide which URLs the WebView loads itself; a URL with any other scheme is
     * sent out as an intent.
     */
    private static final String URI_HTTP = "http:";
    private static final String URI_HTTPS = "https:";
    private static final String URI_JS = "javascript:";

    /**
     * Null until setOnChangeListener is called; every callback checks it before use.
     */
    private OnChangeListener mOnChangeListener;

    public BrowserWebView(Context context) {
        this(context, null);
    }

    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history first; only when there is no history does the key reach
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initWebView() {
        // Falls back to a fixed path when external storage is unavailable, so the app cache and
        // geolocation database paths are never null.
        String cacheDirPath = null;
        if (getContext().getApplicationContext().getExternalCacheDir() != null) {
            cacheDirPath = getContext().getApplicationContext().getExternalCacheDir().getPath();
        } else {
            cacheDirPath = "/storage/emulated/0/Android/data/com.hy.weather.mz.hy/cache";
        }

        WebSettings webSettings = getSettings();
        // Wide viewport plus overview mode fit pages to the view width; pinch zoom works while the
        // on-screen zoom buttons stay hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setJavaScriptEnabled(true);
        // Compatibility mode lets an HTTPS page load some HTTP subresources, as a modern browser
        // would, instead of blocking all of them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCachePath(cacheDirPath);

        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(cacheDirPath);

        webSettings.setDomStorageEnabled(true);
        requestFocusFromTouch();
        setInitialScale(100);
        setBackgroundColor(Color.WHITE);
        setDrawingCacheEnabled(true);

        setWebViewClient(new CsWebViewClient());
        setWebChromeClient(new CsWebChromeClient());
        setDownloadListener(new CsDownloadListener());
    }

    /**
     * Downloads are not handled in the view: the URL goes out through an ACTION_VIEW intent, and
     * NEW_TASK lets the start work from a non-Activity context.
     */
    private class CsDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    private class CsWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // hasScroll turns true once the content height reported so far exceeds the view
            // height, so the listener learns whether the page will scroll.
            boolean hasScroll = getContentHeight() > getHeight();

            if (mOnChangeListener != null) {
                mOnChangeListener.progressChanged(newProgress, hasScroll);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            Log.i("YYYY", "onReceivedTitle----------------=" + title);

            if(mOnChangeListener != null) {
                mOnChangeListener.receivedTitle(title);
            }
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            removeAllViews();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Denies location to every origin, and with retain set to false the answer is not
            // remembered, so each request is denied afresh.
            callback.invoke(origin, false, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    private class CsWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("YYYY", "shouldOverrideUrlLoading-:" + url);

            // Only http, https and javascript URLs stay in the WebView, where returning false lets
            // it load them; other schemes such as tel: go to an ACTION_VIEW intent and are
            // consumed by returning true, even when the start throws because no app can take them.
            if (!url.startsWith(URI_HTTP) && !url.startsWith(URI_HTTPS)
                    && !url.startsWith(URI_JS)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    Log.e("YYYY", "BrowserWebView shouldOverrideUrlLoading: jump error!!!");
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        /**
         * The listener decides whether to proceed or cancel; without one the load is cancelled, so
         * certificate errors block the page by default.
         */
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            Log.i("YYYY", "onReceivedSslError----------------");

            if (mOnChangeListener != null) {
                mOnChangeListener.onReceivedSslError(handler);
            } else {
                handler.cancel();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("YYYY", "onPageStarted-------:" + url);

            if (mOnChangeListener != null) {
                mOnChangeListener.progressStarted();
            }
        }

        /**
         * Ends progress for the listener and then turns off network image blocking, so images load
         * once a page has finished.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("YYYY", ">onPageFinished-------:" + url);

            if (mOnChangeListener != null) {
                mOnChangeListener.progressStoped();
            }

            if (BrowserWebView.this != null) {
                BrowserWebView.this.getSettings().setBlockNetworkImage(false);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.i("YYYY", ">onReceivedError-------errorCode=" + errorCode + "\ndescription=" + description + "\nfailingUrl=" + failingUrl);

            // Blanks the page body with a script so the built-in error page is hidden, then passes
            // the error code and URL to the listener.
            String errorHtml = "javascript:document.body.innerHTML=\" \"";
            view.loadUrl(errorHtml);

            if (mOnChangeListener != null) {
                mOnChangeListener.customerError(errorCode, failingUrl);
            }
        }
    }

    /**
     * Decodes percent escapes as UTF-8; if decoding throws, the input comes back unchanged.
     */
    private String decodeUrl(String url) {
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Destroys this view first, then each direct child that is itself a WebView, and finally
     * detaches all children; other children are only removed.
     */
    @Override
    public void destroy() {
        super.destroy();

        int childCount = getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                if (getChildAt(i) instanceof WebView) {//if subView is WebView
                    ((WebView) getChildAt(i)).destroy();//destroy children WebView instance
                }
            }
            removeAllViews();
        }
    }


    /**
     * Edge values for edgeChanged; EdgeType limits callers to these two at lint time, and SOURCE
     * retention keeps it out of the class file.
     */
    public static final int EDGE_TOP = 0;
    public static final int EDGE_BTM = 1;

    @IntDef({EDGE_TOP, EDGE_BTM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EdgeType {

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if(mOnChangeListener != null) {
            // Content height is in CSS pixels, so it is scaled before comparing with screen
            // pixels, and a gap under 1 counts as the bottom. Example: content 1000 at scale 2
            // gives 2000; view height 800 plus scrollY 1200 also gives 2000, so the gap is 0 and
            // EDGE_BTM fires.
            float webViewContentHeight = getContentHeight() * getScale();// webView内容的高度
            float webViewCurrentHeight = getHeight() + getScrollY(); // 当前webView的高度
            float webViewBottomHeight = Math.abs(webViewContentHeight - webViewCurrentHeight); // webView距离底部的距离
            // The bottom test runs first, so a page that exactly fills the view reports EDGE_BTM
            // at scrollY 0: content 800 at scale 1 against height 800 gives gap 0.
            if (webViewBottomHeight < 1) {
                mOnChangeListener.edgeChanged(this, EDGE_BTM);
            } else if(getScrollY() == 0) {
                mOnChangeListener.edgeChanged(this, EDGE_TOP);
            } else {
                // Only scrolls that touch neither edge report the new and old vertical offsets.
                mOnChangeListener.changed(this, t, oldt);
            }
        }
    }

    /**
     * Replaces any earlier listener; NonNull only marks intent, because a null here would leave
     * every callback unreported.
     */
    public void setOnChangeListener(@NonNull OnChangeListener listener) {
        mOnChangeListener = listener;
    }

    public OnChangeListener getOnChangeListener() {
        return mOnChangeListener;
    }

    /**
     * Called from the client classes and onScrollChanged; an implementation of onReceivedSslError
     * owns the handler and should call proceed or cancel on it.
     */
    public interface OnChangeListener {

        void progressStarted();

        void progressStoped();

        void progressChanged(int newProgress, boolean hasScroll);

        void receivedTitle(String title);

        void onReceivedSslError(SslErrorHandler handler);

        void edgeChanged(@NonNull View webView, @EdgeType int type);

        void changed(@NonNull View webView, int top, int oldTop);

        void customerError(int errorCode, String failingUrl);
    }

    /**
     * No-op base for overriding only the needed callbacks; its SSL handling cancels, the same as
     * having no listener.
     */
    public static class SimpleOnChangeListener implements OnChangeListener {

        @Override
        public void progressStarted() {

        }

        @Override
        public void progressStoped() {

        }

        @Override
        public void progressChanged(int newProgress, boolean hasScroll) {

        }

        @Override
        public void receivedTitle(String title) {

        }

        @Override
        public void onReceivedSslError(SslErrorHandler handler) {
            handler.cancel();
        }

        @Override
        public void edgeChanged(@NonNull View webView, int type) {

        }

        @Override
        public void changed(@NonNull View webView, int top, int oldTop) {

        }

        @Override
        public void customerError(int errorCode, String failingUrl) {

        }
    }
}
