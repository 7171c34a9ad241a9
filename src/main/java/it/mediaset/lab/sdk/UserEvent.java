package it.mediaset.lab.sdk;

import androidx.annotation.Nullable;

import it.mediaset.lab.sdk.model.RTILabUser;
import it.mediaset.lab.sdk.model.UserSignature;

/**
 * A change of the signed-in user: the new state, with the profile and its last change signature
 * when a user is signed in.
 */
public abstract class UserEvent {

    public enum State {
        ANONYMOUS,
        LOGGED_IN
    }

    public abstract State state();

    @Nullable
    public abstract RTILabUser profile();

    @Nullable
    public abstract UserSignature lastProfileChangedSignature();
}
