/*
 * An Rx error consumer whose only effect is a debug log entry.
 */
package callbacks;

import app.log.DebugLog;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.player.kit.JsonCache;

/**
 * Kind 4: the error end of a concurrency lock refresh (a JsonCache's lock subscription); lock
 * errors are already published on the cache's events, so this only logs.
 */
public final class LockConsumer implements Consumer<Throwable> {
    public final int kind;
    public final JsonCache cache;

    public LockConsumer(int kind, JsonCache cache) {
        this.kind = kind;
        this.cache = cache;
    }

    @Override
    public final void accept(Throwable error) {
        // The throwable is not passed to the log and the cache is left as it is, so no retry or
        // recovery starts here.
        DebugLog.log();
    }
}
