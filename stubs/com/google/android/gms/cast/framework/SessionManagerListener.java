// Stand-in for the Cast framework's SessionManagerListener (play-services-cast-framework is not
// served), with the callbacks in the form its callers in app/cast implement.
package com.google.android.gms.cast.framework;

/**
 * onSessionEnding here also takes an error code, where the Cast framework's passes only the
 * session.
 */
public interface SessionManagerListener<T extends Session> {
    void onSessionStarting(T session);

    void onSessionStarted(T session, String sessionId);

    void onSessionStartFailed(T session, int error);

    void onSessionEnding(T session, int error);

    void onSessionEnded(T session, int error);

    void onSessionResuming(T session);

    void onSessionResumed(T session, boolean wasSuspended);

    void onSessionResumeFailed(T session, int error);

    void onSessionSuspended(T session, String reason);
}
