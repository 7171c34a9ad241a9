/*
 * Feeds hand-built SMIL documents to SmilParser.parse through OkHttp responses and checks the
 * SmilElement it returns. The tests cover which ref becomes the stream when ad refs come first,
 * how the duration attribute becomes whole seconds, and how trackingData splits into a map. They
 * also cover which textstream entries become subtitle tracks, and how an exception ref becomes a
 * SmilException with the selector's code, title and abstract.
 */
package it.mediaset.lab.player.kit.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SMIL answer of the media selector, as the on-demand and live players read it: the content
 * stream after the ad refs, its tracking data and subtitle tracks, or the selector's exception.
 */
@RunWith(RobolectricTestRunner.class)
public class SmilParserTest {

    /**
     * Each body is served with the application/smil+xml media type; every test passes status 200,
     * so failures come only from the body.
     */
    private static Response response(int code, String body) {
        return new Response.Builder()
                .request(new Request.Builder().url("http://localhost/smil").build())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message("OK")
                .body(ResponseBody.create(body, MediaType.get("application/smil+xml")))
                .build();
    }

    @Test
    public void contentRefAfterTheAdsIsTheStream() throws Exception {
        // A seq holds a preroll ad ref first, then a par with the content ref and one textstream.
        String smil = "<smil><body><seq>"
                + "<ref src=\"http://localhost/ad.mp4\" type=\"video/mp4\" tags=\"preroll\"/>"
                + "<par>"
                + "<ref src=\"http://localhost/content.mpd\" type=\"application/dash+xml\" dur=\"120s\" security=\"widevine\">"
                + "<param name=\"trackingData\" value=\"pid=12|cid=ab=c\"/>"
                + "</ref>"
                + "<textstream src=\"http://localhost/it.vtt\" lang=\"it\" type=\"text/vtt\"/>"
                + "</par>"
                + "</seq></body></smil>";

        // parse takes the whole Response and reads its body.
        SmilElement element = SmilParser.parse(response(200, smil));

        assertEquals("http://localhost/content.mpd", element.srcUrl);
        assertEquals("application/dash+xml", element.mimeType);
        assertEquals("widevine", element.security);
        // "120s" becomes the Long 120.
        assertEquals(Long.valueOf(120L), element.duration);
        // "pid=12|cid=ab=c" splits on "|" into pairs, and each pair splits at its first "=", so
        // pid maps to "12" and cid keeps "ab=c" with its second "=" intact.
        assertEquals("12", element.trackingDataMap.get("pid"));
        assertEquals("ab=c", element.trackingDataMap.get("cid"));
        // The single textstream gives one track carrying its lang and type attributes.
        assertEquals(1, element.textStreamList.size());
        assertEquals("it", element.textStreamList.get(0).lang);
        assertEquals("text/vtt", element.textStreamList.get(0).type);
    }

    @Test
    public void fractionalDurationIsCutToWholeSeconds() throws Exception {
        String smil = "<smil><body><seq>"
                + "<ref src=\"http://localhost/content.mpd\" type=\"application/dash+xml\" dur=\"120.5s\"/>"
                + "</seq></body></smil>";

        // "120.5s" gives 120: the fraction is dropped, not rounded up to 121.
        assertEquals(Long.valueOf(120L), SmilParser.parse(response(200, smil)).duration);
    }

    @Test
    public void selectorExceptionIsThrownWithItsCode() throws Exception {
        // The isException param marks the ref; responseCode and exception both carry the same
        // code.
        String smil = "<smil><body><seq>"
                + "<ref src=\"http://localhost/geo.mp4\" title=\"Non disponibile\" abstract=\"Contenuto non disponibile\">"
                + "<param name=\"isException\" value=\"true\"/>"
                + "<param name=\"responseCode\" value=\"GeoLocationBlocked\"/>"
                + "<param name=\"exception\" value=\"GeoLocationBlocked\"/>"
                + "</ref>"
                + "</seq></body></smil>";
        // Even with HTTP 200, the exception ref alone must make parse throw.
        try {
            SmilParser.parse(response(200, smil));
            fail("an exception ref must fail the parse");
        } catch (SmilException e) {
            // The code comes from the params, while title and description come from the ref's
            // title and abstract attributes.
            assertEquals("GeoLocationBlocked", e.errorParserCode());
            assertEquals("Non disponibile", e.title());
            assertEquals("Contenuto non disponibile", e.description());
        }
    }
}
