/*
 * Serves fixed bodies from memory on an ephemeral loopback port and logs each request. Tests can
 * thus both script the origin and check what reached it.
 */
package app.hls;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A local HTTP server for the tests: serves the bodies put in pages by path and records every
 * request (path and query).
 */
public final class TestOrigin implements AutoCloseable {
    /**
     * Both collections are concurrent because the server's handler thread writes requests while
     * the test thread fills pages and reads requests.
     */
    public final Map<String, String> pages = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public TestOrigin() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String path = exchange.getRequestURI().getRawPath();
            // The raw path and query are kept undecoded, and a request with no query is logged as
            // the bare path.
            requests.add(query == null ? path : path + "?" + query);
            String page = pages.get(path);
            byte[] body = (page == null ? "" : page).getBytes(StandardCharsets.UTF_8);
            // An unknown path gets 404. A length of -1 tells HttpServer there is no body, which
            // also holds for a page set to the empty string: it is served as 200 with no body.
            exchange.sendResponseHeaders(page == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /**
     * The base URL of the server, without a trailing slash.
     */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /**
     * Waits up to five seconds for a request to path (query included) and says whether it came.
     */
    public boolean awaitRequest(String pathAndQuery) throws InterruptedException {
        // 100 tries of 50 ms give the five seconds. The match is exact, so the query must be given
        // just as it was sent.
        for (int i = 0; i < 100; i++) {
            if (requests.contains(pathAndQuery)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
