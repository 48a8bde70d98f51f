// Stand-in for the weather SDK's servers (data, api and dsp hosts of com.belvelor.xingkong): the
// 15- and 40-day forecasts, the next solar term, the scenic-spot pages and the SDK's city home.
// Answers from data/sdk: <cityId>.json holds a city's weather, scenic.json the scenic spots with
// their cities and provinces, cloud.json the SDK's cloud config (the one site it opens is the city
// home's 40-day card, 138; no ad). A city or spot it does not know (or a negative id) gets the
// code's error answer. The pictures that the data names (/android/vector-icon/<name>.png) are plain
// placeholders in data/sdk/vector-icon, a colour for each kind of weather, wind, index, background and spot;
// the daily icons that the SDK names by weather code (DAY_ICON<code>.png) are those of the same weather,
// in data/sdk/weather-icon/day (0 晴, 1 多云, 2 阴, 7 小雨, 8 中雨, the code each daily entry gives).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SdkEndpoints implements StandInServer.Endpoints {

    private static final Pattern SDK = Pattern.compile("/android/sdk/v1/(.+?)/(-?\\d+)");
    private static final String DAY_ICON = "/frontend/huayun/cloud-weather/weather-icon/day/";

    @Override
    public String answer(String method, String path, Map<String, String> query, String body) throws IOException {
        switch (path) {
            case "/dailyForecast/forty":
                return ok(city(bodyCityId(body), "forty"));
            case "/terms/next":
                return next();
            case "/dsp/v1/cloud/point":
                return ok(new JsonParser().parse(StandInServer.data("sdk/cloud.json")));
            case "/android/sdk/v1/typhoon":
            case "/dsp/v1/feed/category":
                return ok(new JsonArray());
            default:
                break;
        }
        if (path.startsWith("/android/vector-icon/")) {
            return StandInServer.file("sdk/vector-icon/" + path.substring("/android/vector-icon/".length()));
        }
        if (path.startsWith(DAY_ICON)) {
            return StandInServer.file("sdk/weather-icon/day/" + path.substring(DAY_ICON.length()));
        }
        Matcher m = SDK.matcher(path);
        if (!m.matches()) {
            return null;
        }
        int id = Integer.parseInt(m.group(2));
        switch (m.group(1)) {
            case "weather/fifteen":
                return ok(city(id, "fifteen"));
            case "realtime":
            case "hourly":
            case "daily":
            case "statistics":
            case "minutely":
            case "alarm":
            case "anomaly":
                return ok(city(id, m.group(1)));
            case "topic/weather":
                return city(id, "realtime") == null ? unknown() : ok(new JsonArray());
            case "scenic/weather/city":
                return ok(scenicHome(id));
            case "scenic/nearby":
            case "scenic/switch/city/detail":
                return ok(nearby(id));
            case "scenic/switch/top/city":
                return ok(cityName(cityIdOf(id)));
            case "scenic/switch/city":
                return ok(currentSelect(cityIdOf(id)));
            case "scenic/switch/province":
                return ok(province(id));
            default:
                return null;
        }
    }

    /** The code's answers: code 200 with the data, or an error code and message without data. */
    private static String ok(JsonElement data) {
        if (data == null) {
            return unknown();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "");
        answer.add("data", data);
        return answer.toString();
    }

    private static String unknown() {
        return "{\"code\":404,\"msg\":\"unknown city\",\"data\":null}";
    }

    private static int bodyCityId(String body) {
        JsonElement id = body == null || body.isEmpty() ? null : new JsonParser().parse(body).getAsJsonObject().get("cityId");
        return id == null || id.isJsonNull() ? 0 : id.getAsInt();
    }

    private static JsonElement city(int cityId, String part) throws IOException {
        String data = StandInServer.data("sdk/" + cityId + ".json");
        return data == null ? null : new JsonParser().parse(data).getAsJsonObject().get(part);
    }

    private static JsonObject scenic() throws IOException {
        return new JsonParser().parse(StandInServer.data("sdk/scenic.json")).getAsJsonObject();
    }

    /** The spot with this id, or a city's first spot. */
    private static JsonObject spot(int id) throws IOException {
        for (JsonElement spot : scenic().getAsJsonArray("spots")) {
            JsonObject s = spot.getAsJsonObject();
            if (s.get("id").getAsInt() == id || s.get("cityId").getAsInt() == id) {
                return s;
            }
        }
        return null;
    }

    private static JsonObject nearlyOf(JsonObject spot) {
        JsonObject n = new JsonObject();
        for (String key : new String[]{"id", "name", "area", "image", "distance", "businessTime", "temperature", "weather", "airQuality"}) {
            n.add(key, spot.get(key));
        }
        return n;
    }

    private static JsonElement scenicHome(int id) throws IOException {
        JsonObject spot = spot(id);
        if (spot == null) {
            return null;
        }
        JsonObject s = new JsonObject();
        for (String key : new String[]{"id", "name", "image", "characteristic", "qualification"}) {
            s.add(key, spot.get(key));
        }
        JsonArray near = new JsonArray();
        for (JsonElement other : scenic().getAsJsonArray("spots")) {
            JsonObject o = other.getAsJsonObject();
            if (o.get("cityId").equals(spot.get("cityId")) && !o.get("id").equals(spot.get("id"))) {
                near.add(nearlyOf(o));
            }
        }
        JsonObject home = new JsonObject();
        home.add("scenic", s);
        home.add("hourly", spot.get("hourly"));
        home.add("daily", spot.get("daily"));
        home.add("near", near);
        return home;
    }

    /** The spots of a city (or of a spot's city). */
    private static JsonElement nearby(int id) throws IOException {
        JsonObject spot = spot(id);
        if (spot == null) {
            return null;
        }
        JsonArray list = new JsonArray();
        for (JsonElement other : scenic().getAsJsonArray("spots")) {
            if (other.getAsJsonObject().get("cityId").equals(spot.get("cityId"))) {
                list.add(nearlyOf(other.getAsJsonObject()));
            }
        }
        return list;
    }

    private static JsonObject provinceOf(int cityId) throws IOException {
        for (JsonElement p : scenic().getAsJsonArray("provinces")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                if (c.getAsInt() == cityId) {
                    return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The city of a spot, or the city with this id. */
    private static int cityIdOf(int id) throws IOException {
        JsonObject spot = spot(id);
        return spot == null ? id : spot.get("cityId").getAsInt();
    }

    /** A city's province and name, or null for a city in no province. */
    private static JsonObject cityName(int cityId) throws IOException {
        JsonObject province = provinceOf(cityId);
        if (province == null) {
            return null;
        }
        JsonObject name = new JsonObject();
        name.add("province", province.get("name"));
        name.add("city", scenic().getAsJsonObject("cities").get(String.valueOf(cityId)));
        return name;
    }

    /** A city's scenic weather: its name and its spots' count, icon and temperature. */
    private static JsonObject detail(int cityId) throws IOException {
        int size = 0;
        JsonObject first = null;
        for (JsonElement spot : scenic().getAsJsonArray("spots")) {
            if (spot.getAsJsonObject().get("cityId").getAsInt() == cityId) {
                size++;
                first = first == null ? spot.getAsJsonObject() : first;
            }
        }
        JsonObject province = provinceOf(cityId);
        JsonObject d = new JsonObject();
        d.addProperty("id", cityId);
        d.add("province", province == null ? JsonNull.INSTANCE : province.get("name"));
        d.add("city", scenic().getAsJsonObject("cities").get(String.valueOf(cityId)));
        d.addProperty("size", size);
        if (first != null) {
            d.add("icon", first.getAsJsonArray("daily").get(0).getAsJsonObject().get("icon"));
            d.add("temperature", first.get("temperature"));
        }
        return d;
    }

    private static JsonElement currentSelect(int cityId) throws IOException {
        JsonObject current = cityName(cityId);
        if (current == null) {
            return null;
        }
        JsonArray details = new JsonArray();
        details.add(detail(cityId));
        current.add("detail", details);
        return current;
    }

    private static JsonElement province(int provinceId) throws IOException {
        for (JsonElement p : scenic().getAsJsonArray("provinces")) {
            if (p.getAsJsonObject().get("id").getAsInt() == provinceId) {
                JsonArray details = new JsonArray();
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                    details.add(detail(c.getAsInt()));
                }
                return details;
            }
        }
        return null;
    }

    /** The next solar term: the day of the forecast it falls on. */
    private static String next() throws IOException {
        JsonArray forty = city(101010100, "forty").getAsJsonArray();
        JsonObject term = forty.get(6).getAsJsonObject().deepCopy();
        term.addProperty("termBgImg", "https://img.skydata.example/android/term/dongzhi.png");
        return ok(term);
    }
}
