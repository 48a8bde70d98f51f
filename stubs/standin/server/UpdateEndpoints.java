// Stand-in for the maker's update server: /update/check answers, from data/update/versions.json,
// the newest version offered for the asked package (version name, size, notes) and whether its
// version code is above the asked one. A package it does not offer gets no newer version.
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

public final class UpdateEndpoints implements StandInServer.Endpoints {

    @Override
    public String answer(String method, String path, Map<String, String> query, String body) throws IOException {
        if (!"/update/check".equals(path)) {
            return null;
        }
        JsonObject offered = new JsonParser().parse(StandInServer.data("update/versions.json"))
                .getAsJsonObject().getAsJsonObject(query.get("package"));
        JsonObject answer = offered == null ? new JsonObject() : offered.deepCopy();
        answer.addProperty("newer", offered != null
                && offered.get("versionCode").getAsLong() > Long.parseLong(query.get("versionCode")));
        return answer.toString();
    }
}
