// Stand-in for the servers that the app and its SDKs call (weather, weather SDK, news, ads,
// update): one small HTTP server on loopback that answers each endpoint from the data files it
// ships (standin/server/data), chosen by the request's path and parameters. start() points the
// app's HTTP clients at it through the "weather.server" setting.
package standin.server;

import com.meizu.flyme.base.network.ServerSetting;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandInServer {

    /** One area's endpoints: the answer's body for a request it serves, or null. */
    public interface Endpoints {
        String answer(String method, String path, Map<String, String> query, String body) throws IOException;
    }

    /** Each area's endpoints, one line each (e.g. "new WeatherEndpoints(),"). */
    private static final Endpoints[] ENDPOINTS = {
            new WeatherEndpoints(),
            new CityWarnEndpoints(),
            new AdEndpoints(),
            new NewsEndpoints(),
            new SdkEndpoints(),
            new PagesEndpoints(),
            new UpdateEndpoints(),
    };

    private static final String FILE = "FILE ";
    private static HttpServer sServer;
    private static final String STARTED = java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME
            .format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC));

    private StandInServer() {
    }

    /** Starts the server on a free loopback port once and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (sServer == null) {
            sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            sServer.createContext("/", StandInServer::handle);
            sServer.start();
        }
        String url = "http://127.0.0.1:" + sServer.getAddress().getPort();
        System.setProperty(ServerSetting.PROPERTY, url);
        return url;
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
        System.clearProperty(ServerSetting.PROPERTY);
    }

    /** An answer sent with the given HTTP status instead of 200 (e.g. an error with its JSON body). */
    public static String status(int code, String body) {
        return "HTTP " + code + "\n" + body;
    }

    /** A data file shipped with the server (an image) answered as its bytes, or null. */
    public static String file(String name) {
        return StandInServer.class.getResource("data/" + name) == null ? null : FILE + name;
    }

    /** A data file shipped with the server, its dates moved to today (DataDays), or null. */
    public static String data(String name) throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("data/" + name);
        return in == null ? null : DataDays.shift(read(in));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            query.putAll(parse(body));
        }
        String answer = null;
        for (Endpoints endpoints : ENDPOINTS) {
            answer = endpoints.answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), query, body);
            if (answer != null) {
                break;
            }
        }
        int code = answer == null ? 404 : 200;
        if (answer != null && answer.startsWith("HTTP ")) {
            int end = answer.indexOf('\n');
            code = Integer.parseInt(answer.substring(5, end));
            answer = answer.substring(end + 1);
        }
        boolean file = answer != null && answer.startsWith(FILE);
        byte[] bytes = file ? bytes(StandInServer.class.getResourceAsStream("data/" + answer.substring(FILE.length())))
                : (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file ? "image/png" : answer != null && answer.startsWith("<")
                ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        // The data files do not change while the server runs: they were last modified when it started.
        exchange.getResponseHeaders().set("Last-Modified", STARTED);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, head || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(bytes);
            }
        }
    }

    private static Map<String, String> parse(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                map.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        return new String(bytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
