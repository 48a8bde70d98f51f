/*
 * Every method except onCreateView works on the View that onCreateView returned. A caller keeps
 * that view and passes it back until onDestroyView.
 */
package com.meizu.flyme.media.news.protocol;

import android.content.Context;
import android.view.View;

import com.meizu.flyme.media.news.widget.NewsWebChromeClient;
import com.meizu.flyme.media.news.widget.NewsWebViewClient;

/**
 * Creates and drives the web view of a detail page, whatever its engine.
 */
public interface INewsWebViewController {
    View onCreateView(Context context);

    void onDestroyView(View view);

    void loadUrl(View view, String url);

    void evaluateJavascript(View view, String js, INewsValueCallback<String> callback);

    void setWebViewClient(View view, NewsWebViewClient client);

    void setWebChromeClient(View view, NewsWebChromeClient client);

    /**
     * The requestId given here is passed back to the callback's onComplete.
     */
    void postVisualStateCallback(View view, long requestId, INewsWebVisualStateCallback callback);
}
