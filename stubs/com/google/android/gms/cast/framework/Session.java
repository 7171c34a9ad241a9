// Stand-in for the Cast framework's Session (play-services-cast-framework is not served): one
// session with a cast device, connecting until the SessionManager reports it started.
package com.google.android.gms.cast.framework;

public abstract class Session {
    static final int STATE_NONE = 0;
    static final int STATE_CONNECTING = 1;
    static final int STATE_CONNECTED = 2;
    static final int STATE_ENDED = 3;

    private final String sessionId;
    int state = STATE_NONE;

    protected Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    public boolean isConnecting() {
        return state == STATE_CONNECTING;
    }
}
