package it.mediaset.lab.player.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Jobs 12 and 15: a program request can't be played without its ad targeting, and a request
 * asks for auto-play unless told otherwise.
 */
public class PlaybackRequestTest {

    @Test
    public void aProgramRequestWithoutAdTargetingIsRefused() {
        ProgramPlayRequest.ProgramPlayRequestBuilder builder = new ProgramPlayRequest.ProgramPlayRequestBuilder();
        builder.programId = "F310101601000101";
        try {
            builder.build();
            fail("the ad targeting is mandatory");
        } catch (NullPointerException e) {
            assertEquals("Mandatory field missing: adTargeting", e.getMessage());
        }
    }

    @Test
    public void autoPlayDefaultsToTrueAndSurvivesACopy() {
        ChannelConfig.Builder builder = new ChannelConfig.Builder();
        builder.channelId = "C5";
        builder.mediaId = "FAFU000000000001";
        builder.startPosition = 90L;
        ChannelConfig request = (ChannelConfig) builder.build();
        assertTrue(request.autoPlay);

        ChannelConfig copy = (ChannelConfig) request.toBuilder().build();
        assertTrue(copy.autoPlay);
        assertEquals("C5", copy.channelId);
        assertEquals("FAFU000000000001", copy.mediaId);
        assertEquals(Long.valueOf(90L), copy.startPosition);
    }
}
