/*
 * Runs the proxy on a loopback socket in front of a TestOrigin, sends it one raw HTTP request, and
 * checks both the relayed playlist and the ad controller the proxy delivers through a callback.
 * The callback is registered before the server thread starts. The controller arrives on another
 * thread, so a latch and an AtomicReference carry it back. The test then polls the controller's
 * pending breaks before stopping its loader and scheduler.
 */
package app.hls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ads.AdBreakController;
import ads.AdListener;
import ads.ProxyCallback;
import app.callback.ResultCallback;
import connection.ConnectionHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Live video with server-side ads: the player asks the local proxy for the master playlist, the
 * proxy relays it with absolute rendition URLs and hands the session's analytics URL to an ad
 * controller, which then polls it for the VAST of the breaks.
 */
@RunWith(RobolectricTestRunner.class)
public class HlsProxyServerTest {
    private TestOrigin origin;
    private HlsProxyServer server;

    @Before
    public void setUp() throws Exception {
        origin = new TestOrigin();
        // Port 0 lets the system pick a free port, which get reaches through server.mListenPort.
        server = new HlsProxyServer(new ServerSocket(0, 50, InetAddress.getLoopbackAddress()),
                new ConnectionHandler(), 5000, 5000);
    }

    @After
    public void tearDown() throws Exception {
        // Closing the server socket releases the server thread if it is blocked in accept.
        server.mRunning = false;
        server.mServerSocket.close();
        origin.close();
    }

    @Test
    public void masterPlaylistIsRelayedWithAbsoluteRenditionsAndStartsTheAdController() throws Exception {
        String analytics = origin.url() + "/csm/analytics;jsessionid=s1";
        origin.pages.put("/live/master.m3u8", "#EXTM3U\n"
                + "#EXT-X-YOSPACE-ANALYTICS-URL:\"" + analytics + "\"\n"
                + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"it\",URI=\"audio/it.m3u8\"\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000,AUDIO=\"aud\"\n"
                + "low/index.m3u8;jsessionid=s1\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2400000,AUDIO=\"aud\"\n"
                + "high/index.m3u8;jsessionid=s1\n");
        origin.pages.put("/csm/analytics;jsessionid=s1", "<VAST version=\"3.0\"><Ad id=\"p_YO_m1\"><InLine>"
                + "<Creatives><Creative><Linear><Duration>00:00:10</Duration></Linear></Creative></Creatives>"
                + "</InLine></Ad></VAST>");
        CountDownLatch delivered = new CountDownLatch(1);
        AtomicReference<AdBreakController> controller = new AtomicReference<>();
        ResultCallback<AdListener> onController = result -> {
            controller.set((AdBreakController) result.target);
            delivered.countDown();
        };
        server.register(new ProxyCallback(new AdListener.ProxyRequestBuilder("live"), server, onController,
                server.mListener));
        new Thread(server).start();

        // The proxy takes the full origin URL as its path, after a leading slash.
        String relayed = get("/" + origin.url() + "/live/master.m3u8");

        String base = origin.url() + "/live/";
        assertTrue(relayed, relayed.startsWith("HTTP/1.1 200"));
        // Relative rendition lines and the URI attribute are resolved against the master
        // playlist's directory, and the session suffix is kept.
        assertTrue(relayed, relayed.contains("\n" + base + "low/index.m3u8;jsessionid=s1\n"));
        assertTrue(relayed, relayed.contains("\n" + base + "high/index.m3u8;jsessionid=s1\n"));
        assertTrue(relayed, relayed.contains("URI=\"" + base + "audio/it.m3u8\""));
        assertEquals(analytics, server.mListener.mediaKey.uri);

        // Waits up to 5 s for the callback thread.
        assertTrue(delivered.await(5, TimeUnit.SECONDS));
        AdBreakController ads = controller.get();
        assertEquals(1, ads.state);
        assertEquals(analytics, ads.adId);
        assertEquals(2600, ads.delayMillis);
        assertNotNull(ads.adLoader);
        // Playback starts the polling of the analytics URL, whose VAST becomes a pending break.
        ads.resume();
        // Polls up to 100 times at 50 ms each, about 5 s, and stops as soon as a break arrives.
        for (int i = 0; i < 100 && ads.pendingBreaks.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The loader and scheduler are stopped before the asserts, so no poll keeps running after
        // the test.
        ads.adLoader.release();
        ads.scheduler.shutdownNow();
        assertEquals(1, ads.pendingBreaks.size());
        // The VAST duration 00:00:10 becomes 10000 ms.
        assertEquals(10000, ads.pendingBreaks.get(0).duration);
    }

    /**
     * Sends a bare HTTP/1.1 GET and returns the status line, headers and body as one string. The
     * loop reads until end of stream, so it returns only once the proxy closes the connection.
     */
    private String get(String path) throws Exception {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.mListenPort)) {
            OutputStream out = socket.getOutputStream();
            out.write(("GET " + path + " HTTP/1.1\r\nHost: player\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                body.write(buffer, 0, read);
            }
            return body.toString(StandardCharsets.UTF_8.name());
        }
    }
}
