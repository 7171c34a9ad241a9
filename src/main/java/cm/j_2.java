/*
 * An Rx predicate on a cast location value that passes only 0, for every kind.
 */
package cm;

import io.reactivex.functions.Predicate;

/**
 * The first commit's short name of a kit filter. Kind 7 (PlayerView's player events): the events
 * are tracked from the device only while it plays locally (cast location 0); on a cast device the
 * receiver tracks its own playback.
 */
public final class j_2 implements Predicate<Object> {
    public final int kind;

    public j_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object location) {
        // The value must be an Integer: null fails with NullPointerException, and any other type
        // fails with ClassCastException.
        return ((Integer) location).intValue() == 0;
    }
}
