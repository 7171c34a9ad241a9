/*
 * A Callable that returns the session tracker's resume Completable, asking the tracker again on
 * every call rather than reusing one Completable.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.CompletableSource;

import java.util.concurrent.Callable;

import session.SessionTracker;

/**
 * Kind 2: the deferred resume of the player's session tracker when the activity resumes.
 */
public final class SessionAction implements Callable<CompletableSource> {
    public final int kind;
    public final SessionTracker tracker;

    public SessionAction(int kind, SessionTracker tracker) {
        this.kind = kind;
        this.tracker = tracker;
    }

    @Override
    public final CompletableSource call() {
        return tracker.resume();
    }
}
