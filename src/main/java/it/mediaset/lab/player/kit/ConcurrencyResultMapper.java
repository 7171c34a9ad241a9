/*
 * Wraps a ConcurrencyLockUpdater built from the cache and key. This turns its consumer step into a
 * map step that returns its input unchanged.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Function;
import it.mediaset.lab.player.kit.internal.SmilLockResult;

/**
 * The last step of app.ui.ActionFunction's concurrency call: stores the renewed lock of the answer
 * in the cache entry of the content (as {@link ConcurrencyLockUpdater}) and passes the answer on.
 */
public final class ConcurrencyResultMapper implements Function<SmilLockResult, SmilLockResult> {
    public final ConcurrencyLockUpdater updater;

    public ConcurrencyResultMapper(JsonCache cache, String key) {
        this.updater = new ConcurrencyLockUpdater(cache, key);
    }

    @Override
    public final SmilLockResult apply(SmilLockResult result) throws Exception {
        // If the update throws, the exception ends the chain and the result is not passed on.
        updater.accept(result);
        return result;
    }
}
