/*
 * Sends exposure and click reports for feed articles, either by fetching each tracking URL the
 * article carries or, when it has none and asks for the event, by posting a form-encoded real-time
 * log. reportExposureToCp and reportClickToCp choose between the two paths. realLogReport builds a
 * log JSON and a client-info JSON, adds channel and cp ids, and posts them, using getQuery to turn
 * the ordered pairs into the body. Request failures are logged and swallowed rather than thrown to
 * the caller.
 */
package com.meizu.flyme.media.news.lite;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meizu.flyme.media.news.helper.NewsException;
import com.meizu.flyme.media.news.helper.NewsLogHelper;
import com.meizu.flyme.media.news.helper.NewsRequestHelper;
import com.meizu.flyme.media.news.util.NewsDeviceUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsFullCpReport {

    private static final String TAG = "NewsFullCpReport";

    private static final String URL_REAL_LOG = "http://open-iflow.example/open/api/content/realLog";

    /**
     * Values for the logType field of realLogReport; this class itself sends only EXPOSURE_TYPE
     * and CLICK_TYPE.
     */
    public static final String PLAY_TYPE = "play";
    public static final String EXPOSURE_TYPE = "exposure";
    public static final String CLICK_TYPE = "click";
    public static final String STAY_TYPE = "stay";

    /**
     * Reports one exposure. A null article is ignored and tracking URLs take priority. The
     * fallback real-time log is sent only when the article has no URLs and its exposure flag
     * equals 1. The -1 passed as timeElapsed keeps that field out of the log.
     */
    public static void reportExposureToCp(int channelId, NewsFullArticleBean article) {
        if (article == null) {
            return;
        }
        List<String> exposeUrls = article.getExposeUrls();
        if (exposeUrls == null || exposeUrls.isEmpty()) {
            if (article.isNeedExposureEvent() == 1) {
                realLogReport(EXPOSURE_TYPE, article.getEntityUniqId(), article.getSubType(),
                        article.getCategoryId(), article.getRequestId(), article.getExtent(),
                        NewsFullManager.getInstance().getPageName(),
                        NewsFullManager.getInstance().getMainChannelId(channelId),
                        article.getCpId(), -1);
            }
            return;
        }
        // Each URL is fetched inside its own try, so one failing GET is logged and the remaining
        // URLs are still requested; the response bytes are not read.
        for (String exposeUrl : exposeUrls) {
            try {
                NewsRequestHelper.httpGet(exposeUrl, null);
                NewsLogHelper.d(TAG, "reportExposureToCp exposeUrl='%s'", exposeUrl);
            } catch (Exception e) {
                NewsLogHelper.e(e, TAG, "reportExposureToCp");
            }
        }
    }

    /**
     * Works like reportExposureToCp but for clicks, gated by the click flag instead of the
     * exposure flag.
     */
    public static void reportClickToCp(int channelId, NewsFullArticleBean article) {
        if (article == null) {
            return;
        }
        List<String> clickUrls = article.getClickUrls();
        if (clickUrls == null || clickUrls.isEmpty()) {
            if (article.isNeedClickEvent() == 1) {
                realLogReport(CLICK_TYPE, article.getEntityUniqId(), article.getSubType(),
                        article.getCategoryId(), article.getRequestId(), article.getExtent(),
                        NewsFullManager.getInstance().getPageName(),
                        NewsFullManager.getInstance().getMainChannelId(channelId),
                        article.getCpId(), -1);
            }
            return;
        }
        for (String clickUrl : clickUrls) {
            try {
                NewsRequestHelper.httpGet(clickUrl, null);
                NewsLogHelper.d(TAG, "reportClickToCp clickUrl='%s'", clickUrl);
            } catch (Exception e) {
                NewsLogHelper.e(e, TAG, "reportClickToCp");
            }
        }
    }

    /**
     * Posts one real-time log entry. The log fields become one JSON string and the device ids a
     * second; both are sent as form values after channelId and cpId, in that fixed order. Numbers
     * are sent as decimal strings, and timeElapsed is added only when positive, so 0 or -1 leaves
     * the key out.
     */
    public static void realLogReport(String logType, String entityUniqId, int contentType,
            int categoryId, String requestId, String extent, String fromPage, String channelId,
            int cpId, int timeElapsed) {
        Map<String, String> logContent = null;
        List<Pair<String, String>> param = null;
        try {
            JSONObject jsonLogContent = new JSONObject();
            jsonLogContent.put("logType", logType);
            jsonLogContent.put("entityUniqId", entityUniqId);
            jsonLogContent.put("contentType", String.valueOf(contentType));
            jsonLogContent.put("categoryId", String.valueOf(categoryId));
            jsonLogContent.put("requestId", requestId);
            jsonLogContent.put("fromPage", fromPage);
            if (timeElapsed > 0) {
                jsonLogContent.put("timeElapsed", String.valueOf(timeElapsed));
            }
            JSONObject jsonClientInfo = new JSONObject();
            jsonClientInfo.put("imei", NewsDeviceUtils.getImei());
            jsonClientInfo.put("sn", NewsDeviceUtils.getSerial());
            jsonClientInfo.put("openudid", "0");
            param = new ArrayList<>();
            param.add(new Pair<>("channelId", channelId));
            param.add(new Pair<>("cpId", String.valueOf(cpId)));
            param.add(new Pair<>("realLog", String.valueOf(jsonLogContent)));
            param.add(new Pair<>("clientInfo", String.valueOf(jsonClientInfo)));
            // The byte array is built once and used both for Content-Length and as the body
            // stream, so the two always agree.
            byte[] contentBytes = getQuery(param).getBytes();
            logContent = new HashMap<>(5);
            logContent.put("Connection", "Keep-Alive");
            logContent.put("Charset", "UTF-8");
            logContent.put("Content-Type", "application/x-www-form-urlencoded");
            logContent.put("Content-Length", String.valueOf(contentBytes.length));
            logContent.put("Accept", "*/*");
            NewsRequestHelper
                    .httpPost(URL_REAL_LOG, logContent, new ByteArrayInputStream(contentBytes));
            // Reached only when httpPost returns without throwing, so a failed post is logged by
            // the catch blocks instead.
            NewsLogHelper.d(TAG, "realLogReport:%s", JSON.toJSONString(param, true));
        } catch (NewsException e) {
            NewsLogHelper
                    .e(TAG, "request e=%s", e);
        } catch (Exception e) {
            NewsLogHelper
                    .e(TAG, "request e=%s", e);
        }
    }

    /**
     * Joins the pairs in list order as key=value separated by '&', URL-encoding keys and values as
     * UTF-8. For [(cpId, 5), (realLog, {"a":1})] the result is cpId=5&realLog=%7B%22a%22%3A1%7D;
     * an empty list gives an empty string.
     */
    private static String getQuery(List<Pair<String, String>> params) {
        StringBuilder result = new StringBuilder();
        try {
            boolean first = true;
            for (Pair<String, String> pair : params) {
                if (first) {
                    first = false;
                } else {
                    result.append("&");
                }
                result.append(URLEncoder.encode(pair.first, "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(pair.second, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
