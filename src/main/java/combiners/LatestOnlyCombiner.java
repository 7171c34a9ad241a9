/*
 * Returns the latest value unchanged and drops the item, so the output takes the other source's
 * type.
 */
package combiners;

import io.reactivex.functions.BiFunction;

/**
 * Keeps only the latest value of the other source of a withLatestFrom: the item is the trigger,
 * the latest value goes on.
 */
public final class LatestOnlyCombiner implements BiFunction<Object, Object, Object> {
    @Override
    public Object apply(Object item, Object latest) {
        return latest;
    }
}
