/*
 * Predicate that passes any list holding one or more elements. A null list throws
 * NullPointerException instead of failing the test.
 */
package predicates;

import java.util.List;

import io.reactivex.functions.Predicate;

/**
 * Passes a track list that holds at least one track (kind 5, the one the cast controller uses).
 */
public final class MultiPredicate implements Predicate<List<?>> {
    public final int kind;

    public MultiPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(List<?> tracks) {
        return !tracks.isEmpty();
    }
}
