/*
 * Builds deep-link strings for an app detail page from a fixed format and holds the other scheme
 * prefixes.
 */
package com.meizu.flyme.appcenter.appcentersdk;

public class MstoreScheme {

    /**
     * 应用包详情scheme
     * Parameters: package_name(应用/游戏包名), app_id(应用Id), source_apkname(来源包名), source_info(统计信息)
        */
    public static final String PREFIX_SCHEME_APP_DETAIL = "mstore://details";
    public static final String PREFIX_SCHEME_SEARCH = "mstore://search";
    public static final String PREFIX_SCHEME_CATEGORY = "mstore://category";
    public static final String PREFIX_SCHEME_TAG_LIST = "mstore://tag_list";

    public static final String APP_DETAIL_FORMAT = PREFIX_SCHEME_APP_DETAIL + "?" + "package_name=%s&app_id=%d&source_apkname=%s&source_info=%s";

    /**
     * Values are inserted by String.format without URL encoding, so a null string appears as the
     * text null; appId fills the %d slot.
     */
    public static final String getAppDetailUrl(String packageName, long appId, String sourceApk, String sourceInfo){
        return String.format(APP_DETAIL_FORMAT, packageName, appId, sourceApk, sourceInfo);
    }
}
