/*
 * Passes an item only when its channel is neither null nor empty; an object that is not a
 * MediaItem2 throws ClassCastException.
 */
package bm;

import android.text.TextUtils;

import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.MediaItem2;

/**
 * The first commit's short name of a kit filter. Kind 8 (PlayerView): the media items with a
 * programme guid, the ones whose seek-bar filmstrip can be asked for.
 */
public final class b_2 implements Predicate<Object> {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object item) {
        return !TextUtils.isEmpty(((MediaItem2) item).channel);
    }
}
