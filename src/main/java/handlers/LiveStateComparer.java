/*
 * An equality test for consecutive media items, for use where repeats are filtered out: two items
 * count as equal when the feed ids of their stream requests match.
 */
package handlers;

import io.reactivex.functions.BiPredicate;
import it.mediaset.lab.player.kit.CallSignSession;
import it.mediaset.lab.player.kit.ChannelFeedController;
import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.PlaybackRequest;

import java.util.Objects;

/**
 * Two live items are the same live state when they play the same channel feed, so the feed
 * controller polls again only when the channel changes.
 */
public final class LiveStateComparer implements BiPredicate<MediaItem2, MediaItem2> {
    public final ChannelFeedController controller;

    public LiveStateComparer(ChannelFeedController controller) {
        this.controller = controller;
    }

    @Override
    public boolean test(MediaItem2 previous, MediaItem2 current) {
        // Objects.equals makes two requests without a feed id (both null) equal, so switching
        // between them does not count as a change.
        return Objects.equals(feedId(previous.streamInfo), feedId(current.streamInfo));
    }

    /**
     * A request that is not a CallSignSession, null included, has no feed id.
     */
    private static String feedId(PlaybackRequest request) {
        return request instanceof CallSignSession ? ((CallSignSession) request).feedId : null;
    }
}
