/*
 * Maps a media item to a Boolean that is true when its stream info is a LocalPlayRequest.
 */
package handlers;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.LocalPlayRequest;
import it.mediaset.lab.player.kit.MediaItem2;

/**
 * Kind 1: whether a media item plays a downloaded copy (its stream is a local play request), so
 * the download skin follows the network state.
 */
public final class StateFlagMapper implements Function<Object, Object> {
    public final int kind;

    public StateFlagMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        // instanceof gives false for a null stream info; a value that is not a MediaItem2 throws
        // ClassCastException.
        return ((MediaItem2) value).streamInfo instanceof LocalPlayRequest;
    }
}
