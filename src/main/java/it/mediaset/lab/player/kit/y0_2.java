/*
 * A two-input combiner that yields true only when both inputs are Boolean.TRUE.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.BiFunction;

/**
 * The first commit's short name of a kit combiner. Kind 1 (PlayerView): the cast button is shown
 * when a cast device can be connected to and the media can be cast.
 */
public final class y0_2 implements BiFunction<Object, Object, Object> {
    public final int kind;

    public y0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object available, Object castable) {
        // A null, a false or any non-Boolean on either side gives false. The result is returned
        // boxed, as an Object.
        return Boolean.TRUE.equals(available) && Boolean.TRUE.equals(castable);
    }
}
