/*
 * Acts as both an RxJava zipper and an RxJava filter. apply pairs its two arguments whatever the
 * kind. test branches on the kind fixed at construction: it reads kind 8 values as Pairs and the
 * values of every other kind as PlayerStateEvent.
 */
package d3;

import android.util.Pair;

import drm.license.PlayerStateEvent;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Predicate;

/**
 * The first commit's short name of a kit filter and combiner (PlayerView). Kind 1: pairs a view
 * mode with the controls state it is zipped with. Kind 8: passes the binge outcome pairs of
 * BingeStateMapper that report a change (closed by the user, or removed by a touch). Kind 9: the
 * player state that ends the wait for the first frame of a local playback, ready (3).
 */
public final class r0_2 implements Predicate<Object>, BiFunction<Object, Object, Object> {
    public final int kind;

    public r0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object value) {
        if (kind == 8) {
            Pair outcome = (Pair) value;
            // Boolean.TRUE.equals accepts null halves, so a pair of (null, false) fails instead of
            // throwing.
            return Boolean.TRUE.equals(outcome.first) || Boolean.TRUE.equals(outcome.second);
        }
        return ((PlayerStateEvent) value).getState() == 3;
    }

    @Override
    public final Object apply(Object first, Object second) {
        return Pair.create(first, second);
    }
}
