// Stand-in for the news servers of the news SDK (article list, manual list, topics, short videos,
// negative feedback, real-time log): answers from data/news/articles.json, one page of articles
// per requested page, and an empty result past the last page; each city's articles are its own,
// their cpEntityId ending in the requested city. Short videos are its "videos", as many as the
// request's count. The pictures that the articles name (/img/<name>.jpg) are plain placeholders in
// data/news/img, a colour each (PNG bodies).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Map;

final class NewsEndpoints implements StandInServer.Endpoints {

    @Override
    public String answer(String method, String path, Map<String, String> query, String body) throws IOException {
        switch (path) {
            case "/api/v3/content/dis/list":
            case "/api/v2/content/dis/list":
                return articles(body);
            case "/api/content/short-form-video/dis":
                return videos(body);
            case "/api/v2/content/dis/manual/list":
                return ok(new JSONObject().fluentPut("result", new JSONArray()));
            case "/android/unauth/trafficExt/newsCard/issue":
                return ok(new JSONObject().fluentPut("dataList", new JSONArray()));
            case "/android/unauth/article/reportNgFeedBack":
            case "/open/api/content/realLog":
                return ok(null);
            default:
                return path.startsWith("/img/") ? StandInServer.file("news/img/" + path.substring("/img/".length())) : null;
        }
    }

    /** The requested page (1-based) of the city's articles with the channel's card config. */
    private static String articles(String body) throws IOException {
        JSONObject param = JSON.parseObject(body).getJSONObject("contentDisParam");
        int page = param.getIntValue("page");
        JSONObject data = JSON.parseObject(StandInServer.data("news/articles.json"));
        JSONArray pages = data.getJSONArray("pages");
        JSONArray result = page >= 1 && page <= pages.size() ? pages.getJSONArray(page - 1) : new JSONArray();
        for (int i = 0; i < result.size(); i++) {
            result.getJSONObject(i).put("cpEntityId", result.getJSONObject(i).getString("cpEntityId") + "-" + param.getString("city"));
        }
        JSONObject value = new JSONObject()
                .fluentPut("mainChannelId", "weather")
                .fluentPut("subChannelId", param.getString("subChannelId"))
                .fluentPut("hasMore", page < pages.size() ? 1 : 0)
                .fluentPut("requestId", "req-" + param.getString("subChannelId") + "-" + page)
                .fluentPut("algoVer", "standin")
                .fluentPut("config", data.getJSONObject("config"))
                .fluentPut("result", result);
        return ok(value);
    }

    /** The first "count" short videos, for page 1; none past it. */
    private static String videos(String body) throws IOException {
        JSONObject param = JSON.parseObject(body).getJSONObject("contentDisParam");
        JSONArray videos = JSON.parseObject(StandInServer.data("news/articles.json")).getJSONArray("videos");
        int count = param.getIntValue("page") == 1 ? Math.min(param.getIntValue("count"), videos.size()) : 0;
        return ok(new JSONObject()
                .fluentPut("subChannelId", param.getString("subChannelId"))
                .fluentPut("result", new JSONArray(videos.subList(0, count))));
    }

    private static String ok(JSONObject value) {
        JSONObject answer = new JSONObject().fluentPut("code", 200).fluentPut("message", "ok");
        if (value != null) {
            answer.put("value", value);
        }
        return answer.toJSONString();
    }
}
