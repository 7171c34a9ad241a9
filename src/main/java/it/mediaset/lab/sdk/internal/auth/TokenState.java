/*
 * A value type for the installation's auth state, created through create. create hands its three
 * arguments to the generated AutoValue_TokenState in the same order.
 */
package it.mediaset.lab.sdk.internal.auth;

import androidx.annotation.Nullable;

/**
 * The auth state of this installation: the client id of an anonymous login or the user UID of a
 * signed-in user, with the token data the backend gave for it.
 */
public abstract class TokenState {

    public static TokenState create(@Nullable String clientId, @Nullable String userUID, @Nullable TokenData tokenData) {
        // The order is clientId, userUID, tokenData. Both leading parameters are Strings, so
        // swapping them would compile silently.
        return new AutoValue_TokenState(clientId, userUID, tokenData);
    }

    /**
     * May be null; callers check it before use.
     */
    @Nullable
    public abstract String clientId();

    @Nullable
    public abstract String userUID();

    /** Null before a token is fetched; the kits read it only where a token was fetched. */
    public abstract TokenData tokenData();
}
