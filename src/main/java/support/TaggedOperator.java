/*
 * Extracts the first value of a pair and accepts either of the two pair types the upstream steps
 * emit.
 */
package support;

import io.reactivex.functions.Function;

import util.EventPair;

/**
 * Kind 3 (the last step of TaggedHandler's user-info fetch): the user info of a (user info, time)
 * pair. The fetch gives an {@link EventPair}; the fallback to the cached token gives an androidx
 * {@link androidx.core.util.Pair}; both are read.
 */
public final class TaggedOperator implements Function<Object, Object> {
    public final int kind;

    public TaggedOperator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object pair) {
        if (pair instanceof EventPair) {
            return ((EventPair) pair).first;
        }
        // Any value that is not an EventPair is cast to the androidx Pair, so a value of a third
        // type fails with ClassCastException.
        return ((androidx.core.util.Pair) pair).first;
    }
}
