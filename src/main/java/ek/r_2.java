/*
 * Ignores its input value. Kind 1 returns the repository's local continue-watch list flattened
 * into an Observable of its entries. Every other kind returns the cache's expiry eviction.
 */
package ek;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.PlaybackInfoCache;
import it.mediaset.lab.sdk.ContinueWatchRepository;

/**
 * Kind 1 (a ContinueWatchRepository): on each value of the active stream, the stored local
 * continue-watch entries, one by one. Kind 2 (a PlaybackInfoCache): on a network change, the Completable that
 * evicts the cached playback infos past their time to live.
 */
public final class r_2 implements Function {
    public final int kind;
    public final Object target;

    public r_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object value) {
        if (kind == 1) {
            // The identity lambda makes each list element its own emission, in list order; an
            // empty list completes with no items.
            return ((ContinueWatchRepository) target).getAllLocalContinueWatch()
                    .flattenAsObservable(list -> list);
        }
        return ((PlaybackInfoCache) target).playbackInfoCache.evictExpired();
    }
}
