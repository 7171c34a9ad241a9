package app.cast;

import castframework.ActiveCastSession;
import castframework.SessionEvents;
import castframework.SessionListener;

/**
 * Forwards cast session lifecycle events to the controller; only started, resumed, failed and
 * ended change state.
 */
public final class SessionCallbacks implements SessionListener {
    public final CastPlayerController owner;

    public SessionCallbacks(CastPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void onSessionStarted(SessionEvents session, String sessionId) {
        ActiveCastSession castSession = (ActiveCastSession) session;
        // A started session becomes the current one and reports state 1.
        CastPlayerController.onSessionChanged(this.owner, castSession);
    }

    @Override
    public final void onSessionStarting(SessionEvents session) {
        ActiveCastSession castSession = (ActiveCastSession) session;
    }

    @Override
    public final void onSessionStartFailed(SessionEvents session, int error) {
        ActiveCastSession castSession = (ActiveCastSession) session;
        // A failed start clears the session just as an ended one does.
        CastPlayerController.onSessionCleared(this.owner);
    }

    @Override
    public final void onSessionResumed(SessionEvents session, boolean wasSuspended) {
        ActiveCastSession castSession = (ActiveCastSession) session;
        // A resumed session is handled exactly like a newly started one.
        CastPlayerController.onSessionChanged(this.owner, castSession);
    }

    @Override
    public final void onSessionResuming(SessionEvents session) {
        ActiveCastSession castSession = (ActiveCastSession) session;
    }

    @Override
    public final void onSessionResumeFailed(SessionEvents session, int error) {
        ActiveCastSession castSession = (ActiveCastSession) session;
        // A failed resume also clears the session and reports disconnected.
        CastPlayerController.onSessionCleared(this.owner);
    }

    @Override
    public final void onSessionEnding(SessionEvents session, int error) {
        ActiveCastSession castSession = (ActiveCastSession) session;
    }

    @Override
    public final void onSessionEnded(SessionEvents session, int error) {
        ActiveCastSession castSession = (ActiveCastSession) session;
        // Ended sessions clear state and emit state 0 with connected false.
        CastPlayerController.onSessionCleared(this.owner);
    }

    @Override
    public final void onSessionSuspended(SessionEvents session, String reason) {
        ActiveCastSession castSession = (ActiveCastSession) session;
    }
}
