// Stand-in for the Cast framework's SessionManager (play-services-cast-framework is not served).
// No cast device is reachable from here, so a session starts only when a device is chosen through
// startSession (what the framework's route picker does); the device accepts at once.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SessionManager {
    private final List<SessionManagerListener<Session>> listeners = new ArrayList<>();
    private CastSession current;

    /**
     * This stub ignores sessionClass, so every listener hears every session, while the framework
     * calls a listener only for sessions of the class given.
     */
    @SuppressWarnings("unchecked")
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        Preconditions.checkNotNull(listener);
        if (!listeners.contains(listener)) {
            listeners.add((SessionManagerListener<Session>) listener);
        }
    }

    public void addSessionManagerListener(SessionManagerListener<Session> listener) {
        addSessionManagerListener(listener, Session.class);
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    /** The current session when it is a cast session; as the framework's, only on the main thread. */
    public CastSession getCurrentCastSession() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        return current;
    }

    public Session getCurrentSession() {
        return current;
    }

    /** Starts a session on the chosen device, ending the one before. */
    public CastSession startSession(CastDevice device) {
        endCurrentSession(true);
        CastSession session = new CastSession(device, UUID.randomUUID().toString());
        current = session;
        session.state = Session.STATE_CONNECTING;
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
        }
        session.state = Session.STATE_CONNECTED;
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(session, session.getSessionId());
        }
        return session;
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession session = current;
        if (session == null) {
            return;
        }
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(session, 0);
        }
        session.state = Session.STATE_ENDED;
        current = null;
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnded(session, 0);
        }
    }
}
