/*
 * Builds a new EventPair for every emission, with the item first and the latest value second. It
 * differs from LatestCombiner only in the pair type it returns.
 */
package combiners;

import io.reactivex.functions.BiFunction;

import util.EventPair;

/**
 * Pairs an item with the latest value of another source (withLatestFrom) as an EventPair: first
 * the item (in ProxyConfig, the player error), second the latest value (the last ad event).
 */
public final class PairCombiner implements BiFunction<Object, Object, EventPair<Object, Object>> {
    @Override
    public EventPair<Object, Object> apply(Object item, Object latest) {
        return new EventPair<>(item, latest);
    }
}
