/*
 * Builds web page addresses for app search and app detail by appending query text to fixed base
 * addresses.
 */
package com.meizu.flyme.appcenter.appcentersdk;

import android.text.TextUtils;

public class UrlConstants {
    public static final String H5_APP_DETAIL_URL = "https://res.example/resources/appStore/browser/views/browser-detail.html";
    public static final String H5_SEARCH_URL = "https://res.example/resources/appStore/browser/views/browser-list.html";
    public static final String AD_STATS_URL = "https://track.example/track/public/unbidding";

    public static String createAppSearchUrl(String keyword, int business) {
        // The keyword is appended without URL encoding, and the #search fragment is always added
        // at the end.
        return H5_SEARCH_URL + "?" + "search=" + keyword + "&business=" + business + "#search";
    }

    /**
     * _refct=0 and business are always present, while optional parameters are left out when empty:
     * appId 0, an empty package name or autoInstall of 0 or below adds nothing. For example, (0,
     * "p", 1, 0) gives the detail base followed by ?_refct=0&business=1&packageName=p.
     */
    public static String createAppDetailUrl(long appId, String packageName, int business, int autoInstall){
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(H5_APP_DETAIL_URL);
        urlBuilder.append("?");
        //默认为0
        urlBuilder.append("_refct=");
        urlBuilder.append(0);
        urlBuilder.append("&business=");
        urlBuilder.append(business);

        if(appId != 0){
            urlBuilder.append("&app_id=");
            urlBuilder.append(appId);
        }
        if(!TextUtils.isEmpty(packageName)){
            urlBuilder.append("&packageName=");
            urlBuilder.append(packageName);
        }

        if(autoInstall > 0) {
            urlBuilder.append("&autoInstall=");
            urlBuilder.append(autoInstall);
        }

        return urlBuilder.toString();
    }
}
