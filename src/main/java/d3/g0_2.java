/*
 * Casts each value to AssetState and passes only those whose state() is 3.
 */
package d3;

import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.internal.AssetState;

/**
 * The first commit's short name of a kit filter. Kind 6 (LayoutWidthListener): the player view's
 * asset state of a playback that is ready (3), after which the debug overlay follows the media
 * info and the ad events.
 */
public final class g0_2 implements Predicate<Object> {
    public final int kind;

    public g0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object state) {
        // A value of another class throws ClassCastException; every state other than 3 is dropped.
        return ((AssetState) state).state() == 3;
    }
}
