package it.mediaset.lab.sdk.model;

import it.mediaset.lab.sdk.internal.auth.TokenState;

import annotations.ValueType;

@ValueType
public abstract class SdkResult {

    public abstract boolean isAuthenticated();

    public abstract AuthStatus status();

    public abstract TokenState token();

    public abstract RTILabUser user();

    /** The name the player kit's birth-date check reads {@link #user()} by. */
    public final RTILabUser userProfile() {
        return user();
    }

    public abstract UserSignature signature();

    /**
     * The value a session result carries, under the name the sections' ResultMapper (kind 3)
     * reads it by: its token state.
     */
    public final TokenState getValue() {
        return token();
    }

    public abstract boolean isRefreshing();

    /**
     * Starts unauthenticated and not refreshing, so callers set only what differs. isRefreshing is
     * written as a field rather than through a setter.
     */
    public static SdkResultValue.Builder builder() {
        SdkResultValue.Builder builder = new SdkResultValue.Builder();
        builder.setAuthenticated(false);
        builder.isRefreshing = Boolean.FALSE;
        return builder;
    }

    public abstract static class SessionStateBuilder {

    }

    public abstract SdkResultValue.Builder toBuilder();

    /**
     * The only two states. A result is either ANONYMOUS or LOGGED_IN.
     */
    public enum AuthStatus { ANONYMOUS, LOGGED_IN}
}
