/*
 * Checks that building a program request with only a program id fails with a
 * `NullPointerException` that names `adTargeting`.
 */
package it.mediaset.lab.player.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * A program request can't be played without its ad targeting.
 */
public class PlaybackRequestTest {

    @Test
    public void aProgramRequestWithoutAdTargetingIsRefused() {
        ProgramPlayRequest.ProgramPlayRequestBuilder builder = new ProgramPlayRequest.ProgramPlayRequestBuilder();
        // Only the program id is set, so the ad targeting is the first mandatory field missing.
        builder.programId = "F310101601000101";
        try {
            builder.build();
            fail("the ad targeting is mandatory");
        } catch (NullPointerException e) {
            assertEquals("Mandatory field missing: adTargeting", e.getMessage());
        }
    }
}
