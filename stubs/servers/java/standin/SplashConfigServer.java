/*
 * Stand-in for the splash config server that SplashActivity asks on launch (check.aspx). It answers
 * the check request with the isB / BUrl that its configuration (splash-config.json beside this
 * class on the class path) gives for the request's parameters: the first rule whose "match" values
 * all equal the request's query parameters (packageName, country, ...) supplies the "answer".
 * Runs on this machine only (127.0.0.1, a free port).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class SplashConfigServer {

    private final HttpServer server;
    private final JsonArray rules;

    private SplashConfigServer(JsonArray rules) throws IOException {
        this.rules = rules;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/check.aspx", this::check);
        server.start();
    }

    public static SplashConfigServer start() throws IOException {
        try (Reader in = new InputStreamReader(
                SplashConfigServer.class.getResourceAsStream("splash-config.json"), StandardCharsets.UTF_8)) {
            return new SplashConfigServer(JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("rules"));
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void check(HttpExchange exchange) throws IOException {
        Map<String, String> query = DailymotionServer.parseQuery(exchange.getRequestURI().getRawQuery());
        if (query.get("packageName") == null || query.get("packageName").isEmpty()) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "packageName is required");
            send(exchange, 400, error);
            return;
        }
        send(exchange, 200, answerFor(query));
    }

    /** The answer of the first rule whose match values all equal the request's; no rule: not isB. */
    private JsonObject answerFor(Map<String, String> query) {
        for (JsonElement element : rules) {
            JsonObject rule = element.getAsJsonObject();
            boolean matches = true;
            for (Map.Entry<String, JsonElement> condition : rule.getAsJsonObject("match").entrySet()) {
                matches &= condition.getValue().getAsString().equals(query.get(condition.getKey()));
            }
            if (matches) {
                return rule.getAsJsonObject("answer");
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isB", false);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
