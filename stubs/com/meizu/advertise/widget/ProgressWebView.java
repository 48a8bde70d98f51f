// Stand-in for the ad SDK's web view with a progress bar: a plain WebView.
package com.meizu.advertise.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ProgressWebView extends WebView {
    public ProgressWebView(Context context) {
        super(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
