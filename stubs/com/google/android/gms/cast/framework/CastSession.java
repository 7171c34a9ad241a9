// Stand-in for the Cast framework's CastSession (play-services-cast-framework is not served): a
// session with one cast device and the remote media client that plays on it.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {
    private final CastDevice castDevice;
    public final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    public CastSession(CastDevice castDevice, String sessionId) {
        super(sessionId);
        this.castDevice = castDevice;
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    /** The client only while the session is connected, as the framework gives it. */
    public RemoteMediaClient getRemoteMediaClient() {
        return isConnected() ? remoteMediaClient : null;
    }
}
