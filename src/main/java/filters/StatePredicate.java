/*
 * Tests an android Pair whose first element is a readiness flag and whose second is an
 * AuthResponse, passing only when both hold.
 */
package filters;

import android.util.Pair;

import io.reactivex.functions.Predicate;

import it.mediaset.lab.sdk.AuthResponse;

/**
 * Kind 4: the player state stream's gate on the (ready, error) pair that
 * {@code app.analytics.ErrorConsumer(0)} combines: an error passes on only while the player is
 * ready and an error is held (becoming ready clears the held error first, so an error is not
 * forwarded twice).
 */
public final class StatePredicate implements Predicate<Object> {
    public final int kind;

    public StatePredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object value) {
        // A value that is not a Pair throws ClassCastException and fails the stream.
        Pair pair = (Pair) value;
        // Boolean.TRUE.equals counts a null or false first as not ready; isPresent is called on
        // the second, so it must not be null.
        return Boolean.TRUE.equals(pair.first) && ((AuthResponse) pair.second).isPresent();
    }
}
