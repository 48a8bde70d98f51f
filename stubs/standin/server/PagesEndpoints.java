// Stand-in for the servers behind the share screen, the real-time activity cards and the web
// pages the app opens: the share doc (mood titles and texts by weather code), the signed activity
// list of v2/arr/activity, and one plain HTML page with its title for each page URL the code names.
// The share backgrounds are plain placeholder images, one colour for each kind of weather
// (data/pages/share).
package standin.server;

import java.io.IOException;
import java.util.Map;

import okio.ByteString;

public final class PagesEndpoints implements StandInServer.Endpoints {

    @Override
    public String answer(String method, String path, Map<String, String> query, String body) throws IOException {
        switch (path) {
            case "/static/system/share/sharedoc_v4.json":
                return StandInServer.data("pages/sharedoc.json");
            case "/v2/arr/activity": {
                String bizId = query.get("bizId");
                String timestamp = query.get("timestamp");
                if (bizId == null || timestamp == null || !ByteString.encodeUtf8(
                        bizId + timestamp + "YOUR_SIGN_SECRET").md5().hex().equals(query.get("sign"))) {
                    return StandInServer.status(403, "{\"code\":403,\"message\":\"bad sign\",\"value\":[]}");
                }
                return StandInServer.data("pages/activity.json");
            }
            case "/static/system/h5/aqi/index.html":
                return page("空气质量排行", "全国城市空气质量排行");
            case "/static/system/h5/index.html":
                return page("空气质量百科", "空气质量指数与健康");
            case "/static/system/h5/weather/index.html":
                return page("天气百科", "天气预警与生活指南");
            default:
                return path.startsWith("/static/system/share/")
                        ? StandInServer.file("pages/share/" + path.substring("/static/system/share/".length())) : null;
        }
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + text + "</h1></body></html>";
    }
}
