/*
 * Value made through a builder; because builder() presets enriched, callers set only value and
 * expiration and may override enriched afterwards. expiration is a primitive long, so it can never
 * be null, unlike the boxed times of the other login models.
 */
package it.mediaset.lab.login.kit.model;

import annotations.ValueType;

/**
 * The Gigya id token (a JWT) with its expiration in milliseconds; enriched tells a token that
 * carries the user's name. Made through builder(), where enriched starts false.
 */
@ValueType
public abstract class RTILabIdToken {

    public abstract String value();

    public abstract long expiration();

    public abstract boolean enriched();

    public static Builder builder() {
        return new AutoValue_RTILabIdToken.Builder().enriched(false);
    }

    public abstract static class Builder {
        public abstract Builder value(String value);

        public abstract Builder expiration(long expiration);

        public abstract Builder enriched(boolean enriched);

        public abstract RTILabIdToken build();
    }
}
