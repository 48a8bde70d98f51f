/*
 * Callback for a web page's title changes and load errors.
 */
package com.meizu.advertise.api;

public interface WebTitleChangedListener {
    void onTitleChanged(String title);
    void onReceivedError();
}
