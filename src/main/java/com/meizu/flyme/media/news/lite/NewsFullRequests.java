/*
 * Builds and sends the feed's HTTP requests and parses each reply with fastjson into its response
 * class. The three list calls post a JSON body: a contentDisParam object with channel and paging
 * fields, plus a clientInfo object with device ids. The topic call is a GET with its parameters
 * merged into the URL. The dislike call posts signed form fields and carries shared device and app
 * fields in the query string. NewsException from the request helper is thrown on to the caller,
 * while failures in building a JSON body are only logged.
 */
package com.meizu.flyme.media.news.lite;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meizu.flyme.media.news.helper.NewsException;
import com.meizu.flyme.media.news.helper.NewsLogHelper;
import com.meizu.flyme.media.news.helper.NewsRequestHelper;
import com.meizu.flyme.media.news.helper.UrlSignHelper;
import com.meizu.flyme.media.news.util.NewsDeviceUtils;
import com.meizu.flyme.media.news.util.NewsNetworkUtils;
import com.meizu.flyme.media.news.util.NewsTextUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class NewsFullRequests {

    private static final String TAG = "NewsFullRequests";

    private static final String URL_FEEDBACK = "https://dw-reader.example/android/unauth/article/reportNgFeedBack";
    private static final String URL_LIST_V3 = "http://open-iflow.example/api/v3/content/dis/list";
    private static final String URL_LIST = "http://open-iflow.example/api/v2/content/dis/list";
    private static final String URL_SUBJECT = "http://reader.example/android/unauth/trafficExt/newsCard/issue";
    private static final String URL_LIST_MANUAL = "http://open-iflow.example/api/v2/content/dis/manual/list";

    private static final String URL_LIST_SMALL_VIDEO = "http://open-iflow.example/api/content/short-form-video/dis";

    /**
     * 获取文章列表数据
     */
    static NewsFullArticleResponse requestArticles(int channelId, int pageNo, int pageSize,
            String city, String searchKey, int month, int day, Boolean isMoreList,
            Boolean isQueryFromPush) throws NewsException {
        // Posts one page of the channel list as JSON. pageNo, pageSize and the city, keyword,
        // month, day and isMoreList filters go into contentDisParam, and the reply is parsed into
        // NewsFullArticleResponse.
        NewsLogHelper.d(TAG, "requestArticles channelId=%d pageNo=%d city='%s' search='%s' "
                        + "month=%d day=%d isMoreList=%b isQueryFromPush=%b", channelId, pageNo, city,
                searchKey,
                month, day, isMoreList, isQueryFromPush);
        String pm = "";
        try {
            JSONObject contentDisParam = new JSONObject();
            contentDisParam.put("subChannelId", channelId);
            contentDisParam.put("page", pageNo);
            contentDisParam.put("count", pageSize);
            contentDisParam.put("city", city);
            contentDisParam.put("keyword", searchKey);
            contentDisParam.put("month", month);
            contentDisParam.put("day", day);
            contentDisParam.put("isMoreList", isMoreList);
            // queryFrom is sent as 1 for push-originated queries and 0 otherwise; isQueryFromPush
            // is unboxed here, so a null value throws inside the try.
            if (isQueryFromPush) {
                contentDisParam.put("queryFrom", 1);
            } else {
                contentDisParam.put("queryFrom", 0);
            }
            JSONObject clientInfo = new JSONObject();
            clientInfo.put("imei", NewsDeviceUtils.getImei());
            clientInfo.put("sn", NewsDeviceUtils.getSerial());
            clientInfo.put("openudid", NewsDeviceUtils.getOpenUdid());
            // The version name and code sent here are literals; getCommonParams sends the same
            // code as sdkVersion.
            clientInfo.put("newsLiteVersion", "4.0.6");
            clientInfo.put("newsLiteVersionCode", 4000006);
            JSONObject param = new JSONObject();
            param.put("contentDisParam", contentDisParam);
            param.put("clientInfo", clientInfo);
            pm = param.toString();
        } catch (Exception e) {
            // Any exception while building is only logged and leaves pm empty, so the request is
            // still posted, with a zero-length body and Content-Length 0.
            NewsLogHelper.e(TAG, "requestArticles e=%s", e);
        }
        // Content-Length is taken from the same bytes that are streamed as the body, so both
        // always match.
        byte[] contentBytes = pm.getBytes();
        Map<String, String> headers = new HashMap<>(5);
        headers.put("Connection", "Keep-Alive");
        headers.put("Charset", "UTF-8");
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("Content-Length", String.valueOf(contentBytes.length));
        headers.put("Accept", "*/*");
        // NewsException from httpPost is not caught here, so network and HTTP failures reach the
        // caller of requestArticles.
        byte[] result = NewsRequestHelper.httpPost(URL_LIST_V3, headers,
                new ByteArrayInputStream(contentBytes));
        // fastjson maps the reply bytes onto the response class; fields absent from the reply keep
        // their default values.
        return JSON.parseObject(result, NewsFullArticleResponse.class);
    }

    /**
     * 获取专题关联文章列表(针对普通列表的应用)
     */
    static NewsLiteTopicResponse requestTopics(int columnId, int pageNo, int pageSize)
            throws NewsException {
        // Fetches a page of topic-linked articles with a GET. NewsTextUtils.mergeUrl merges page,
        // count and columnId into the URL, and no Content-Type is set because there is no body.
        NewsLogHelper.d(TAG, "requestTopics columnId=%d pageNo=%d", columnId,
                pageNo);
        Map<String, String> headers = new HashMap<>(4);
        headers.put("Connection", "Keep-Alive");
        headers.put("Charset", "UTF-8");
        headers.put("Accept", "*/*");
        Map<String, Object>
                params = new HashMap<>(2);
        params.put("page", pageNo);
        params.put("count", pageSize);
        params.put("columnId", columnId);
        byte[] result = NewsRequestHelper.httpGet(
                NewsTextUtils.mergeUrl(URL_SUBJECT, params), headers);
        return JSON.parseObject(result, NewsLiteTopicResponse.class);
    }

    /**
     * 获取手动分发列表
     */
    static NewsFullManualArticleResponse requestManualArticles(int channelId, int pageNo,
            int pageSize) throws NewsException {
        // Same JSON shape as requestArticles but with only channel and paging fields, and
        // clientInfo holds just imei and sn; the body is posted to the manual list endpoint.
        NewsLogHelper.d(TAG, "requestManualArticles channelId=%d pageNo=%d", channelId, pageNo);
        String pm = "";
        try {
            JSONObject contentDisParam = new JSONObject();
            contentDisParam.put("subChannelId", channelId);
            contentDisParam.put("page", pageNo);
            contentDisParam.put("count", pageSize);
            JSONObject clientInfo = new JSONObject();
            clientInfo.put("imei", NewsDeviceUtils.getImei());
            clientInfo.put("sn", NewsDeviceUtils.getSerial());
            JSONObject param = new JSONObject();
            param.put("contentDisParam", contentDisParam);
            param.put("clientInfo", clientInfo);
            pm = param.toString();
        } catch (Exception e) {
            NewsLogHelper.e(TAG, "requestManualArticles e=%s", e);
        }
        byte[] contentBytes = pm.getBytes();
        Map<String, String> headers = new HashMap<>(5);
        headers.put("Connection", "Keep-Alive");
        headers.put("Charset", "UTF-8");
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("Content-Length", String.valueOf(contentBytes.length));
        headers.put("Accept", "*/*");
        byte[] result = NewsRequestHelper.httpPost(URL_LIST_MANUAL, headers,
                new ByteArrayInputStream(contentBytes));
        return JSON.parseObject(result, NewsFullManualArticleResponse.class);
    }

    /**
     * 获取微视频频道(采用分发接口)
     */
    static NewsFullSmallVideoResponse requestSmallVideos(int channelId, int pageSize)
            throws NewsException {
        // Always asks for page 1, so only the page size can vary; clientInfo adds openudid but no
        // version fields.
        NewsLogHelper.d(TAG, "requestSmallVideos channelId=%d", channelId);
        String pm = "";
        try {
            JSONObject contentDisParam = new JSONObject();
            contentDisParam.put("subChannelId", channelId);
            contentDisParam.put("page", 1);
            contentDisParam.put("count", pageSize);
            JSONObject clientInfo = new JSONObject();
            clientInfo.put("imei", NewsDeviceUtils.getImei());
            clientInfo.put("sn", NewsDeviceUtils.getSerial());
            clientInfo.put("openudid", NewsDeviceUtils.getOpenUdid());
            JSONObject param = new JSONObject();
            param.put("contentDisParam", contentDisParam);
            param.put("clientInfo", clientInfo);
            pm = param.toString();
        } catch (Exception e) {
            NewsLogHelper.e(TAG, "requestSmallVideos e=%s", e);
        }
        byte[] contentBytes = pm.getBytes();
        Map<String, String> headers = new HashMap<>(5);
        headers.put("Connection", "Keep-Alive");
        headers.put("Charset", "UTF-8");
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("Content-Length", String.valueOf(contentBytes.length));
        headers.put("Accept", "*/*");
        byte[] result = NewsRequestHelper.httpPost(URL_LIST_SMALL_VIDEO, headers,
                new ByteArrayInputStream(contentBytes));
        return JSON.parseObject(result, NewsFullSmallVideoResponse.class);
    }

    /**
     * 点减掉 不喜欢处理
     */
    static NewsFullFeedBackResponse reportDislike(String ngValue, NewsFullArticleBean article,
            int ngType, int channelId) throws NewsException {
        // Sends dislike feedback. The signed dislike fields go form-encoded in the POST body,
        // while the common device and app fields are added to the URL as a query string, so the
        // endpoint receives both sets.
        Map<String, String> dislikeParams = buildDislikeParams(ngValue, article, ngType, channelId);
        Map<String, String>
                commonParams = NewsFullRequests.getCommonParams(channelId);
        NewsLogHelper.json(TAG, "dislikeParams", dislikeParams);
        NewsLogHelper.json(TAG, "commonParams", commonParams);
        String postParams = getQuery(dislikeParams);
        String getParams = getQuery(commonParams);
        byte[] contentBytes = postParams.getBytes();
        Map<String, String> headers = new HashMap<>(5);
        headers.put("Connection", "Keep-Alive");
        headers.put("Charset", "UTF-8");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Content-Length", String.valueOf(contentBytes.length));
        headers.put("Accept", "*/*");
        // For common params {v=5, os=9} this yields URL_FEEDBACK?v=5&os=9, though the key order
        // follows HashMap iteration and is not fixed.
        String url = URL_FEEDBACK + "?" + getParams;
        byte[] result = NewsRequestHelper.httpPost(url, headers,
                new ByteArrayInputStream(contentBytes));
        return JSON.parseObject(result, NewsFullFeedBackResponse.class);
    }

    /**
     * Collects the dislike form fields. article must not be null because its getters are called
     * directly. Nullable string getters go through nullToEmpty, and numbers are sent as decimal
     * strings.
     */
    static Map<String, String> buildDislikeParams(String ngValue, NewsFullArticleBean article,
            int ngType, int channelId) {
        Map<String, String> data = new HashMap<>();
        data.put("ngType", String.valueOf(ngType));
        data.put("infos", NewsTextUtils.nullToEmpty(ngValue));
        data.put("resourceType", String.valueOf(article.getCpId()));
        data.put("channelId", "0");//针对原始的不喜欢类型，非分发类别
        data.put("recoid", NewsTextUtils.nullToEmpty(article.getRecoid()));
        data.put("uniqueId", NewsTextUtils.nullToEmpty(article.getCpEntityId()));
        data.put("articleId", String.valueOf(article.getContentId()));
        data.put("contentType", String.valueOf(article.getSubType()));
        data.put("cpChannelId", String.valueOf(article.getCategoryId()));
        data.put("dataSourceType",
                NewsFullManager.getInstance().getAlgorithmVersion(channelId));
        data.put("bizId", NewsFullManager.getInstance().getMainChannelId(channelId));
        // Signing runs after every field is put, so addSignature would not see a field added below
        // this call.
        UrlSignHelper.addSignature(data);
        return data;
    }

    /**
     * Gathers the device, app-version, network, package and IP fields shared by requests;
     * reportDislike sends them in the URL query.
     */
    public static Map<String, String> getCommonParams(int channelId) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceinfo", NewsDeviceUtils.getEncryptDevicesInfo());
        params.put("v", String.valueOf(NewsFullManager.getInstance().getAppVersionCode()));
        params.put("vn", NewsFullManager.getInstance().getAppVersionName());
        params.put("os", NewsDeviceUtils.getSystemVersion());
        params.put("nt",
                NewsNetworkUtils.getNetWorkTypeName(NewsFullManager.getInstance().getContext()));
        params.put("deviceType", NewsDeviceUtils.getDeviceModel());
        params.put("pkgName", NewsFullManager.getInstance().getPageName());
        params.put("sdkVersion", String.valueOf(4000006));
        params.put("ip",
                NewsDeviceUtils.getLocalIpAddress(NewsFullManager.getInstance().getContext()));
        return params;
    }

    /**
     * Same joining as the list-based getQuery in NewsFullCpReport, but entries come out in HashMap
     * iteration order, so the order of pairs is not defined. {a=1} gives a=1, and an empty map
     * gives an empty string.
     */
    private static String getQuery(Map<String, String> params) {
        StringBuilder result = new StringBuilder();
        try {
            boolean first = true;
            for (Map.Entry<String, String> pair : params.entrySet()) {
                if (first) {
                    first = false;
                } else {
                    result.append("&");
                }
                result.append(URLEncoder.encode(pair.getKey(), "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

}
