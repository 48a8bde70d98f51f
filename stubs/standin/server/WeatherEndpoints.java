// Stand-in for the weather server's endpoints that the home page (WeatherInfoApi), the widget
// (WidgetWeatherApi) and the city-name check call. Answers from data/weather: cities.json lists the
// cities, <cityId>.json holds each city's weather, to which the answer adds the city's unusual weather
// (huaFengUnusual) from data/citywarn/warn_unusual.json; the widget answer is made from the same file;
// nowcasting/<cityId>.json holds the minute rain of the city nearest the request's lat/lon.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

public final class WeatherEndpoints implements StandInServer.Endpoints {

    private static final String UNKNOWN_CITY = "{\"code\":404,\"message\":\"unknown city\"}";
    private static final String BAD_SIGN = "{\"code\":401,\"message\":\"bad sign\"}";

    @Override
    public String answer(String method, String path, Map<String, String> query, String body) throws IOException {
        switch (path) {
            case "/v9/weather/city":
                return signed(query, weather(query.get("cityId")));
            case "/v9/weather/citylbs":
                return signed(query, weather(nearest(query)));
            case "/v9/widget/weather/city":
                return signed(query, widget(query.get("cityId")));
            case "/v9/widget/weather/citylbs":
                return signed(query, widget(nearest(query)));
            case "/v9/weather/city/check":
                return check(query.get("name"));
            case "/huafeng/nowcasting":
                return nowcasting(nearest(query));
            case "/v6/news/list":
            case "/v7/news/list":
                return signed(query, StandInServer.data("weather/news.json"));
            case "/content/getWeatherForecast":
                return StandInServer.data("weather/forecast.json");
            case "/unauth/cpad/list":
                return "{\"code\":200,\"message\":\"\",\"value\":[]}";
            case "/v9/widget/hotwords":
                return StandInServer.data("weather/hotwords.json");
            default:
                return null;
        }
    }

    /** An answer for a signed request; one without timestamp or sign gets the bad-sign error. */
    private static String signed(Map<String, String> query, String answer) {
        if (isEmpty(query.get("timestamp")) || isEmpty(query.get("sign"))) {
            return StandInServer.status(401, BAD_SIGN);
        }
        return answer == null ? StandInServer.status(404, UNKNOWN_CITY) : answer;
    }

    private static String weather(String cityId) throws IOException {
        String weather = cityId == null || !cityId.matches("\\d+") ? null : StandInServer.data("weather/" + cityId + ".json");
        JsonElement unusual = weather == null ? null
                : JsonParser.parseString(StandInServer.data("citywarn/warn_unusual.json")).getAsJsonObject().get(cityId);
        if (unusual == null) {
            return weather;
        }
        JsonObject answer = JsonParser.parseString(weather).getAsJsonObject();
        answer.getAsJsonObject("value").add("huaFengUnusual", unusual);
        return answer.toString();
    }

    /** The minute rain of the city, from nowcasting/<cityId>.json; none gets the unknown-city answer. */
    private static String nowcasting(String cityId) throws IOException {
        String answer = cityId == null ? null : StandInServer.data("weather/nowcasting/" + cityId + ".json");
        return answer == null ? UNKNOWN_CITY : answer;
    }

    private static String widget(String cityId) throws IOException {
        String weather = weather(cityId);
        if (weather == null) {
            return null;
        }
        JsonObject value = new JsonParser().parse(weather).getAsJsonObject().getAsJsonObject("value");
        JsonObject realtime = value.getAsJsonObject("realtime");
        JsonObject widget = new JsonObject();
        widget.addProperty("cityId", cityId);
        widget.addProperty("cityName", value.get("cityName").getAsString());
        widget.addProperty("weather", realtime.get("weather").getAsString());
        widget.addProperty("temp", realtime.get("temp").getAsString());
        widget.addProperty("img", realtime.get("img").getAsString());
        widget.addProperty("refreshInterval", 30 * 60 * 1000L);
        widget.add("weatherHourlys", value.get("weatherHourlys"));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "");
        answer.add("value", widget);
        return answer.toString();
    }

    /** The city with the given name, as a list; an unknown name gets the unknown-city error. */
    private static String check(String name) throws IOException {
        JsonArray found = new JsonArray();
        for (JsonElement city : cities()) {
            if (city.getAsJsonObject().get("name").getAsString().equals(name)) {
                found.add(city);
            }
        }
        if (found.size() == 0) {
            return StandInServer.status(404, UNKNOWN_CITY);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("value", found);
        return answer.toString();
    }

    /** The id of the city within one degree of lat/lon, or null. */
    private static String nearest(Map<String, String> query) throws IOException {
        try {
            double lat = Double.parseDouble(query.get("lat"));
            double lon = Double.parseDouble(query.get("lon"));
            for (JsonElement element : cities()) {
                JsonObject city = element.getAsJsonObject();
                if (Math.abs(city.get("lat").getAsDouble() - lat) <= 1 && Math.abs(city.get("lon").getAsDouble() - lon) <= 1) {
                    return city.get("cityId").getAsString();
                }
            }
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
        return null;
    }

    private static JsonArray cities() throws IOException {
        return new JsonParser().parse(StandInServer.data("weather/cities.json")).getAsJsonArray();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
