/*
 * Predicate that accepts media items by the type of their stream info. The only constructor sets
 * liveMode to false, so an item passes only when its stream info is a CallSignSession with
 * non-null feedInfo.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Predicate;

public final class PrerollFilter implements Predicate<MediaItem2> {
    public final boolean liveMode;

    public PrerollFilter() {
        liveMode = false;
    }

    @Override
    public final boolean test(MediaItem2 mediaItem) {
        PlaybackRequest request = mediaItem.streamInfo;
        return (!liveMode && request instanceof CallSignSession && ((CallSignSession) request).feedInfo != null)
                || (liveMode && request instanceof PlayRequestWithFlags);
    }
}
