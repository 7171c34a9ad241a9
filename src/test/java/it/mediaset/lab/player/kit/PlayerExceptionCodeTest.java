/*
 * Checks the analytics codes on `PlayerException`. A SMIL failure is converted into a player error
 * whose code carries the parser code and exception, or the HTTP status when those are missing. A
 * feed failure with an IO cause gets its own code.
 */
package it.mediaset.lab.player.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import it.mediaset.lab.sdk.MediaIdException;
import it.mediaset.lab.sdk.internal.smil.SmilException;

import java.io.IOException;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A failed SMIL request becomes a player error whose analytics code names the
 * server's parser code and exception, or the HTTP status when the server gave no parser code.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerExceptionCodeTest {

    /**
     * A minimal OkHttp response with the given status, as attached to a SMIL failure.
     */
    private static Response response(int code) {
        return new Response.Builder()
                .request(new Request.Builder().url("http://localhost/smil").build())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message("error")
                .build();
    }

    @Test
    public void aSmilErrorIsReportedWithItsParserCodeAndException() {
        // This failure carries the parser code "GEO" and the exception "blocked".
        SmilException smil = SmilException.create(response(403), 403, "denied", "title", "GEO", "blocked");

        PlayerException error = PlayerUtils.toPlaybackError(smil, 12L);

        // The SMIL failure is wrapped as a `MediaIdException`, not kept as the cause itself.
        assertTrue(error.getCause() instanceof MediaIdException);
        assertTrue(error.playbackStopped);
        // The code is "CTS-SMIL-" followed by the parser code, then "-" and the exception.
        assertEquals("CTS-SMIL-GEO-blocked", error.analyticsCode);
    }

    @Test
    public void aSmilErrorWithoutParserCodeIsReportedWithTheHttpStatus() {
        SmilException smil = SmilException.create(response(500), 500, "fail", "title", null, null);

        PlayerException error = PlayerUtils.toPlaybackError(smil, null);

        // With no parser code, the HTTP status takes its place: 500 here.
        assertEquals("CTS-SMIL-500", error.analyticsCode);
    }

    @Test
    public void anIoFailureOfTheFeedHasItsOwnCode() {
        // Category 5 with an IO cause gives the feed code.
        PlayerException error = new PlayerException(5, new IOException("offline"), true, null);

        assertEquals("CTS-FEED-IO", error.analyticsCode);
    }
}
