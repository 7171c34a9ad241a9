/*
 * Holds the fixed outcome of an application launch (status, application metadata, application id,
 * session id and a launched flag) and serves them through the SessionHandle getters. The
 * constructor sets each field once, and each getter returns its field unchanged.
 */
package cast;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.cast.ApplicationMetadata;
import app.cast2.CastSessionTypes;

public final class ApplicationLaunchResult implements CastSessionTypes.SessionHandle {
    public final String applicationId;
    public final ApplicationMetadata device;
    public final Status status;
    public final String sessionId;
    public final boolean wasLaunched;

    public ApplicationLaunchResult(Status status, ApplicationMetadata applicationMetadata, String str, String str2, boolean z) {
        this.status = status;
        this.device = applicationMetadata;
        this.applicationId = str;
        this.sessionId = str2;
        this.wasLaunched = z;
    }

    @Override
    public final ApplicationMetadata getCallback() {
        return this.device;
    }

    @Override
    public final String getSessionId() {
        return this.sessionId;
    }

    @Override
    public final boolean isActive() {
        // Reports the flag given as the constructor's last argument. No other state affects it.
        return this.wasLaunched;
    }

    @Override
    public final String getApplicationId() {
        return this.applicationId;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
