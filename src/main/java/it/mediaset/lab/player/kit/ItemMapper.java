/*
 * Returns the channel through String.valueOf, so a null channel becomes the string "null" instead
 * of null. Inputs that are not a MediaItem2 fail the cast.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Function;

/**
 * Kind 1: the programme guid of a media item (kept in {@code channel}), so the player controller's VOD overlay chain runs once per
 * media, not once per update of the same media.
 */
public final class ItemMapper implements Function<Object, Object> {
    public final int kind;

    public ItemMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object item) {
        return String.valueOf(((MediaItem2) item).channel);
    }
}
