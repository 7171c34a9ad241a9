/*
 * Checks RatingCheckFunction, which takes the viewer's age and either returns the playback request
 * it was given or throws. A logged-in viewer who is too young gets a RatingException carrying the
 * rating's minimum age. An anonymous viewer under a rating it doesn't recognise gets an
 * SdkException whose cause names 18. Helpers build an SdkResult session from an auth status and a
 * channel request.
 */
package it.mediaset.lab.player.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import it.mediaset.lab.sdk.SdkException;
import it.mediaset.lab.sdk.model.SdkResult;

import org.junit.Test;

/**
 * On-demand video checks the viewer's age against the content's rating before playing.
 */
public class RatingCheckFunctionTest {

    /**
     * The authenticated flag is true only for LOGGED_IN, so flag and status always agree.
     */
    private static SdkResult session(SdkResult.AuthStatus status) {
        return SdkResult.builder().setAuthenticated(status == SdkResult.AuthStatus.LOGGED_IN)
                .status(status).build();
    }

    /**
     * A channel config for "C5" serves as the request; the tests check only its identity.
     */
    private static PlaybackRequest request() {
        ChannelConfig.Builder builder = new ChannelConfig.Builder();
        builder.channelId = "C5";
        return builder.build();
    }

    @Test
    public void oldEnoughViewerGetsTheRequestBack() throws Exception {
        PlaybackRequest request = request();
        Object result = new RatingCheckFunction(request, session(SdkResult.AuthStatus.LOGGED_IN), "rosso_vm14")
                .apply(14);
        // assertSame demands the very instance passed in, not an equal copy.
        assertSame(request, result);
    }

    @Test
    public void tooYoungLoggedInViewerGetsTheMinimumAge() throws Exception {
        try {
            new RatingCheckFunction(request(), session(SdkResult.AuthStatus.LOGGED_IN), "w_arancione15").apply(14);
            fail("a 14 year old can't watch a 15+ rating");
        } catch (RatingException e) {
            // The code is the rating's minimum, 15, not the viewer's age, 14.
            assertEquals(15, e.code);
        }
    }

    @Test
    public void anonymousViewerBelowAnUnknownRatingGetsAnSdkError() throws Exception {
        try {
            new RatingCheckFunction(request(), session(SdkResult.AuthStatus.ANONYMOUS), "vm18").apply(17);
            fail("any other rating needs 18");
        } catch (SdkException e) {
            // The message is read from the cause, not from the SdkException itself.
            assertEquals("Rating check failed: you need to be at least 18 to watch this content.",
                    e.getCause().getMessage());
        }
    }
}
