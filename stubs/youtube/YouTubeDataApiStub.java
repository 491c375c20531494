/*
 * Stand-in for the YouTube Data API v3, for tests and tries on this machine; not part of the app.
 * It answers the two calls that Config's URLs name, from its own data file (playlists.tsv: one
 * video a line, tab-separated playlistId, videoId, title, publishedAt, duration):
 *   GET /youtube/v3/playlistItems?playlistId=P&maxResults=N[&pageToken=T]
 *   GET /youtube/v3/videos?id=a,b,c
 * Run: java stubs/youtube/YouTubeDataApiStub.java PORT stubs/youtube/playlists.tsv
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YouTubeDataApiStub {

    record Video(String playlistId, String id, String title, String publishedAt, String duration) {
    }

    public static void main(String[] args) throws IOException {
        List<Video> videos = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of(args[1]))) {
            String[] f = line.split("\t");
            if (f.length == 5) {
                videos.add(new Video(f[0], f[1], f[2], f[3], f[4]));
            }
        }
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        // Needs no API key and ignores the part parameter, both of which the real API requires.
        server.createContext("/youtube/v3/playlistItems", exchange -> playlistItems(exchange, videos));
        server.createContext("/youtube/v3/videos", exchange -> durations(exchange, videos));
        server.start();
        System.out.println("YouTube Data API stand-in on port " + args[0]);
    }

    /** One page of a playlist; a page token is the index of the page's first item. */
    static void playlistItems(HttpExchange exchange, List<Video> videos) throws IOException {
        Map<String, String> query = query(exchange);
        List<Video> playlist = new ArrayList<>();
        for (Video video : videos) {
            if (video.playlistId().equals(query.get("playlistId"))) {
                playlist.add(video);
            }
        }
        if (playlist.isEmpty()) {
            send(exchange, 404, error(404, "playlistNotFound"));
            return;
        }
        int from;
        int max;
        try {
            from = Integer.parseInt(query.getOrDefault("pageToken", "0"));
            max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        } catch (NumberFormatException e) {
            send(exchange, 400, error(400, "invalidParameter"));
            return;
        }
        if (from < 0 || from >= playlist.size() || max < 1) {
            send(exchange, 400, error(400, "invalidPageToken"));
            return;
        }
        int to = Math.min(playlist.size(), from + max);
        // Thumbnail URLs point at this server's own host rather than YouTube's image host, and
        // this server has no context for /vi/.
        String thumbnails = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/vi/";
        StringBuilder json = new StringBuilder("{");
        if (to < playlist.size()) {
            json.append("\"nextPageToken\":\"").append(to).append("\",");
        }
        json.append("\"pageInfo\":{\"totalResults\":").append(playlist.size()).append("},\"items\":[");
        for (int i = from; i < to; i++) {
            Video video = playlist.get(i);
            json.append(i > from ? "," : "")
                    .append("{\"snippet\":{\"publishedAt\":").append(quote(video.publishedAt()))
                    .append(",\"title\":").append(quote(video.title()))
                    .append(",\"thumbnails\":{\"high\":{\"url\":")
                    .append(quote(thumbnails + video.id() + "/hqdefault.jpg"))
                    .append("}},\"resourceId\":{\"videoId\":").append(quote(video.id())).append("}}}");
        }
        send(exchange, 200, json.append("]}").toString());
    }

    /** contentDetails.duration of each known id, in the order asked. */
    static void durations(HttpExchange exchange, List<Video> videos) throws IOException {
        StringBuilder items = new StringBuilder();
        int found = 0;
        for (String id : query(exchange).getOrDefault("id", "").split(",")) {
            for (Video video : videos) {
                if (video.id().equals(id)) {
                    // Items carry only contentDetails.duration, without the kind and id the real
                    // API returns with each item.
                    items.append(found++ > 0 ? "," : "")
                            .append("{\"contentDetails\":{\"duration\":").append(quote(video.duration())).append("}}");
                    break;
                }
            }
        }
        send(exchange, 200, "{\"pageInfo\":{\"totalResults\":" + found + "},\"items\":[" + items + "]}");
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    static String error(int code, String reason) {
        return "{\"error\":{\"code\":" + code + ",\"errors\":[{\"reason\":\"" + reason + "\"}]}}";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
