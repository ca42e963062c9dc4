/*
 * Stand-in for the Vimeo player config server (player.vimeo.com/video/ID/config), which cannot be
 * had here. It reads its videos from vimeo-configs.json, answers GET /video/{id}/config in the
 * player config's shape (request.files.progressive[] with quality and url, video.title and
 * video.thumbs), and serves the progressive files those urls name (bytes of the listed size;
 * the thumbnail urls are named but not served).
 * Listens on 127.0.0.1 on a free port; unknown ids and paths get 404.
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
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves canned player configs and filler media on a free loopback port. The constructor loads
 * vimeo-configs.json and sends every path to handle(), which matches it against the two patterns.
 * config() rebuilds each progressive entry with a url pointing back at this server, and file()
 * finds the entry whose quality matches for the media reply.
 */
public class VimeoServer {

    private static final Pattern CONFIG = Pattern.compile("/video/(\\w+)/config");
    private static final Pattern MEDIA = Pattern.compile("/media/(\\w+)-(\\w+)\\.mp4");

    private final HttpServer server;
    private final JsonObject videos;

    private VimeoServer(HttpServer server) {
        this.server = server;
        videos = JsonParser.parseReader(new InputStreamReader(
                VimeoServer.class.getResourceAsStream("vimeo-configs.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server.createContext("/", this::handle);
        server.start();
    }

    public static VimeoServer start() throws IOException {
        return new VimeoServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher config = CONFIG.matcher(path);
        Matcher media = MEDIA.matcher(path);
        if (config.matches() && videos.has(config.group(1))) {
            send(exchange, 200, "application/json", config(config.group(1)).toString().getBytes(StandardCharsets.UTF_8));
        } else if (media.matches() && file(media.group(1), media.group(2)) != null) {
            byte[] bytes = new byte[file(media.group(1), media.group(2)).get("size").getAsInt()];
            // The body is a repeating 0 to 255 byte count rather than playable MP4 data, unlike
            // Vimeo, whose progressive urls return real video.
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
            send(exchange, 200, "video/mp4", bytes);
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject config(String id) {
        JsonObject data = videos.getAsJsonObject(id);
        JsonArray progressive = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("progressive")) {
            JsonObject file = element.getAsJsonObject().deepCopy();
            file.remove("size");
            file.addProperty("mime", "video/mp4");
            file.addProperty("url", url() + "media/" + id + "-" + file.get("quality").getAsString() + ".mp4");
            progressive.add(file);
        }
        JsonObject files = new JsonObject();
        files.add("progressive", progressive);
        JsonObject request = new JsonObject();
        request.add("files", files);
        JsonObject thumbs = new JsonObject();
        thumbs.addProperty("base", url() + "thumbs/" + id);
        thumbs.addProperty("640", url() + "thumbs/" + id + "_640.jpg");
        JsonObject video = new JsonObject();
        video.addProperty("id", Long.parseLong(id));
        video.addProperty("title", data.get("title").getAsString());
        video.addProperty("duration", data.get("duration").getAsInt());
        video.add("thumbs", thumbs);
        JsonObject result = new JsonObject();
        result.add("request", request);
        result.add("video", video);
        return result;
    }

    private JsonObject file(String id, String quality) {
        if (!videos.has(id)) return null;
        for (JsonElement element : videos.getAsJsonObject(id).getAsJsonArray("progressive")) {
            if (element.getAsJsonObject().get("quality").getAsString().equals(quality)) return element.getAsJsonObject();
        }
        return null;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
