/*
 * Stand-in for the Dailymotion servers, run on this machine (127.0.0.1, a free port), serving the
 * catalogue in dailymotion-catalogue.json beside this class on the class path:
 *  - url() + "api/" is the data API (Constants.DAILYMOTION_API_URL): channels, channel/ID/videos and
 *    video/?search=WORDS, sorted (sort), paged (page, limit) and cut to the asked fields as the query says;
 *  - url() + "site/" is the site (Constants.DAILYMOTION_URL): player/metadata/video/ID (title and
 *    qualities, each an array of an HLS entry and an mp4 entry) and the player page embed/video/ID;
 *  - url() + "media/" serves the small files those answers name (thumbnails, mp4 streams, HLS lists).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DailymotionServer {

    /** Catalogue keys used for sorting and media only, never answered as fields. */
    private static final List<String> INTERNAL = Arrays.asList("popularity", "trending", "qualities");
    /** A 1x1 grey PNG, served for every thumbnail. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final JsonArray channels;
    private final JsonArray videos;

    private DailymotionServer(JsonObject catalogue) throws IOException {
        channels = catalogue.getAsJsonArray("channels");
        videos = catalogue.getAsJsonArray("videos");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", this::api);
        server.createContext("/site/", this::site);
        server.createContext("/media/", this::media);
        server.start();
    }

    public static DailymotionServer start() throws IOException {
        try (Reader in = new InputStreamReader(
                DailymotionServer.class.getResourceAsStream("dailymotion-catalogue.json"), StandardCharsets.UTF_8)) {
            return new DailymotionServer(JsonParser.parseReader(in).getAsJsonObject());
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The base the app's Constants.DAILYMOTION_API_URL is set to. */
    public String apiUrl() {
        return url() + "api/";
    }

    /** The base the app's Constants.DAILYMOTION_URL is set to. */
    public String siteUrl() {
        return url() + "site/";
    }

    public void stop() {
        server.stop(0);
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String[] parts = path.split("/");
        if (path.equals("channels")) {
            answerList(exchange, channels, query, "id,name,description");
        } else if (parts.length == 3 && parts[0].equals("channel") && parts[2].equals("videos")) {
            if (find(channels, parts[1]) == null) {
                sendError(exchange, 404, "Channel not found: " + parts[1]);
                return;
            }
            answerList(exchange, filter(videos, "channel", parts[1]), query, "id,title,channel");
        } else if ((path.equals("video") || path.equals("video/") || path.equals("videos")) && query.containsKey("search")) {
            answerList(exchange, search(query.get("search")), query, "id,title,channel");
        } else {
            sendError(exchange, 404, "Not found: " + path);
        }
    }

    private void answerList(HttpExchange exchange, JsonArray items, Map<String, String> query, String defaultFields) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement item : items) list.add(item.getAsJsonObject());
        String sort = query.get("sort");
        // With sort=relevance the catalogue order is kept as is, whereas the real API ranks
        // results by relevance.
        if (sort != null && !sort.equals("relevance")) {
            Comparator<JsonObject> order = comparator(sort);
            if (order == null) {
                sendError(exchange, 400, "Invalid value for `sort' parameter: " + sort);
                return;
            }
            list.sort(order);
        }
        int page, limit;
        try {
            page = Integer.parseInt(query.getOrDefault("page", "1"));
            limit = Integer.parseInt(query.getOrDefault("limit", "10"));
        } catch (NumberFormatException e) {
            sendError(exchange, 400, "page and limit must be numbers");
            return;
        }
        if (page < 1 || limit < 1 || limit > 100) {
            sendError(exchange, 400, "page must be 1 or more, limit from 1 to 100");
            return;
        }
        String[] fields = query.getOrDefault("fields", defaultFields).split(",");
        JsonArray answered = new JsonArray();
        int from = Math.min((page - 1) * limit, list.size()), to = Math.min(page * limit, list.size());
        for (JsonObject item : list.subList(from, to)) {
            JsonObject out = new JsonObject();
            for (String field : fields) {
                if (INTERNAL.contains(field) || !item.has(field)) {
                    sendError(exchange, 400, "Unknown field: " + field);
                    return;
                }
                JsonElement value = item.get(field);
                out.add(field, field.endsWith("_url") ? new JsonPrimitive(url() + value.getAsString()) : value);
            }
            answered.add(out);
        }
        JsonObject body = new JsonObject();
        body.addProperty("page", page);
        body.addProperty("limit", limit);
        body.addProperty("explicit", false);
        body.addProperty("total", list.size());
        body.addProperty("has_more", to < list.size());
        body.add("list", answered);
        send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Highest first for trending, popular and recent; by name or title for alpha; null for others. */
    private static Comparator<JsonObject> comparator(String sort) {
        switch (sort) {
            case "trending":
            case "popular":
            case "recent":
                String key = sort.equals("recent") ? "created_time" : sort.equals("popular") ? "popularity" : "trending";
                return Comparator.comparingLong((JsonObject o) -> o.has(key) ? o.get(key).getAsLong() : 0).reversed();
            case "alpha":
                return Comparator.comparing((JsonObject o) -> (o.has("name") ? o.get("name") : o.get("title")).getAsString());
            default:
                return null;
        }
    }

    private JsonArray search(String words) {
        JsonArray found = new JsonArray();
        for (JsonElement video : videos) {
            String title = video.getAsJsonObject().get("title").getAsString().toLowerCase();
            boolean all = true;
            for (String word : words.toLowerCase().trim().split("\\s+")) all &= title.contains(word);
            if (all) found.add(video);
        }
        return found;
    }

    private static JsonArray filter(JsonArray items, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (value.equals(item.getAsJsonObject().get(key).getAsString())) found.add(item);
        }
        return found;
    }

    private static JsonObject find(JsonArray items, String id) {
        JsonArray found = filter(items, "id", id);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private void site(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/site/".length());
        String id = path.substring(path.lastIndexOf('/') + 1);
        JsonObject video = find(videos, id);
        if (video == null || !(path.startsWith("player/metadata/video/") || path.startsWith("embed/video/"))) {
            sendError(exchange, 404, "Not found: " + path);
            return;
        }
        if (path.startsWith("embed/")) {
            boolean fullscreenEvent = "trigger_event".equals(parseQuery(exchange.getRequestURI().getRawQuery()).get("fullscreen-action"));
            // The player page is a bare video element of the first listed quality, plus a button
            // that calls the player interface only for fullscreen-action=trigger_event. The real
            // embed page is the full player with its own controls.
            String page = "<html><body style=\"margin:0;background:#000\"><video src=\"" + mp4(id, video.getAsJsonArray("qualities").get(0).getAsString())
                    + "\" controls style=\"width:100%\"></video>"
                    + (fullscreenEvent ? "<button onclick=\"player.onEvent('fullscreen_toggle_requested')\">Full screen</button>" : "")
                    + "</body></html>";
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject qualities = new JsonObject();
        qualities.add("auto", streams(id, null));
        for (JsonElement quality : video.getAsJsonArray("qualities")) {
            qualities.add(quality.getAsString(), streams(id, quality.getAsString()));
        }
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        body.addProperty("title", video.get("title").getAsString());
        body.add("qualities", qualities);
        send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The HLS list entry, then (for a given quality) its mp4 entry. */
    private JsonArray streams(String id, String quality) {
        JsonArray streams = new JsonArray();
        streams.add(stream("application/x-mpegURL", url() + "media/" + id + ".m3u8"));
        if (quality != null) streams.add(stream("video/mp4", mp4(id, quality)));
        return streams;
    }

    private static JsonObject stream(String type, String url) {
        JsonObject stream = new JsonObject();
        stream.addProperty("type", type);
        stream.addProperty("url", url);
        return stream;
    }

    private String mp4(String id, String quality) {
        return url() + "media/" + id + "-" + quality + ".mp4";
    }

    private void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        for (JsonElement element : videos) {
            JsonObject video = element.getAsJsonObject();
            String id = video.get("id").getAsString();
            if (("media/" + name).equals(video.get("thumbnail_480_url").getAsString())) {
                // Every thumbnail gets this same tiny image, while the real service serves each
                // video's own picture.
                send(exchange, 200, "image/png", PNG);
                return;
            }
            // Each variant line points straight at an mp4 file, whereas real HLS variant lines
            // point at media playlists.
            StringBuilder hls = new StringBuilder("#EXTM3U\n");
            for (JsonElement quality : video.getAsJsonArray("qualities")) {
                hls.append("#EXT-X-STREAM-INF:NAME=\"").append(quality.getAsString()).append("\"\n")
                        .append(mp4(id, quality.getAsString())).append('\n');
                if (name.equals(id + "-" + quality.getAsString() + ".mp4")) {
                    // The mp4 body is only the text "mp4 " plus the file name, not playable video.
                    send(exchange, 200, "video/mp4", ("mp4 " + name).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            if (name.equals(id + ".m3u8")) {
                send(exchange, 200, "application/x-mpegURL", hls.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        sendError(exchange, 404, "No such file: " + name);
    }

    /** The query's parameters, decoded; the splash config server reads its requests with it too. */
    static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    private static void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        send(exchange, status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
