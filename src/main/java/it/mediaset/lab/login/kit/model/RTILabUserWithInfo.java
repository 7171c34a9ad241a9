/*
 * Value grouping the cached user's parts, made through a builder that presets nothing, unlike
 * RTILabIdToken's. It nests an RTILabIdToken rather than a raw string, so the token's expiration
 * and enriched flag travel with the user. accountInfoTtl is a primitive long, while
 * lastRefreshTimeUserSession is a boxed Long.
 */
package it.mediaset.lab.login.kit.model;

import annotations.ValueType;

import it.mediaset.lab.sdk.model.RTILabUser;
import it.mediaset.lab.sdk.model.UserSignature;

/**
 * The signed-in user as the login kit caches it: the user, the Gigya signature, the id token and
 * the times the account info and the session were last read.
 */
@ValueType
public abstract class RTILabUserWithInfo {

    public abstract RTILabUser user();

    public abstract UserSignature signature();

    public abstract long accountInfoTtl();

    public abstract RTILabIdToken idToken();

    public abstract Long lastRefreshTimeUserSession();

    public static Builder builder() {
        return new AutoValue_RTILabUserWithInfo.Builder();
    }

    public abstract static class Builder {
        public abstract Builder user(RTILabUser user);

        public abstract Builder signature(UserSignature signature);

        public abstract Builder accountInfoTtl(long accountInfoTtl);

        public abstract Builder idToken(RTILabIdToken idToken);

        public abstract Builder lastRefreshTimeUserSession(Long lastRefreshTimeUserSession);

        public abstract RTILabUserWithInfo build();
    }
}
