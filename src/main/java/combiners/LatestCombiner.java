/*
 * Builds a new android.util.Pair for every emission, with the triggering item first and the other
 * source's latest value second.
 */
package combiners;

import android.util.Pair;

import io.reactivex.functions.BiFunction;

/**
 * Pairs an item with the latest value of another source (withLatestFrom): first the item, second
 * the latest value.
 */
public final class LatestCombiner implements BiFunction<Object, Object, Pair<Object, Object>> {
    @Override
    public Pair<Object, Object> apply(Object item, Object latest) {
        return new Pair<>(item, latest);
    }
}
