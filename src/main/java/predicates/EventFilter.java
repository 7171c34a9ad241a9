/*
 * Predicate whose kind chooses the check. Kind 7 compares the value with "restart" using equals,
 * so case matters. Every other kind casts the value to a Pair and unboxes its second element,
 * which must therefore be a non-null Boolean.
 */
package predicates;

import android.util.Pair;

import io.reactivex.functions.Predicate;

/**
 * The player controller's filters (kind 6, the binge overlay's, is {@code conditions.EventFilter}).
 * Kind 7: the skin actions that close the binge overlay of a VOD: "restart" (the programme starts
 * over). Kind 8: the (connected, downloaded media) pairs of a downloaded media, whose skin follows
 * the network state.
 */
public final class EventFilter implements Predicate<Object> {
    public final int kind;

    public EventFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object value) {
        if (kind == 7) {
            return "restart".equals(value);
        }
        return (Boolean) ((Pair) value).second;
    }
}
