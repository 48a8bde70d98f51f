/*
 * Builds analytics events for the feed, article, ad, feedback and install-bar screens and sends
 * each one through UsageStatsProxy3. Every public method fills a fresh HashMap with string
 * properties, often starting from putCommonProperties, and hands it to onEvent. onEvent logs the
 * map and forwards it with the current page name from NewsFullManager. The class keeps no state of
 * its own: page name, app version and per-channel algorithm version are all read from the
 * NewsFullManager singleton at call time. Callers check isUsageStatsValid first, because onEvent
 * calls UsageStatsProxy3.getInstance without catching anything.
 */
package com.meizu.flyme.media.news.lite;

import com.meizu.advertise.api.AdManager;
import com.meizu.flyme.media.news.helper.NewsLogHelper;
import com.meizu.statsapp.v3.UsageStatsProxy3;

import java.util.HashMap;
import java.util.Map;

class NewsFullUsageStats {

    private static final String TAG = "NewsFullUsageStats";
    /**
     * Prepended to the algorithm version for small-video events, so a version "v2" is sent as
     * "MZ_NEWS_IN_v2".
     */
    public static final String ALGOVER_PREFIX = "MZ_NEWS_IN_";

    /**
     * Static helper holder; the constructor throws, so even reflective construction fails.
     */
    private NewsFullUsageStats() {
        throw new RuntimeException("NewsFullUsageStats cannot be instantiated");
    }

    /**
     * Returns false when the proxy instance is null or getInstance throws IllegalStateException,
     * and true otherwise; the exception is printed and logged, not rethrown.
     */
    public static boolean isUsageStatsValid() {
        boolean isValid = true;
        try {
            isValid = UsageStatsProxy3.getInstance() != null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            isValid = false;
            NewsLogHelper.e(TAG, "isUsageStatsValid false %s", e.toString());
        }
        return isValid;
    }

    /**
     * Logs the map as JSON under TAG, then passes it to the proxy with the manager's page name and
     * a fixed library identifier; the proxy is not null-checked here.
     */
    private static void onEvent(String eventId, Map<String, String> map) {
        NewsLogHelper.json(TAG, eventId, map);
        UsageStatsProxy3.getInstance().onEventLib(eventId, NewsFullManager.getInstance().getPageName(), map, "com.meizu.flyme.media:news-lite");
    }

    /**
     * Same as the three-argument form with the small-video prefix off, so algoVer is sent
     * unchanged.
     */
    private static void putCommonProperties(int channelId, Map<String, String> map) {
        putCommonProperties(channelId, false, map);
    }

    /**
     * Writes algoVer, business_id and version_name into the caller's map; callers add their own
     * keys afterwards, so any later put with the same key wins.
     */
    private static void putCommonProperties(int channelId, boolean videoClips, Map<String, String> map) {
        NewsFullManager manager = NewsFullManager.getInstance();
        String algoVer = manager.getAlgorithmVersion(channelId);
        map.put("algoVer", videoClips ? ALGOVER_PREFIX + algoVer : algoVer);
        map.put("business_id", manager.getPageName());
        map.put("version_name", manager.getAppVersionName());
    }

    /**
     * Skips putCommonProperties and so carries no algoVer; positionId takes actionValue here.
     */
    public static void cardExposure(int channelId, int actionValue) {
        NewsFullManager manager = NewsFullManager.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("positionId", String.valueOf(actionValue));
        map.put("sub_channelid", String.valueOf(channelId));
        map.put("business_id", manager.getPageName());
        map.put("version_name", manager.getAppVersionName());
        onEvent("feed_card_exposure", map);
    }

    /**
     * Parameters map to keys as follows: actionType fills positionId, actionValue fills cp_id and
     * playCount fills article_id. special_topic_id carries thresoldValue only when contentType is
     * 1, else "0"; for example, contentType 1 with thresoldValue 42 sends "42", and contentType 0
     * sends "0".
     */
    public static void feedItemExposure(int channelId, int contentType, int showType, int actionValue, long playCount, long thresoldValue, int actionType) {
        Map<String, String> map = new HashMap<>();
        putCommonProperties(channelId, isSmallVideo(contentType), map);
        map.put("sub_channelid", String.valueOf(channelId));
        map.put("positionId", String.valueOf(actionType));
        map.put("contentType", toContentType(contentType, showType));
        map.put("special_topic_id", String.valueOf(contentType == 1 ? thresoldValue : 0));
        map.put("cp_id", String.valueOf(actionValue));
        map.put("article_id", String.valueOf(playCount));
        onEvent("feed_item_exposure", map);
    }

    /**
     * Builds the same map as feedItemExposure, key for key, and differs only in the event id, so a
     * key change belongs in both.
     */
    public static void feedItemClick(int channelId, int contentType, int showType, int actionValue, long playCount, long thresoldValue, int actionType) {
        Map<String, String> map = new HashMap<>();
        putCommonProperties(channelId, isSmallVideo(contentType), map);
        map.put("sub_channelid", String.valueOf(channelId));
        map.put("positionId", String.valueOf(actionType));
        map.put("contentType", toContentType(contentType, showType));
        map.put("special_topic_id", String.valueOf(contentType == 1 ? thresoldValue : 0));
        map.put("cp_id", String.valueOf(actionValue));
        map.put("article_id", String.valueOf(playCount));
        onEvent("feed_item_click", map);
    }

    /**
     * loadMore and changeClick share one layout, with action_value from actionValue and cp_id from
     * actionType; only the event id differs.
     */
    public static void loadMore(int channelId, int actionValue, int actionType) {
        Map<String, String> map = new HashMap<>();
        putCommonProperties(channelId, map);
        map.put("sub_channelid", String.valueOf(channelId));
        map.put("action_value", String.valueOf(actionValue));
        map.put("cp_id", String.valueOf(actionType));
        onEvent("slide_load", map);
    }

    public static void changeClick(int channelId, int actionValue, int actionType) {
        Map<String, String> map = new HashMap<>();
        putCommonProperties(channelId, map);
        map.put("sub_channelid", String.valueOf(channelId));
        map.put("action_value", String.valueOf(actionValue));
        map.put("cp_id", String.valueOf(actionType));
        onEvent("change_click", map);
    }

    public static void moreNewsClick(int channelId) {
        Map<String, String> map = new HashMap<>();
        putCommonProperties(channelId, map);
        map.put("sub_channelid", String.valueOf(channelId));
        onEvent("more_news_click", map);
    }

    /**
     * Sends the install-bar option under event "uninstall_bar_show" without algoVer. The detail
     * screen passes 0 on close, 1 on install start and 2 when the system app path is not found.
     */
    public static void reinstallClick(int actionValue) {
        NewsFullManager manager = NewsFullManager.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("business_id", NewsFullManager.getInstance().getPageName());
        map.put("option", String.valueOf(actionValue));
        map.put("version_name", manager.getAppVersionName());
        onEvent("uninstall_bar_show", map);
    }

    /**
     * action_value is fixed at "1" and type at "article"; from_page repeats the page name already
     * stored as business_id.
     */
    public static void viewArticle(int channelId, String articleId, String cpId) {
        NewsFullManager manager = NewsFullManager.getInstance();
        Map<String, String> map = new HashMap<>();
        putCommonProperties(channelId, map);
        map.put("sub_channelid", String.valueOf(channelId));
        map.put("from_page", manager.getPageName());
        map.put("type", "article");
        map.put("special_topic_id", "0");
        map.put("action_value", "1");
        map.put("article_id", articleId);
        map.put("cp_id", cpId);
        onEvent("view_article", map);
    }

    /**
     * Same keys as viewArticle, except that action_value carries the caller's duration string and
     * the event id differs.
     */
    public static void viewArticleTime(int channelId, String articleId, String cpId, String actionValue) {
        NewsFullManager manager = NewsFullManager.getInstance();
        Map<String, String> map = new HashMap<>();
        putCommonProperties(channelId, map);
        map.put("sub_channelid", String.valueOf(channelId));
        map.put("from_page", manager.getPageName());
        map.put("type", "article");
        map.put("special_topic_id", "0");
        map.put("action_value", actionValue);
        map.put("article_id", articleId);
        map.put("cp_id", cpId);
        onEvent("view_article_time", map);
    }

    /**
     * Ad events do not use putCommonProperties. The algoVer argument is sent as "ader",
     * mzad_location_type is always "1", and sdk_version_name comes from AdManager.getApiVersion.
     * adClick builds the identical map under a different event id.
     */
    public static void adExposure(int channelId, int type, String mzadId, int cpId, int algoVer) {
        NewsFullManager manager = NewsFullManager.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("mzad_id", mzadId);
        map.put("mzad_location_type", "1");
        map.put("sub_channelid", String.valueOf(channelId));
        map.put("business_id", manager.getPageName());
        map.put("version_name", manager.getAppVersionName());
        map.put("cp_id", String.valueOf(cpId));
        map.put("ader", String.valueOf(algoVer));
        map.put("sdk_version_name", String.valueOf(AdManager.getApiVersion()));
        onEvent("mzad_view_event", map);
    }

    public static void adClick(int channelId, int type, String mzadId, int cpId, int algoVer) {
        NewsFullManager manager = NewsFullManager.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("mzad_id", mzadId);
        map.put("mzad_location_type", "1");
        map.put("sub_channelid", String.valueOf(channelId));
        map.put("business_id", manager.getPageName());
        map.put("version_name", manager.getAppVersionName());
        map.put("cp_id", String.valueOf(cpId));
        map.put("ader", String.valueOf(algoVer));
        map.put("sdk_version_name", String.valueOf(AdManager.getApiVersion()));
        onEvent("mzad_click_event", map);
    }

    /**
     * Request and return events omit type and cp_id; otherwise they match the exposure layout.
     */
    public static void adRequest(int channelId, String mzadId, int algoVer) {
        NewsFullManager manager = NewsFullManager.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("mzad_id", mzadId);
        map.put("mzad_location_type", "1");
        map.put("sub_channelid", String.valueOf(channelId));
        map.put("business_id", manager.getPageName());
        map.put("version_name", manager.getAppVersionName());
        map.put("ader", String.valueOf(algoVer));
        map.put("sdk_version_name", String.valueOf(AdManager.getApiVersion()));
        onEvent("mzad_request_event", map);
    }

    public static void adReturn(int channelId, String mzadId, int algoVer) {
        NewsFullManager manager = NewsFullManager.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("mzad_id", mzadId);
        map.put("mzad_location_type", "1");
        map.put("sub_channelid", String.valueOf(channelId));
        map.put("business_id", manager.getPageName());
        map.put("version_name", manager.getAppVersionName());
        map.put("ader", String.valueOf(algoVer));
        map.put("sdk_version_name", String.valueOf(AdManager.getApiVersion()));
        onEvent("mzad_return_event", map);
    }

    /**
     * Carries type but no cp_id.
     */
    public static void adDislikeClick(int channelId, int type, String mzadId, int algoVer) {
        NewsFullManager manager = NewsFullManager.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("mzad_id", mzadId);
        map.put("mzad_location_type", "1");
        map.put("sub_channelid", String.valueOf(channelId));
        map.put("business_id", manager.getPageName());
        map.put("version_name", manager.getAppVersionName());
        map.put("ader", String.valueOf(algoVer));
        map.put("sdk_version_name", String.valueOf(AdManager.getApiVersion()));
        onEvent("mzad_dislike_click", map);
    }

    /**
     * The three feedback events send no sub_channelid; article_id takes thresoldValue and cp_id
     * takes actionValue.
     */
    public static void feedbackDislikeClick(int channelId, long thresoldValue, int actionValue) {
        Map<String, String> map = new HashMap<>();
        putCommonProperties(channelId, map);
        map.put("article_id", String.valueOf(thresoldValue));
        map.put("cp_id", String.valueOf(actionValue));
        onEvent("dislike_reason_confirm", map);
    }

    public static void feedbackReportClick(int channelId, long thresoldValue, int actionValue) {
        Map<String, String> map = new HashMap<>();
        putCommonProperties(channelId, map);
        map.put("article_id", String.valueOf(thresoldValue));
        map.put("cp_id", String.valueOf(actionValue));
        onEvent("complain_button_click", map);
    }

    /**
     * reason is put as given; a HashMap accepts a null value, so a null reason is stored as null.
     */
    public static void feedbackReportCommit(int channelId, long thresoldValue, int actionValue, String reason) {
        Map<String, String> map = new HashMap<>();
        putCommonProperties(channelId, map);
        map.put("article_id", String.valueOf(thresoldValue));
        map.put("cp_id", String.valueOf(actionValue));
        map.put("reason", reason);
        onEvent("complain_confirm_click", map);
    }

    /**
     * Only this method and small-video feed items pass true, so algoVer gets ALGOVER_PREFIX; type
     * is fixed at "video_short".
     */
    public static void moreSmallVideosClick(int channelId, int actionValue) {
        Map<String, String> map = new HashMap<>();
        putCommonProperties(channelId, true, map);
        map.put("sub_channelid", String.valueOf(channelId));
        map.put("cp_id", String.valueOf(actionValue));
        map.put("type", "video_short");
        onEvent("more_videoshort_click", map);
    }

    /**
     * The four more/hot video events share one layout with cp_id from actionValue and the plain
     * algoVer; only the event id differs.
     */
    public static void moreVideosClick(int channelId, int actionValue) {
        Map<String, String> map = new HashMap<>();
        putCommonProperties(channelId, map);
        map.put("sub_channelid", String.valueOf(channelId));
        map.put("cp_id", String.valueOf(actionValue));
        onEvent("more_video_click", map);
    }

    public static void moreVideosExposure(int channelId, int actionValue) {
        Map<String, String> map = new HashMap<>();
        putCommonProperties(channelId, map);
        map.put("sub_channelid", String.valueOf(channelId));
        map.put("cp_id", String.valueOf(actionValue));
        onEvent("more_video_exposure", map);
    }

    public static void hotVideoClick(int channelId, int actionValue) {
        Map<String, String> map = new HashMap<>();
        putCommonProperties(channelId, map);
        map.put("sub_channelid", String.valueOf(channelId));
        map.put("cp_id", String.valueOf(actionValue));
        onEvent("hot_video_click", map);
    }

    public static void hotVideoExposure(int channelId, int actionValue) {
        Map<String, String> map = new HashMap<>();
        putCommonProperties(channelId, map);
        map.put("sub_channelid", String.valueOf(channelId));
        map.put("cp_id", String.valueOf(actionValue));
        onEvent("hot_video_exposure", map);
    }

    /**
     * Drives the prefix choice in putCommonProperties by testing contentType against the literal
     * 5.
     */
    private static boolean isSmallVideo(int contentType) {
        return contentType == 5;
    }

    /**
     * Checks run in order, so contentType wins over showType. contentType equal to
     * CONTENT_TYPE_TEXT (1) gives "special_id" and 5 gives "small_video"; otherwise showType equal
     * to CONTENT_TYPE_VIDEO (11) gives "video", and anything else gives "article". For example,
     * contentType 0 with showType 11 yields "video", while contentType 1 with showType 11 yields
     * "special_id".
     */
    private static String toContentType(int contentType, int showType) {
        if (contentType == NewsLiteConstants.CONTENT_TYPE_TEXT) {
            return "special_id";
        }
        if (contentType == 5) {
            return "small_video";
        }
        if (showType == NewsLiteConstants.CONTENT_TYPE_VIDEO) {
            return "video";
        }
        return "article";
    }
}
