/*
 * Maps a MediaItem2 to a Boolean that is true unless its streamInfo is a LocalPlayRequest. A null
 * streamInfo therefore gives true, and a non-MediaItem2 value throws ClassCastException.
 */
package ek;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.LocalPlayRequest;
import it.mediaset.lab.player.kit.MediaItem2;

/**
 * The first commit's short name of a kit mapper. Kind 4 (PlayerView): whether a media item can be
 * cast, that is it is not a downloaded copy played from the device.
 */
public final class i_2 implements Function<Object, Object> {
    public final int kind;

    public i_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object item) {
        return !(((MediaItem2) item).streamInfo instanceof LocalPlayRequest);
    }
}
