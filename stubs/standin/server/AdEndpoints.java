// Stand-in for the ad servers the app calls: the ad config (/unauth/config/get: the maker's ad
// positions with the splash's daily cap and interval, the external and the home ads) and the home
// ad list, from the data files in data/ad. The system property "standin.ad.config" names another
// config file in data/ad to serve instead.
package standin.server;

import java.io.IOException;
import java.util.Map;

public final class AdEndpoints implements StandInServer.Endpoints {
    public static final String CONFIG_PROPERTY = "standin.ad.config";

    @Override
    public String answer(String method, String path, Map<String, String> query, String body) throws IOException {
        switch (path) {
            case "/unauth/config/get":
                return StandInServer.data("ad/" + System.getProperty(CONFIG_PROPERTY, "ad_config.json"));
            case "/static/system/ad/homead.json":
                return StandInServer.data("ad/homead.json");
            default:
                return null;
        }
    }
}
