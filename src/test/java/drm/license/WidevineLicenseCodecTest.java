/*
 * Runs a license exchange end to end against a local HTTP server from the JDK. The server records
 * the query, body and User-Agent of the request and replies with JSON that holds the license bytes
 * in Base64. A system property points the codec at that server. buildLicenseRequest makes the JSON
 * body, buildHttpRequest adds the account, token and User-Agent, and parseLicenseResponse takes
 * the license back out of the reply.
 */
package drm.license;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A license request goes to the server that the setting names, carrying the token and account in
 * its query and the challenge in its JSON body; the license comes back out of the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class WidevineLicenseCodecTest {
    private HttpServer server;
    /**
     * The handler runs on the server's thread rather than the test's, so the values it captures
     * come back through atomic references.
     */
    private final AtomicReference<String> query = new AtomicReference<>();
    private final AtomicReference<String> body = new AtomicReference<>();
    private final AtomicReference<String> agent = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is then put into the license URL
        // below.
        server = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        // Only this path has a handler, so a request built with another path is not answered by
        // it.
        server.createContext("/wv/web/ModularDrm", exchange -> {
            query.set(exchange.getRequestURI().getQuery());
            agent.set(exchange.getRequestHeaders().getFirst("User-Agent"));
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The whole body is read before the reply is sent, and it is decoded as UTF-8 for
                // the exact comparison at the end.
                in.transferTo(out);
                body.set(out.toString("UTF-8"));
            }
            // The reply holds Base64 of a known text with no line breaks, so the parsed license
            // can be compared byte for byte.
            byte[] reply = ("{\"getWidevineLicenseResponse\":{\"license\":\""
                    + Base64.encodeToString("license-bytes".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)
                    + "\"}}").getBytes(StandardCharsets.UTF_8);
            // The length is given up front because the whole reply is already in memory.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(reply);
            }
        });
        server.start();
        // The property is set only after start, once the real port is known; the request reaches
        // this server only through it.
        System.setProperty(WidevineLicenseCodec.LICENSE_URL_PROPERTY,
                "http://localhost:" + server.getAddress().getPort() + "/wv/web/ModularDrm");
    }

    @After
    public void stopServer() {
        // Clearing the property keeps it from reaching other tests in the same JVM.
        System.clearProperty(WidevineLicenseCodec.LICENSE_URL_PROPERTY);
        server.stop(0);
    }

    @Test
    public void postsTheChallengeAndReadsTheLicense() throws Exception {
        OkHttpClient client = new OkHttpClient();
        // The second argument is sent as the User-Agent, as the check on agent shows.
        WidevineLicenseCodec codec = new WidevineLicenseCodec(client, "tg5-test");
        byte[] challenge = {1, 2, 3};

        try (Response response = client.newCall(codec.buildHttpRequest("acc1", "token1",
                WidevineLicenseCodec.buildLicenseRequest("pid1", challenge)).build()).execute()) {
            assertArrayEquals("license-bytes".getBytes(StandardCharsets.UTF_8), codec.parseLicenseResponse(response));
        }

        assertTrue(query.get().contains("token=token1"));
        // The account id is sent inside a full account URI rather than on its own.
        assertTrue(query.get().contains("account=http://access.auth.theplatform.com/data/Account/acc1"));
        assertTrue(query.get().contains("httpError=true"));
        assertEquals("tg5-test", agent.get());
        // The body must match exactly: the release pid plus the challenge in Base64 with no line
        // wraps.
        assertEquals("{\"getWidevineLicense\":{\"releasePid\":\"pid1\",\"widevineChallenge\":\""
                + Base64.encodeToString(challenge, Base64.NO_WRAP) + "\"}}", body.get());
    }
}
