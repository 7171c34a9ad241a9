/*
 * Sends VAST documents through a ManifestLoader with a registered VastResponseHandler into an
 * AdBreakController, then drives the controller with AdCue calls or with direct startAd and track
 * calls. Each test checks two outputs: the listener callbacks recorded in heard, and the HTTP
 * requests that the local TestOrigin receives. JUnit runs setUp before each test, so each test
 * gets a fresh origin, controller and listener. tearDown shuts the controller's scheduler down
 * before it closes the origin. The ad helper points every tracking URL of an ad at the origin
 * under its media name, so a request path such as /m1/start tells which ad and which event fired.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ads.model.Ad;
import ads.model.AdBreak;
import app.callback.CallbackAdapter;
import app.hls.HttpResponse;
import app.hls.TestOrigin;
import streaming.manifest.HlsManifest;
import streaming.manifest.ManifestLoader;
import streaming.manifest.ManifestResponseHandler;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Ad cues from the stream drive the controller through the break of a parsed VAST document: the
 * listeners hear the break and each ad start and end, and the tracking URLs are called.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBreakControllerTest {
    private TestOrigin origin;
    private AdBreakController controller;
    /**
     * A CopyOnWriteArrayList lets one thread append while another reads, without a
     * ConcurrentModificationException. The assertions compare the whole list, so the order and any
     * repeated entries count.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        origin = new TestOrigin();
        controller = new AdBreakController(new AdListener.ProxyRequestBuilder("test"));
        // Records one label for each callback. onEvent records nothing, so per-ad tracking events
        // never show up in heard, and only the requests they cause can be checked.
        controller.listeners.add(new AdBreakListener() {
            @Override
            public void onBreakStart(AdBreak adBreak) {
                heard.add("breakStart");
            }

            @Override
            public void onBreakEnd(AdBreak adBreak) {
                heard.add("breakEnd");
            }

            @Override
            public void onAdStart(Ad ad) {
                // The expected lists in the tests show sourceUrl as the bare media name, such as
                // m1, not as a URL.
                heard.add("adStart " + ad.sourceUrl);
            }

            @Override
            public void onAdEnd(Ad ad) {
                heard.add("adEnd " + ad.sourceUrl);
            }

            @Override
            public void onVastLoaded(HlsManifest streamList) {
                heard.add("vast");
            }

            @Override
            public void onEvent(Ad ad, String event) {
            }
        });
    }

    @After
    public void tearDown() {
        controller.scheduler.shutdownNow();
        origin.close();
    }

    /**
     * Builds one inline VAST Ad for the given media. It has an impression, start and complete
     * tracking, and one mp4 file, all under origin.url()/media. The duration uses the HH:MM:SS
     * form, for example 00:00:20.
     */
    private String ad(String media, String duration) {
        String base = origin.url() + "/" + media;
        return "<Ad id=\"prog_YO_" + media + "\"><InLine><Impression>" + base + "/imp</Impression>"
                + "<Creatives><Creative id=\"c\"><Linear><Duration>" + duration + "</Duration><TrackingEvents>"
                + "<Tracking event=\"start\">" + base + "/start</Tracking>"
                + "<Tracking event=\"complete\">" + base + "/complete</Tracking>"
                + "</TrackingEvents><MediaFiles><MediaFile type=\"video/mp4\">" + base + "/ad.mp4</MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad>";
    }

    @Test
    public void cuesPlayTheBreakAndCallItsTrackingUrls() throws Exception {
        // ManifestResponseHandler passes the in-memory 200 response to the VastResponseHandler
        // registered on the loader. The assertion below shows that one document holding two ads
        // becomes a single pending break. release is called only after the result has been
        // delivered.
        ManifestLoader loader = new ManifestLoader(origin.url() + "/vast", controller);
        loader.register(new VastResponseHandler(controller));
        byte[] vast = ("<VAST version=\"3.0\">" + ad("m1", "00:00:20") + ad("m2", "00:00:10") + "</VAST>")
                .getBytes(StandardCharsets.UTF_8);
        new ManifestResponseHandler(loader).onResult(new CallbackAdapter(
                new HttpResponse(new HashMap<>(), new ByteArrayInputStream(vast), 200, "OK")));
        loader.release();
        assertEquals(1, controller.pendingBreaks.size());

        // m1 never gets an END cue. Even so, the expected order puts adEnd m1 before adStart m2,
        // so the START cue of the break's next ad closes the ad that is playing.
        controller.onCue(new AdCue("m1", 1, 2, AdCue.CuePosition.START, 20f, 0f));
        controller.onCue(new AdCue("m2", 2, 2, AdCue.CuePosition.START, 10f, 0f));
        controller.onCue(new AdCue("m2", 2, 2, AdCue.CuePosition.END, 10f, 0f));

        // The END cue of the last ad ends the break, leaves no current ad and empties the queue.
        // The impression, start and complete URLs of both ads must each have been requested.
        assertEquals(List.of("vast", "breakStart", "adStart m1", "adEnd m1", "adStart m2", "adEnd m2", "breakEnd"), heard);
        assertNull(controller.getCurrentAd());
        assertTrue(controller.pendingBreaks.isEmpty());
        for (String path : new String[] {"/m1/imp", "/m1/start", "/m1/complete", "/m2/imp", "/m2/start", "/m2/complete"}) {
            assertTrue(path, origin.awaitRequest(path));
        }
    }

    @Test
    public void theNextBreaksStartCueDuringTheLastAdOfABreakStartsItsFirstAd() throws Exception {
        // Two VAST responses through one loader give two pending breaks, each holding one ad.
        ManifestLoader loader = new ManifestLoader(origin.url() + "/vast", controller);
        loader.register(new VastResponseHandler(controller));
        for (String media : new String[] {"m1", "m2"}) {
            byte[] vast = ("<VAST version=\"3.0\">" + ad(media, "00:00:10") + "</VAST>").getBytes(StandardCharsets.UTF_8);
            new ManifestResponseHandler(loader).onResult(new CallbackAdapter(
                    new HttpResponse(new HashMap<>(), new ByteArrayInputStream(vast), 200, "OK")));
        }
        loader.release();
        assertEquals(2, controller.pendingBreaks.size());

        controller.onCue(new AdCue("m1", 1, 1, AdCue.CuePosition.START, 10f, 0f));
        // m2's START cue arrives while m1 is still playing and without an END cue for m1. The
        // expected sequence shows that it ends m1 and m1's break, then starts the second break and
        // its ad. No final breakEnd is expected, because m2 gets no END cue.
        controller.onCue(new AdCue("m2", 1, 1, AdCue.CuePosition.START, 10f, 0f));

        assertEquals(List.of("vast", "vast", "breakStart", "adStart m1", "adEnd m1", "breakEnd", "breakStart", "adStart m2"), heard);
    }

    /**
     * Parses a VAST document holding one ad with the given InLine body and returns the first ad of
     * the first pending break. It reads index 0, so it relies on the controller having no earlier
     * pending break.
     */
    private Ad load(String inLine) {
        ManifestLoader loader = new ManifestLoader(origin.url() + "/vast", controller);
        loader.register(new VastResponseHandler(controller));
        byte[] vast = ("<VAST version=\"3.0\"><Ad id=\"prog_YO_m1\"><InLine>" + inLine + "</InLine></Ad></VAST>")
                .getBytes(StandardCharsets.UTF_8);
        new ManifestResponseHandler(loader).onResult(new CallbackAdapter(
                new HttpResponse(new HashMap<>(), new ByteArrayInputStream(vast), 200, "OK")));
        loader.release();
        return controller.pendingBreaks.get(0).getAds().get(0);
    }

    @Test
    public void aVpaidAdCallsItsImpressionWhenItStarts() throws Exception {
        String base = origin.url() + "/m1";
        Ad ad = load("<Impression>" + base + "/imp</Impression><Creatives><Creative id=\"c\"><Linear>"
                + "<Duration>00:00:10</Duration><MediaFiles>"
                + "<MediaFile apiFramework=\"VPAID\" type=\"application/javascript\">" + base + "/vpaid.js</MediaFile>"
                + "</MediaFiles></Linear></Creative></Creatives>");

        // startAd is called directly, without any cue. The ad's only media file is VPAID
        // JavaScript, and the test checks that starting such an ad still requests its impression
        // URL.
        controller.startAd(ad, 0);

        assertTrue(origin.awaitRequest("/m1/imp"));
    }

    @Test
    public void clicksOnTheLinearAndTheNonLinearCreativeCallTheirClickTracking() throws Exception {
        String base = origin.url() + "/m1";
        Ad ad = load("<Impression>" + base + "/imp</Impression><Creatives><Creative id=\"c\"><Linear>"
                + "<Duration>00:00:10</Duration><VideoClicks><ClickThrough>" + base + "/landing</ClickThrough>"
                + "<ClickTracking>" + base + "/click</ClickTracking></VideoClicks>"
                + "<MediaFiles><MediaFile type=\"video/mp4\">" + base + "/ad.mp4</MediaFile></MediaFiles></Linear></Creative>"
                + "<Creative id=\"n\"><NonLinearAds><NonLinear width=\"300\" height=\"50\">"
                + "<NonLinearClickThrough>" + base + "/banner</NonLinearClickThrough>"
                + "<NonLinearClickTracking>" + base + "/bannerClick</NonLinearClickTracking>"
                + "</NonLinear></NonLinearAds></Creative></Creatives>");
        controller.startAd(ad, 0);

        // The ad has a linear creative with VideoClicks and a non-linear creative. track handles
        // the linear click-tracking event and trackNonLinearEvent handles the non-linear one, and
        // each must request its own URL under /m1.
        controller.track("ClickTracking");
        controller.trackNonLinearEvent("NonLinearClickTracking");

        assertTrue(origin.awaitRequest("/m1/click"));
        assertTrue(origin.awaitRequest("/m1/bannerClick"));
    }
}
