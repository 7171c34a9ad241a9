package rxutil;

import app.media.DeviceTypeAdapter;

import io.reactivex.functions.Predicate;

/**
 * The name the player state stream uses for {@link DeviceTypeAdapter}'s predicate: kind 4 ends a
 * pass of the stream at an error that stopped playback.
 */
public final class CompletionPredicate implements Predicate<Object> {
    public final DeviceTypeAdapter predicate;

    public CompletionPredicate(int kind) {
        this.predicate = new DeviceTypeAdapter(kind);
    }

    @Override
    public final boolean test(Object value) {
        return predicate.test(value);
    }
}
