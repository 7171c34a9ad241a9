/*
 * Applies the same test as g0_2: an AssetState passes only when state() equals 3.
 */
package d3;

import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.internal.AssetState;

/**
 * The first commit's short name of a kit filter. Kind 5 (PlayerView): the asset state of a
 * playback that is ready (3), when the seek bar's filmstrip of the media is loaded.
 */
public final class h1_2 implements Predicate<Object> {
    public final int kind;

    public h1_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object state) {
        // A non-AssetState value throws ClassCastException instead of failing the test.
        return ((AssetState) state).state() == 3;
    }
}
