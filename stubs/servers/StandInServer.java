package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the servers the app talks to (remote config, feeds, push registration, the
 * audience SDK's API and CDN), for a run on this machine: serves the files of a data folder on a
 * free port of localhost. A request's path is a file under the folder, with or without a ".json"
 * or ".xml" ending; the query and the method (GET, HEAD or POST) do not matter, and anything else
 * answers 404. A POST whose JSON body names a channel ("channelCode", as a playback check does) is
 * answered from the file under the path named after the channel, when there is one. In text files
 * the placeholder {{baseUrl}} reads as the server's own base URL, so
 * the data can point the app back at this server. Every request is kept, in order, as
 * "METHOD /path?query", and the body of the last one to each path.
 *
 * <p>The API gateway's playback check answers as the gateway does for an account with no
 * subscription: content whose rights (the program data's {@code mediasetprogram$channelsRights})
 * are none or hold AVOD, or a right the account holds, gets the check's data file; other content
 * gets the gateway's refusal, the check's {@code PL022} file with the rights it needs.
 */
public final class StandInServer implements AutoCloseable {
    public static final String BASE_URL_PLACEHOLDER = "{{baseUrl}}";
    /** In the playback check's refusal: the rights list of the content, as JSON objects. */
    public static final String RIGHTS_PLACEHOLDER = "{{requiredChannelsRightsList}}";
    private static final String PLAYBACK_CHECK = "/api/playback/check/v2.0";

    private static final String[] ENDINGS = {"", ".json", ".xml"};
    private static final Pattern CHANNEL = Pattern.compile("\"channelCode\"\\s*:\\s*\"([A-Za-z0-9_-]+)\"");

    private final HttpServer server;
    private final Path root;
    private final String baseUrl;
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The body of the last request to each "METHOD /path". */
    public final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    /** The rights the account holds at the playback check: none; a test that needs one grants it. */
    public final Set<String> accountRights = ConcurrentHashMap.newKeySet();

    private StandInServer(Path root) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts serving the given folder; close() stops it. */
    public static StandInServer start(Path dataFolder) throws IOException {
        if (!Files.isDirectory(dataFolder)) {
            throw new IOException("No data folder: " + dataFolder);
        }
        StandInServer standIn = new StandInServer(dataFolder);
        standIn.server.start();
        return standIn;
    }

    /** "http://127.0.0.1:PORT", with no slash at the end. */
    public String baseUrl() {
        return baseUrl;
    }

    public String url(String path) {
        return baseUrl + (path.startsWith("/") ? path : "/" + path);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String query = exchange.getRequestURI().getRawQuery();
            String path = exchange.getRequestURI().getPath();
            requests.add(method + " " + path + (query != null ? "?" + query : ""));
            byte[] requestBody;
            try (InputStream body = exchange.getRequestBody()) {
                requestBody = body.readAllBytes();
                bodies.put(method + " " + path, requestBody);
            }
            Matcher channel = CHANNEL.matcher(new String(requestBody, StandardCharsets.UTF_8));
            Path file = "GET".equals(method) || "HEAD".equals(method) || "POST".equals(method)
                    ? find(path) : null;
            if (file != null && channel.find() && find(path + "/" + channel.group(1)) != null) {
                file = find(path + "/" + channel.group(1));
            }
            String neededRights = null;
            if (file != null && path.equals(PLAYBACK_CHECK)) {
                neededRights = refusedRights(new String(requestBody, StandardCharsets.UTF_8));
                file = neededRights == null ? file : find(PLAYBACK_CHECK + "/PL022");
            }
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] content = Files.readAllBytes(file);
            String name = file.getFileName().toString();
            if (!isBinary(name)) {
                content = new String(content, StandardCharsets.UTF_8)
                        .replace(BASE_URL_PLACEHOLDER, baseUrl)
                        .replace(RIGHTS_PLACEHOLDER, neededRights == null ? "" : neededRights)
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", contentType(name));
            if ("HEAD".equals(method)) {
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            exchange.sendResponseHeaders(200, content.length == 0 ? -1 : content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The rights list that the playback check's body content lacks (JSON objects), or null when
     * it plays: its program's rights are none, hold AVOD or one the account holds.
     */
    private String refusedRights(String checkBody) throws IOException {
        JsonElement contentId = JsonParser.parseString(checkBody).getAsJsonObject().get("contentId");
        Path program = contentId == null || contentId.isJsonNull() ? null
                : find("/feeds/programs.json/guid/feed/-/" + contentId.getAsString());
        if (program == null) {
            return null;
        }
        JsonObject entry = JsonParser.parseString(Files.readString(program)).getAsJsonObject()
                .getAsJsonArray("entries").get(0).getAsJsonObject();
        List<String> rights = new ArrayList<>();
        if (entry.has("mediasetprogram$channelsRights")) {
            entry.getAsJsonArray("mediasetprogram$channelsRights").forEach(r -> rights.add(r.getAsString()));
        }
        if (rights.isEmpty() || rights.contains("AVOD") || rights.stream().anyMatch(accountRights::contains)) {
            return null;
        }
        List<String> needed = new ArrayList<>();
        rights.forEach(r -> needed.add("{\"channelsRights\": \"" + r + "\"}"));
        return String.join(", ", needed);
    }

    /** The data file a path names, or null; nothing outside the data folder is served. */
    private Path find(String path) {
        String relative = path.startsWith("/") ? path.substring(1) : path;
        if (relative.isEmpty()) {
            return null;
        }
        for (String ending : ENDINGS) {
            Path file = root.resolve(relative + ending).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                return file;
            }
        }
        return null;
    }

    private static boolean isBinary(String name) {
        return name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".gif")
                || name.endsWith(".webp") || name.endsWith(".ts") || name.endsWith(".mp4");
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        if (name.endsWith(".xml")) {
            return "text/xml; charset=utf-8";
        }
        if (name.endsWith(".m3u8")) {
            return "application/vnd.apple.mpegurl";
        }
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".jpg")) {
            return "image/jpeg";
        }
        return isBinary(name) ? "application/octet-stream" : "text/plain; charset=utf-8";
    }
}
