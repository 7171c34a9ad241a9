/*
 * Maps a cast state event to a Boolean telling whether its cast location is 1.
 */
package handlers;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.internal.CastStateEvent;

/**
 * Kind 5: whether a cast state event says the media plays on a cast device (location 1, the one
 * the control bar treats as casting), for the player controller's user-action parameters.
 */
public final class GenericCallback implements Function<Object, Object> {
    public final int kind;

    public GenericCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        // The location is boxed and may be null; a value that is not a CastStateEvent throws
        // ClassCastException.
        Integer location = ((CastStateEvent) value).castLocation();
        // A null location or any location other than 1 gives false.
        return location != null && location.intValue() == 1;
    }
}
