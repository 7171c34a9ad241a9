/*
 * Subclasses pass the startup Completable to the constructor and return pause and resume as
 * Completables, so callers compose each step into their own chains; startup is the same public
 * instance for every caller.
 */
package session;

import io.reactivex.Completable;

/**
 * A playback session tracker that follows the host activity: it starts once ({@link #startup}),
 * pauses when the activity pauses and resumes when it resumes. PlayerView keeps one while a
 * session is tracked (PlayerActionConsumer kind 0 drives it).
 */
public abstract class SessionTracker {
    /** Completes once the tracker has started. */
    public final Completable startup;

    protected SessionTracker(Completable startup) {
        this.startup = startup;
    }

    /** Pauses the tracked session. */
    public abstract Completable pause();

    /** Resumes the tracked session. */
    public abstract Completable resume();
}
