/*
 * Delivers a media item transition to a player listener with the stored item and reason. The
 * constructor takes the reason first, but the callback receives the item first.
 */
package app.media.bridge;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import androidx.media3.common.util.ListenerSet;

public final class PlaybackCallback implements ListenerSet.Event {

        public final int reason;
        public final MediaItem mediaItem;

        public PlaybackCallback(int reason, MediaItem mediaItem) {
            this.mediaItem = mediaItem;
            this.reason = reason;
        }

        @Override
        public final void invoke(Object event) {

            Player.Listener listener = (Player.Listener) event;
            int i = this.reason;
            MediaItem item = this.mediaItem;
            listener.onMediaItemTransition(item, i);
        }
    }
