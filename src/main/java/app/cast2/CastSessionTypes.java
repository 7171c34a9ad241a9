/*
 * Groups the types used to open and observe a cast session: a listener base class, a string
 * callback, a session result interface, and ConnectionParams, the API options built from a
 * Builder. ConnectionParams copies the device, listener and extras from its Builder and gives each
 * instance a new random UUID as session id. Two params built from the same Builder therefore
 * differ in session id and are not expected to compare equal.
 */
package app.cast2;

import android.os.Bundle;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;
import java.util.UUID;

public final class CastSessionTypes {
    public static final int DEFAULT_STATE;

    /**
     * Every callback has an empty body, so a subclass overrides only the events it needs.
     */
    public static class CastListener {
        public void onActiveInputChanged(int i) {
        }

        public void onMuteChanged(int i) {
        }

        public void onSessionChanged(ApplicationMetadata applicationMetadata) {
        }

        public void onDisconnected() {
        }

        public void onStandbyChanged(int i) {
        }

        public void onVolumeChanged() {
        }

    }

    public interface StringCallback {
        public void onResult(String str);

    }

    public interface SessionHandle extends Result {
        ApplicationMetadata getCallback();

        boolean isActive();

        String getSessionId();

        String getApplicationId();
    }

    static {

        DEFAULT_STATE = 0;
    }

    public static final class ConnectionParams implements Api.ApiOptions {
        public final CastDevice castDevice;
        public final CastListener listener;
        public final String sessionId;
        public final Bundle extras;

        public ConnectionParams(Builder builder) {
            this.castDevice = builder.castDevice;
            this.listener = builder.listener;
            this.extras = builder.extras;
            // A fresh random UUID per instance, which then takes part in equals and hashCode
            // below.
            this.sessionId = UUID.randomUUID().toString();
        }

        @Override
        public final boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            if (!(object instanceof ConnectionParams)) {
                return false;
            }
            ConnectionParams connectionParams = (ConnectionParams) object;
            // The listener is not compared; extras are compared by content through
            // checkBundlesEquality rather than by reference.
            return Objects.equal(this.castDevice, connectionParams.castDevice) && Objects.checkBundlesEquality(this.extras, connectionParams.extras) && Objects.equal(this.sessionId, connectionParams.sessionId);
        }

        @Override
        public final int hashCode() {
            // A constant 0 is hashed alongside the three compared fields, and the listener is left
            // out here as well.
            return Arrays.hashCode(new Object[]{this.castDevice, this.extras, 0, this.sessionId});
        }

        public static final class Builder {
            public final CastDevice castDevice;
            public final CastListener listener;
            /**
             * The only mutable field and the only one not set by the constructor, so it stays null
             * unless assigned; ConnectionParams copies whatever it holds at construction.
             */
            public Bundle extras;

            public Builder(CastDevice device, CastListener castListener) {
                this.castDevice = device;
                this.listener = castListener;
            }

        }

    }

}
