/*
 * Gives no-op defaults for the three chrome events that the WebView controller forwards, so
 * subclasses override only the ones they need.
 */
package com.meizu.flyme.media.news.widget;

import android.graphics.Bitmap;
import android.view.View;

public class NewsWebChromeClient{
    public void onProgressChanged(View view, int newProgress){}

    public void onReceivedTitle(View view, String title){}

    public void onReceivedIcon(View view, Bitmap icon){}
}
