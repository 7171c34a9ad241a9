/*
 * Checks that a PlaybackCallback built from a reason and an item, when invoked on a
 * Player.Listener, calls onMediaItemTransition with that same item and reason.
 */
package app.media.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaybackCallbackTest {

    @Test
    public void deliversTheItemAndReasonOfTheTransition() {
        MediaItem item = MediaItem.fromUri("http://localhost/live.m3u8");
        // One-element arrays let the anonymous listener write results that the test reads back.
        // seenReason starts at -1, so a missing call fails the reason check.
        MediaItem[] seenItem = new MediaItem[1];
        int[] seenReason = {-1};
        Player.Listener listener = new Player.Listener() {
            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                seenItem[0] = mediaItem;
                seenReason[0] = reason;
            }
        };

        new PlaybackCallback(Player.MEDIA_ITEM_TRANSITION_REASON_AUTO, item).invoke(listener);

        assertSame(item, seenItem[0]);
        assertEquals(Player.MEDIA_ITEM_TRANSITION_REASON_AUTO, seenReason[0]);
    }
}
