// Stand-in for the launcher's content server (themes, wallpapers and the shared config files),
// which cannot be had here. Plain JDK; serves a data folder:
//   folders.json                     GET /getfolderswallpaper?key=K
//   wallpapers/<folder>.json         GET /getwallpapers?key=K&pageid=N&limit=L&folder=<folder>
//   wallpapers/<file>                GET /wallpapers/<file>
//   themes/all.json                  GET /getalltheme?key=K&pageid=N&limit=L
//   themes/<type>.json               GET /getthemebytype?key=K&type=<type>&pageid=N&limit=L
//   themese/{thumbnail,preview,data}/<file>   GET /themese/.../<file> (a theme's data is a zip)
//   s/<file>                         GET /s/<share id>/<file> (the shared config files and packs)
//                                    POST /incredownload (form id, key) counts a download of id.
// Lists are JSON arrays, paged by pageid (from 1) and limit. A wrong or missing key gets 403.
// Run: java stubs/contentserver/ContentServer.java <data folder> <port>
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContentServer {
    /** The key the app sends with every call. */
    public static final String KEY = "YOUR_API_KEY";

    private final File data;
    private final HttpServer server;
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();

    /** Port 0 takes a free one. */
    public ContentServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(new File(args[0]), Integer.parseInt(args[1]));
        server.start();
        System.out.println("Serving " + args[0] + " at " + server.getUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Downloads counted for a theme id. */
    public int getDownloads(String id) {
        return downloads.getOrDefault(id, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            if (path.equals("/incredownload") && exchange.getRequestMethod().equals("POST")) {
                Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (!KEY.equals(form.get("key"))) {
                    send(exchange, 403, "text/plain", "wrong key".getBytes());
                    return;
                }
                downloads.merge(form.getOrDefault("id", ""), 1, Integer::sum);
                send(exchange, 200, "text/plain", "ok".getBytes());
                return;
            }
            String list = path.equals("/getfolderswallpaper") ? "folders.json"
                    : path.equals("/getwallpapers") ? "wallpapers/" + query.get("folder") + ".json"
                    : path.equals("/getalltheme") ? "themes/all.json"
                    : path.equals("/getthemebytype") ? "themes/" + query.get("type") + ".json" : null;
            if (list != null) {
                if (!KEY.equals(query.get("key"))) {
                    send(exchange, 403, "text/plain", "wrong key".getBytes());
                    return;
                }
                File file = file(list);
                String json = file != null && file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "[]";
                if (query.containsKey("pageid")) {
                    json = page(json, Integer.parseInt(query.get("pageid")), Integer.parseInt(query.getOrDefault("limit", "20")));
                }
                send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
                return;
            }
            File file = null;
            if (path.startsWith("/wallpapers/") || path.startsWith("/themese/")) {
                file = file(path.substring(1));
            } else if (path.startsWith("/s/")) {
                file = file("s/" + path.substring(path.lastIndexOf('/') + 1));
            }
            if (file == null || !file.isFile()) {
                send(exchange, 404, "text/plain", "not found".getBytes());
                return;
            }
            send(exchange, 200, type(file.getName()), Files.readAllBytes(file.toPath()));
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes());
        }
    }

    private File file(String name) {
        return name.contains("..") ? null : new File(data, name);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String type(String name) {
        return name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".zip") ? "application/zip" : name.endsWith(".json") ? "application/json" : "text/plain";
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Page pageId (from 1) of limit elements of a JSON array. */
    private static String page(String json, int pageId, int limit) {
        List<String> items = new ArrayList<>();
        int depth = 0;
        int start = -1;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') i++;
                else if (c == '"') inString = false;
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                if (depth++ == 1) start = i;
            } else if (c == '}' || c == ']') {
                if (--depth == 1) items.add(json.substring(start, i + 1));
            }
        }
        int from = Math.min(items.size(), (pageId - 1) * limit);
        return "[" + String.join(",", items.subList(from, Math.min(items.size(), from + limit))) + "]";
    }
}
