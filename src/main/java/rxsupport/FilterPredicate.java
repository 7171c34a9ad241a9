/*
 * Filter predicate: test is !isEmpty, so a list with one track passes and an empty one is filtered
 * out.
 */
package rxsupport;

import java.util.List;

import io.reactivex.functions.Predicate;

/**
 * Passes a track list that holds at least one track (kind 6, the one the cast controller uses
 * before it looks a track up).
 */
public final class FilterPredicate implements Predicate<List<?>> {
    public final int kind;

    public FilterPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(List<?> tracks) {
        return !tracks.isEmpty();
    }
}
