/*
 * BiFunction that wraps its two inputs, unchanged and in argument order, into a new EventPair on
 * each call. The kind field has no effect on the result.
 */
package ops;

import io.reactivex.functions.BiFunction;
import util.EventPair;

/**
 * Zips two results into one pair (kind 1: the token state and the user info that a content
 * request needs), first to first.
 */
public final class ZipFunction implements BiFunction<Object, Object, EventPair<Object, Object>> {
    public final int kind;

    public ZipFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public EventPair<Object, Object> apply(Object first, Object second) {
        return new EventPair<>(first, second);
    }
}
