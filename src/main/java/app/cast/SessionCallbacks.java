/*
 * Maps Cast session lifecycle callbacks onto CastPlayerController. Started and resumed sessions go
 * to onSessionChanged, while start failure, resume failure and end go to onSessionCleared. The
 * starting, resuming, ending and suspended callbacks only cast the session and change no state, so
 * a suspended session keeps its last state until it resumes or ends.
 */
package app.cast;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

public final class SessionCallbacks implements SessionManagerListener<Session> {
    public final CastPlayerController owner;

    public SessionCallbacks(CastPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void onSessionStarted(Session session, String sessionId) {
        // Throws ClassCastException if the manager delivers a session that is not a CastSession.
        CastSession castSession = (CastSession) session;
        CastPlayerController.onSessionChanged(this.owner, castSession);
    }

    @Override
    public final void onSessionStarting(Session session) {
        CastSession castSession = (CastSession) session;
    }

    @Override
    public final void onSessionStartFailed(Session session, int error) {
        CastSession castSession = (CastSession) session;
        // The error code is not passed on, so observers see a failed start the same way they see
        // an ended session.
        CastPlayerController.onSessionCleared(this.owner);
    }

    @Override
    public final void onSessionResumed(Session session, boolean wasSuspended) {
        CastSession castSession = (CastSession) session;
        CastPlayerController.onSessionChanged(this.owner, castSession);
    }

    @Override
    public final void onSessionResuming(Session session) {
        CastSession castSession = (CastSession) session;
    }

    @Override
    public final void onSessionResumeFailed(Session session, int error) {
        CastSession castSession = (CastSession) session;
        CastPlayerController.onSessionCleared(this.owner);
    }

    @Override
    public final void onSessionEnding(Session session, int error) {
        CastSession castSession = (CastSession) session;
    }

    @Override
    public final void onSessionEnded(Session session, int error) {
        CastSession castSession = (CastSession) session;
        CastPlayerController.onSessionCleared(this.owner);
    }

    @Override
    public final void onSessionSuspended(Session session, String reason) {
        CastSession castSession = (CastSession) session;
    }
}
