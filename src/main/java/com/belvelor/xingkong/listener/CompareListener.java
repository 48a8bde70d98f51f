/*
 * Callback pair with no arguments: one for a compare-city click, one for the raw city.
 */
package com.belvelor.xingkong.listener;

public interface CompareListener {
    void onClickCompareCity();

    void onClickRawCity();
}
