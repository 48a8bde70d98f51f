// Stand-in for the servers behind city search, weather warnings, unusual weather and the warning
// push subscriptions: the city and scenic lists, each city's warnings and unusual weather from the
// data files in data/citywarn, and the subscribed city ids of each device (by imei; an addition
// needs the device's push id) kept in memory.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class CityWarnEndpoints implements StandInServer.Endpoints {

    /** The subscribed city ids of each device, by imei. */
    private static final Map<String, Set<String>> SUBSCRIPTIONS = new LinkedHashMap<>();

    @Override
    public String answer(String method, String path, Map<String, String> query, String body) throws IOException {
        switch (path) {
            case "/static/system/city_v3.json":
                return StandInServer.data("citywarn/city_v3.json");
            case "/static/system/scenic_v3.json":
                return StandInServer.data("citywarn/scenic_v3.json");
            case "/v2/alarm/city": {
                JsonElement alarms = byCity("warn_alarms.json", query.get("cityId"));
                JsonObject value = new JsonObject();
                value.add("data", alarms.isJsonNull() ? new JsonArray() : alarms);
                return ok(value);
            }
            case "/unusual/city":
            case "/unusual/pushCity": {
                JsonObject value = new JsonObject();
                value.add("data", byCity("warn_unusual.json", query.get("cityId")));
                return ok(value);
            }
            case "/v2/alerm/list":
                return ok(subscriptions(query.get("imei")));
            case "/v2/alerm/push/token":
            case "/v2/alerm/del":
                return subscribe(path, query.get("subserviceString"), path.endsWith("/push/token"));
            default:
                return null;
        }
    }

    /** The city ids the device with this imei is subscribed to. */
    public static synchronized Set<String> subscribed(String imei) {
        Set<String> cities = SUBSCRIPTIONS.get(imei);
        return cities == null ? Collections.<String>emptySet() : new LinkedHashSet<>(cities);
    }

    private static synchronized JsonArray subscriptions(String imei) {
        JsonArray ids = new JsonArray();
        Set<String> cities = SUBSCRIPTIONS.get(imei);
        for (String id : cities == null ? Collections.<String>emptySet() : cities) {
            ids.add(id);
        }
        return ids;
    }

    private static synchronized String subscribe(String path, String subservice, boolean add) {
        if (subservice == null) {
            return error(400, "no subserviceString");
        }
        JsonObject request;
        try {
            request = JsonParser.parseString(subservice).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(400, "bad subserviceString");
        }
        if (!request.has("imei") || !request.has("cityIds") || add && !request.has("pushId")) {
            return error(400, "imei and cityIds (and pushId to add) are needed");
        }
        Set<String> cities = SUBSCRIPTIONS.get(request.get("imei").getAsString());
        if (cities == null) {
            cities = new LinkedHashSet<>();
            SUBSCRIPTIONS.put(request.get("imei").getAsString(), cities);
        }
        for (JsonElement city : request.getAsJsonArray("cityIds")) {
            String id = city.getAsJsonObject().get("cityid").getAsString();
            if (add) {
                cities.add(id);
            } else {
                cities.remove(id);
            }
        }
        return ok(JsonNull.INSTANCE);
    }

    private static JsonElement byCity(String file, String cityId) throws IOException {
        JsonObject all = JsonParser.parseString(StandInServer.data("citywarn/" + file)).getAsJsonObject();
        return cityId != null && all.has(cityId) ? all.get(cityId) : JsonNull.INSTANCE;
    }

    private static String ok(JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "OK");
        answer.add("value", value);
        return answer.toString();
    }

    private static String error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer.toString();
    }
}
