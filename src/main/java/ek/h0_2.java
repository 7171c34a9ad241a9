/*
 * Each run only calls DebugLog.log with no arguments; the kind and target it stores are never
 * read.
 */
package ek;

import app.log.DebugLog;

import io.reactivex.functions.Action;

/**
 * Kind 3 (a PlaybackInfoCache): runs when the cache's watch of network changes ends, and logs it.
 */
public final class h0_2 implements Action {
    public final int kind;
    public final Object target;

    public h0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        DebugLog.log();
    }
}
