/*
 * Returns the channel field of each input as is, so a null channel passes on as null. An input
 * that is not a MediaItem2 fails the cast with ClassCastException.
 */
package it.mediaset.lab.ovp.kit;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.MediaItem2;

/**
 * The first commit's short name of a kit mapper. Kind 1 (PlayerView): the programme guid of a
 * media item (MediaItem2 keeps it in {@code channel}), put in place of "{guid}" in the filmstrip
 * address.
 */
public final class l0_2 implements Function<Object, Object> {
    public final int kind;

    public l0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object item) {
        return ((MediaItem2) item).channel;
    }
}
