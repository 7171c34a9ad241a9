/*
 * Runs one real OkHttp call through a client carrying NetworkEventListener against a local JDK
 * HTTP server. It checks that the call's metrics can be looked up from its response and carry the
 * request's URL. It then checks that the request can be collected once the test drops it, so the
 * kept metrics do not hold it alive.
 */
package it.mediaset.lab.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A call's metrics are found from its response, and are not kept once nothing holds its request. */
public class NetworkEventListenerTest {
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "ok".getBytes();
            // The exact body length is declared up front, so the two-byte reply is sent without
            // chunking.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void metricsAreFoundFromTheResponseAndGoWithTheRequest() throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().eventListener(new NetworkEventListener()).build();
        WeakReference<Request> request = call(client);

        // Garbage collection is only a request to the JVM, so it is tried up to three times,
        // stopping as soon as the request is gone.
        for (int i = 0; i < 3 && request.get() != null; i++) {
            System.gc();
        }
        assertNull(request.get());
    }

    /**
     * A separate method, so that once it returns no local variable in the test still refers to the
     * request; only the returned weak reference does.
     */
    private WeakReference<Request> call(OkHttpClient client) throws IOException {
        Request request = new Request.Builder()
                .url("http://127.0.0.1:" + server.getAddress().getPort() + "/feed")
                .build();
        try (Response response = client.newCall(request).execute()) {
            assertEquals("ok", response.body().string());
            assertEquals(request.url().toString(), NetworkEventListener.findRequestMetrics(response).originalUrl);
        }
        return new WeakReference<>(request);
    }
}
