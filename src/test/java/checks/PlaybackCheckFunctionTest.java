/*
 * Builds a channel request with or without playback info and runs it through
 * PlaybackCheckFunction. A request that carries playback info is expected to come back as the very
 * same object. A request without it is expected to fail with a PlayerException of category 11 and
 * analytics code "AG-PC-IO". Single.wrap turns whatever the function returns into a Single, so
 * blockingGet and test() can be used on it.
 */
package checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import it.mediaset.lab.player.kit.ChannelConfig;
import it.mediaset.lab.player.kit.PlaybackRequest;
import it.mediaset.lab.player.kit.PlayerException;
import it.mediaset.lab.sdk.model.RTILabPlaybackInfo;

import io.reactivex.Single;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

/**
 * The kit's playback-check step (RTILabPlayerKit.validate): a request the OVP check gave playback
 * info for goes on; one without fails as a playback-check error ("AG-PC-IO").
 */
public class PlaybackCheckFunctionTest {

    /**
     * Only the checked request gets playback info; the other keeps the builder's default.
     */
    private static PlaybackRequest request(boolean checked) {
        ChannelConfig.Builder builder = new ChannelConfig.Builder();
        builder.channelId = "C5";
        builder.mediaId = "FAFU000000000001";
        if (checked) {
            // The answers are fixed; the test checks only that a request carrying this info
            // passes.
            builder.playbackInfo = new RTILabPlaybackInfo() {
                @Override public boolean useCache() { return false; }
                @Override public String adGroup() { return "standard"; }
                @Override public Map<String, String> mediaSelector() { return Collections.singletonMap("url", "https://example.invalid/m.mpd"); }
                @Override public Boolean needsReload() { return null; }
                @Override public String trackingMediaRequest() { return ""; }
                @Override public String channelsRights() { return null; }
                @Override public String channelsRightsUser() { return null; }
            };
        }
        return builder.build();
    }

    @Test
    public void aCheckedRequestGoesOn() {
        PlaybackRequest checked = request(true);
        PlaybackRequest out = Single.wrap(new PlaybackCheckFunction(2, null).apply(checked)).blockingGet();
        // assertSame expects the step to pass the request on unchanged, not as a copy.
        assertSame(checked, out);
    }

    @Test
    public void aRequestWithoutPlaybackInfoFailsAsPlaybackCheckError() {
        // errors().get(0) throws if the Single succeeded, which fails the test.
        Throwable error = Single.wrap(new PlaybackCheckFunction(2, null).apply(request(false))).test().errors().get(0);
        assertTrue(error instanceof PlayerException);
        assertEquals(11, ((PlayerException) error).category);
        assertEquals("AG-PC-IO", ((PlayerException) error).analyticsCode);
    }
}
