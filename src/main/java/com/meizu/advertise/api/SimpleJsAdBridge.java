/*
 * Connects a WebView to JsAdBridge. The bridge registers itself as the JavaScript object mzAd and
 * re-declares its three entry points with @JavascriptInterface, so page scripts can reach the
 * inherited handlers. Calls back into the page go through a small IWebView wrapper that loads the
 * script URL into the same WebView. release unregisters mzAd and drops the reference.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 简单的JsBridge实现
 */
public class SimpleJsAdBridge extends JsAdBridge {
    private WebView mWebView;
    public SimpleJsAdBridge(Context context, WebView webView) {
        super(context, new SimpleWebView(webView));
        // Registered under the name mzAd, which release later removes by the same name.
        webView.addJavascriptInterface(this, "mzAd"); // 供 Javascript 调用 Java
        mWebView = webView;
    }

    /**
     * Overridden only to add the annotation. On Android 4.2 and later, only annotated methods are
     * exposed to JavaScript.
     */
    @JavascriptInterface
    @Override
    public void call(String url, String args, String cb) {
        super.call(url, args, cb);
    }

    @JavascriptInterface
    @Override
    public void mzAdCallback(String evt, String args) {
        super.mzAdCallback(evt, args);
    }

    @JavascriptInterface
    @Override
    public void mzAdCall(String method, String args) {
        super.mzAdCall(method, args);
    }

    @Override
    public void release() {
        super.release();
        mWebView.removeJavascriptInterface("mzAd");
        mWebView = null;
    }

    /**
     * The minimal IWebView that the parent bridge uses to push script URLs back into the page.
     */
    private static class SimpleWebView implements IWebView {
        private WebView mWebView;

        SimpleWebView(WebView webView) {
            mWebView = webView;
        }
        @Override
        public void loadUrl(String jsUrl) {
            mWebView.loadUrl(jsUrl);
        }
    }
}
