/*
 * Implements SdkResult as an immutable value of six fields, built through the nested Builder,
 * which checks that the three required fields are set before calling the package-private
 * constructor. toBuilder copies every field back into a Builder, so a caller can change a few and
 * build a new value. equals compares against any SdkResult through its accessors, not only another
 * SdkResultValue. hashCode hashes the same six fields, so two equal SdkResultValue objects hash
 * alike.
 */
package it.mediaset.lab.sdk.model;

import it.mediaset.lab.sdk.internal.auth.TokenState;

import java.util.Objects;

/**
 * The SDK's auth state as a value; made with SdkResult.builder() or toBuilder().
 */
public final class SdkResultValue extends SdkResult {

    private final boolean authenticated;
    private final AuthStatus status;
    private final TokenState token;
    private final RTILabUser user;
    private final UserSignature signature;
    private final boolean refreshing;

    /**
     * Package-private, so values come from Builder.build, which has already rejected a null
     * status; token, user and signature may still be null.
     */
    SdkResultValue(boolean authenticated, AuthStatus status, TokenState token, RTILabUser user,
                   UserSignature signature, boolean refreshing) {
        this.authenticated = authenticated;
        this.status = status;
        this.token = token;
        this.user = user;
        this.signature = signature;
        this.refreshing = refreshing;
    }

    @Override
    public boolean isAuthenticated() {
        return authenticated;
    }

    @Override
    public AuthStatus status() {
        return status;
    }

    @Override
    public TokenState token() {
        return token;
    }

    @Override
    public RTILabUser user() {
        return user;
    }

    @Override
    public UserSignature signature() {
        return signature;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any SdkResult, so this value equals another implementation holding the same
        // fields; status is compared by reference, while the other object fields use
        // Objects.equals.
        if (!(o instanceof SdkResult)) {
            return false;
        }
        SdkResult that = (SdkResult) o;
        return authenticated == that.isAuthenticated() && status == that.status()
                && Objects.equals(token, that.token()) && Objects.equals(user, that.user())
                && Objects.equals(signature, that.signature()) && refreshing == that.isRefreshing();
    }

    @Override
    public int hashCode() {
        return Objects.hash(authenticated, status, token, user, signature, refreshing);
    }

    @Override
    public String toString() {
        return "SdkResult{authenticated=" + authenticated + ", status=" + status + ", token=" + token
                + ", user=" + user + ", signature=" + signature + ", refreshing=" + refreshing + "}";
    }

    /**
     * authenticated, status and isRefreshing must be set; the rest may stay null.
     */
    public static final class Builder {
        /**
         * The fields are public and boxed, so null marks a value not yet set; build reports every
         * required one that is still null.
         */
        public Boolean authenticated;
        public AuthStatus status;
        public TokenState tokenState;
        public RTILabUser user;
        public UserSignature signature;
        /**
         * This class has no chained setter for it: callers assign the field directly or keep the
         * value copied by toBuilder, and build fails while it is null.
         */
        public Boolean isRefreshing;

        public Builder() {
        }

        /**
         * Copies every field of an existing result, so all three required values are already set
         * and build succeeds unless one of them is cleared.
         */
        Builder(SdkResult source) {
            authenticated = source.isAuthenticated();
            status = source.status();
            tokenState = source.token();
            user = source.user();
            signature = source.signature();
            isRefreshing = source.isRefreshing();
        }

        public Builder setAuthenticated(boolean value) {
            authenticated = value;
            return this;
        }

        public Builder status(AuthStatus value) {
            status = value;
            return this;
        }

        public Builder user(RTILabUser value) {
            user = value;
            return this;
        }

        public Builder signature(UserSignature value) {
            signature = value;
            return this;
        }

        public Builder tokenState(TokenState value) {
            tokenState = value;
            return this;
        }

        public SdkResultValue build() {
            // Collects the names of all the null required fields before failing. For example, a
            // Builder with only status set throws "Missing required properties: authenticated
            // isRefreshing".
            String missing = "";
            if (authenticated == null) {
                missing += " authenticated";
            }
            if (status == null) {
                missing += " status";
            }
            if (isRefreshing == null) {
                missing += " isRefreshing";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxing authenticated and isRefreshing cannot throw here, because both were checked
            // for null above.
            return new SdkResultValue(authenticated, status, tokenState, user, signature, isRefreshing);
        }
    }
}
