/*
 * Wraps a real ExoPlayer in UnknownDurationTimeline and checks what the wrapper reports: no known
 * duration, play-pause and stop available, and the seek commands not available. Each test gets a
 * fresh player, released after it.
 */
package player2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The live audio session's player: the stream has no duration and offers no seeking, while play,
 * pause and stop stay available.
 */
@RunWith(RobolectricTestRunner.class)
public class UnknownDurationTimelineTest {
    private ExoPlayer player;
    private UnknownDurationTimeline sessionPlayer;

    @Before
    public void setUp() {
        player = new ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build();
        // The tests query the wrapper; the inner player is kept only so it can be released.
        sessionPlayer = new UnknownDurationTimeline(player);
    }

    @After
    public void tearDown() {
        // ExoPlayer holds threads and resources until it is released.
        player.release();
    }

    @Test
    public void liveSessionHasUnknownDurationAndNoSeeking() {
        // C.TIME_UNSET is Media3's marker for an unknown duration.
        assertEquals(C.TIME_UNSET, sessionPlayer.getDuration());
        assertTrue(sessionPlayer.isCommandAvailable(Player.COMMAND_PLAY_PAUSE));
        assertTrue(sessionPlayer.isCommandAvailable(Player.COMMAND_STOP));
        // Seeking within the item is refused along with skipping and stepping.
        assertFalse(sessionPlayer.isCommandAvailable(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM));
        assertFalse(sessionPlayer.isCommandAvailable(Player.COMMAND_SEEK_TO_NEXT));
        assertFalse(sessionPlayer.isCommandAvailable(Player.COMMAND_SEEK_FORWARD));
        assertFalse(sessionPlayer.isCommandAvailable(Player.COMMAND_SEEK_BACK));
    }
}
