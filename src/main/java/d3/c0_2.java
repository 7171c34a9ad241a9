/*
 * Passes a Boolean only when it is true.
 */
package d3;

import io.reactivex.functions.Predicate;

/**
 * The first commit's short name of a kit filter. Kind 6 (ContinueWatchManager): lets through only
 * the values of the active stream that are true, so the stored entries are synced only while it is
 * active.
 */
public final class c0_2 implements Predicate<Boolean> {
    public final int kind;

    public c0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Boolean active) {
        // Boolean.TRUE.equals fails null as well as false and never unboxes, so a null value
        // cannot throw.
        return Boolean.TRUE.equals(active);
    }
}
