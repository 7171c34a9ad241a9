/*
 * Tests the VAST and VMAP parsing path without real polling: each body is wrapped in a 200
 * response and passed straight to ManifestResponseHandler.onResult for the test's loader. A
 * listener registered on the loader collects every manifest it publishes. VAST ends up as an
 * HlsManifest holding one AdBreak, and VMAP as a DashManifest with one AdBreak per break. A
 * TestOrigin server hosts every tracking, impression and error URL, so requests the parser fires
 * can be awaited. Tests also cover dropped ads, error reporting on a background thread, and how a
 * repeated or failed body affects what is published next.
 */
package streaming.manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ads.AdBreakController;
import ads.AdListener;
import ads.model.Ad;
import ads.model.AdBreak;
import ads.model.TrackingEvent;
import app.callback.CallbackAdapter;
import app.hls.HttpResponse;
import app.hls.TestOrigin;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * VAST and VMAP documents polled by a ManifestLoader, parsed by ManifestResponseHandler and
 * VastParser into the manifests that reach the loader's listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class VastParsingTest {
    /**
     * Local server; its url() prefixes every URL in the documents, so tracking requests land here.
     */
    private TestOrigin origin;
    private AdBreakController controller;
    private ManifestLoader loader;
    /**
     * Manifests in publish order; JUnit makes a new test instance per test, so the list starts
     * empty each time.
     */
    private final List<Manifest> published = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        origin = new TestOrigin();
        controller = new AdBreakController(new AdListener.ProxyRequestBuilder("test"));
        // Polled address on the origin; the tests feed responses directly and do not depend on
        // this request.
        loader = new ManifestLoader(origin.url() + "/vast", controller);
        // The listener result's target is cast to Manifest, the base of both HlsManifest and
        // DashManifest.
        loader.register(result -> published.add((Manifest) result.target));
    }

    @After
    public void tearDown() {
        // The loader and the controller's scheduled work are stopped before the server they send
        // requests to is closed; shutdownNow also interrupts running tasks.
        loader.release();
        controller.scheduler.shutdownNow();
        origin.close();
    }

    private void receive(String body) {
        // Empty headers, the body as UTF-8 bytes, status 200; onResult runs synchronously on the
        // calling thread.
        HttpResponse response = new HttpResponse(new HashMap<>(),
                new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)), 200, "OK");
        new ManifestResponseHandler(loader).onResult(new CallbackAdapter(response));
    }

    /**
     * Builds one InLine Ad with an error URL carrying the [ERRORCODE] macro, the given impression
     * path, optional extra elements placed before Creatives, and a single linear creative with
     * three tracking events and an AdChoices icon without a click-through.
     */
    private String ad(String id, String duration, String impression, String inner) {
        return "<Ad id=\"" + id + "\"><InLine><AdSystem version=\"2\">Server</AdSystem>"
                + "<Error>" + origin.url() + "/error?code=[ERRORCODE]</Error>"
                + "<Impression>" + origin.url() + impression + "</Impression>" + inner
                + "<Creatives><Creative id=\"c-" + id + "\" AdID=\"a\" sequence=\"1\"><Linear>"
                + "<Duration>" + duration + "</Duration>"
                + "<TrackingEvents>"
                + "<Tracking event=\"firstQuartile\">" + origin.url() + "/q1</Tracking>"
                + "<Tracking event=\"pause\">" + origin.url() + "/pause</Tracking>"
                + "<Tracking event=\"progress\" offset=\"25%\">" + origin.url() + "/p25</Tracking>"
                + "</TrackingEvents>"
                + "<Icons><Icon program=\"AdChoices\" width=\"20\" height=\"16\" xPosition=\"right\" yPosition=\"top\">"
                + "<StaticResource creativeType=\"image/png\">" + origin.url() + "/icon.png</StaticResource>"
                + "</Icon></Icons>"
                + "</Linear></Creative></Creatives></InLine></Ad>";
    }

    @Test
    public void vastWithWrappersAndTrackingBecomesOneBreakOfItsAds() {
        // Durations 00:00:30.000 and 00:00:15 give 30000 + 15000 = 45000 ms for the break, so both
        // time formats are parsed.
        String body = "<VAST version=\"3.0\">"
                + ad("prog_YO_m1", "00:00:30.000", "/imp1",
                        "<AdWrapper id=\"w1\" creativeId=\"cw1\" AdSystem=\"first\"/>"
                                + "<AdWrapper id=\"w2\" creativeId=\"cw2\" AdSystem=\"second\"/>")
                + ad("prog_YO_m2", "00:00:15", "/imp2", "")
                + "</VAST>";
        receive(body);

        assertEquals(1, published.size());
        AdBreak adBreak = ((HlsManifest) published.get(0)).playlist;
        assertEquals(45000, adBreak.duration);
        List<Ad> ads = adBreak.getAds();
        assertEquals(2, ads.size());
        Ad first = ads.get(0);
        // The id "prog_YO_m1" is split into altId "prog" and sourceUrl "m1".
        assertEquals("m1", first.sourceUrl);
        assertEquals("prog", first.altId);
        assertEquals(30000, first.duration);
        assertEquals(Arrays.asList(origin.url() + "/imp1"), first.impressions.getUrls());
        // The wrapper read last heads the chain.
        assertEquals("w2", first.wrapper.wrapperId);
        assertEquals("w1", first.wrapper.nextWrapper.wrapperId);
        // The second ad had no AdWrapper elements, so it has no chain.
        assertNull(ads.get(1).wrapper);
        // Quartile events go to the time-based map, player events to the other one.
        TrackingEvent quartile = first.linear.timeBasedEvents.get("firstQuartile");
        assertEquals(Arrays.asList(origin.url() + "/q1"), quartile.getUrls());
        assertTrue(quartile.sent);
        assertTrue(first.linear.trackingEvents.containsKey("pause"));
        // The progress point at 25% sits after the first quartile, which holds 7500.
        assertEquals("firstQuartile", first.timedEvents.get(7500));
        // 25% of the 30000 ms duration is 7500, the quartile's own key, so the progress point
        // lands one millisecond later at 7501.
        assertEquals("progress-0.25", first.timedEvents.get(7501));
        // The second ad starts where the first ends.
        assertEquals(30000, ads.get(1).startOffset - first.startOffset);

        // The same body again is not published a second time.
        receive(body);
        // The listener count stays at one, so an identical body is not published again.
        assertEquals(1, published.size());
    }

    @Test
    public void adWhoseIdHasNoMediaPartIsDroppedAndReportsError100() throws Exception {
        // Parsed on a thread of a group of its own, so that the threads the parse starts are found.
        ThreadGroup parse = new ThreadGroup("parse");
        // A thread started by the parse joins its creator's group by default, so every thread the
        // parse spawns lands in this group.
        Thread parser = new Thread(parse, () -> receive("<VAST version=\"3.0\">" + ad("m1", "00:00:10", "/imp1", "") + "</VAST>"));
        parser.start();
        parser.join();

        assertTrue(published.isEmpty());
        // The loader keeps no manifest after a body whose only ad was dropped.
        assertNull(loader.result);
        // The error template's [ERRORCODE] is filled in with 100, and the request reaches the
        // origin.
        assertTrue(origin.awaitRequest("/error?code=100"));
        // The report's thread ends once the report is sent.
        Thread[] started = new Thread[8];
        // enumerate returns how many threads it copied into the eight slots; each is given up to
        // 10 s to finish before it must be dead.
        for (int i = parse.enumerate(started) - 1; i >= 0; i--) {
            started[i].join(10000);
            assertFalse(started[i].getName(), started[i].isAlive());
        }
    }

    @Test
    public void adsWithoutAnIdOrALinearCreativeAreDroppedAndTheOthersKept() {
        // The first ad has no id and the second only a NonLinear creative; only the third, built
        // by ad(), is kept.
        receive("<VAST version=\"3.0\">"
                + "<Ad><InLine><Impression>" + origin.url() + "/imp0</Impression><Creatives><Creative>"
                + "<Linear><Duration>00:00:10</Duration></Linear></Creative></Creatives></InLine></Ad>"
                + "<Ad id=\"prog_YO_banner\"><InLine><Impression>" + origin.url() + "/imp0</Impression>"
                + "<Creatives><Creative><NonLinearAds><NonLinear width=\"300\" height=\"50\">"
                + "<StaticResource creativeType=\"image/png\">" + origin.url() + "/banner.png</StaticResource>"
                + "</NonLinear></NonLinearAds></Creative></Creatives></InLine></Ad>"
                + ad("prog_YO_m1", "00:00:10", "/imp1", "")
                + "</VAST>");

        List<Ad> ads = ((HlsManifest) published.get(0)).playlist.getAds();
        assertEquals(1, ads.size());
        assertEquals("m1", ads.get(0).sourceUrl);
    }

    @Test
    public void iconWithoutClickThroughPrintsItsPlaceAndSize() {
        receive("<VAST version=\"3.0\">" + ad("prog_YO_m1", "00:00:10", "/imp1", "") + "</VAST>");

        Ad ad = ((HlsManifest) published.get(0)).playlist.getAds().get(0);
        // The icon from ad() has no IconClickThrough, which is the case this test prints.
        assertEquals(1, ad.linear.icons.size());
        // Position first, then size, as the Icon element gives them.
        assertTrue(ad.toString(), ad.toString().contains("(right,top,20,16) Program:AdChoices"));
    }

    @Test
    public void vmapGivesEveryBreakAtItsOffsetWithoutErrorTracking() {
        // timeOffset "00:10:00.000" is 600 s, i.e. 600000 ms; "00:20:00" without a fraction is
        // 1200000 ms.
        receive("<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">"
                + "<vmap:AdBreak timeOffset=\"00:10:00.000\" breakType=\"linear\">"
                + "<vmap:TrackingEvents>"
                + "<vmap:Tracking event=\"breakStart\">" + origin.url() + "/bs</vmap:Tracking>"
                + "<vmap:Tracking event=\"error\">" + origin.url() + "/be</vmap:Tracking>"
                + "</vmap:TrackingEvents></vmap:AdBreak>"
                + "<vmap:AdBreak timeOffset=\"00:20:00\" breakType=\"linear\"></vmap:AdBreak>"
                + "</vmap:VMAP>");

        DashManifest manifest = (DashManifest) published.get(0);
        // The second break has no content at all and is still kept as a stream.
        assertEquals(2, manifest.streams.size());
        AdBreak first = manifest.streams.get(0);
        assertEquals(600000L, first.startTime);
        assertEquals(Arrays.asList(origin.url() + "/bs"), first.trackingEvents.get("breakStart").getUrls());
        // The break's error tracking URL is not kept among its tracking events.
        assertFalse(first.trackingEvents.containsKey("error"));
        assertEquals(1200000L, manifest.streams.get(1).startTime);
    }

    @Test
    public void malformedDocumentPublishesNothingAndForgetsTheLastManifest() {
        String body = "<VAST version=\"3.0\">" + ad("prog_YO_m1", "00:00:10", "/imp1", "") + "</VAST>";
        receive(body);
        // Ad and InLine are never closed, so the XML cannot be parsed.
        receive("<VAST><Ad id=\"prog_YO_m1\"><InLine></VAST>");

        assertEquals(1, published.size());
        // The failure clears the loader's last manifest.
        assertNull(loader.result);
        // After the failure the same valid body counts as new.
        receive(body);
        // With the last manifest cleared, the valid body no longer matches anything and is
        // published again.
        assertEquals(2, published.size());
    }
}
