/*
 * Immutable user profile built through an AutoValue builder. Only uid is required; the text, age
 * and account-data fields may stay null. The four status flags are primitives, so builder()
 * presets them to false and build() never fails on them. A caller sets uid and any profile fields,
 * then calls build() once.
 */
package it.mediaset.lab.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import annotations.ValueType;

import java.util.Map;

@ValueType
@AutoValue
public abstract class RTILabUser {

    /**
     * AutoValue's build() throws IllegalStateException when uid was never set, and the generated
     * uid setter rejects null.
     */
    @NonNull abstract public String uid();

    @Nullable abstract public String birthDate();

    @Nullable abstract public String firstName();

    @Nullable abstract public String lastName();

    @Nullable abstract public String username();

    @Nullable abstract public String gender();

    @Nullable abstract public String email();

    @Nullable abstract public String hometown();

    @Nullable abstract public String provincia();

    @Nullable abstract public String city();

    @Nullable abstract public String photoURL();

    @Nullable abstract public String thumbnailURL();

    @Nullable abstract public String profileURL();

    @Nullable abstract public String loginProvider();

    /**
     * Boxed so an unknown age can be null rather than 0.
     */
    @Nullable abstract public Integer age();

    @Nullable abstract public Map<String, Object> accountData();

    /**
     * TODO controllo se servono o no
     */

    abstract public boolean isActive();

    abstract public boolean isLockedOut();

    abstract public boolean isRegistered();

    abstract public boolean isVerified();

    /**
     * The false defaults are set before the caller's setters run, so a later isActive(true) or
     * similar call overrides them; without them build() would throw for the unset flags.
     */
    public static Builder builder() {
        return new AutoValue_RTILabUser.Builder()
                .isActive(false)
                .isVerified(false)
                .isLockedOut(false)
                .isRegistered(false);
    }

    @AutoValue.Builder
    public static abstract class Builder {
        abstract public Builder uid(@NonNull String v);
        abstract public Builder birthDate(String v);
        abstract public Builder firstName(String v);
        abstract public Builder lastName(String v);
        abstract public Builder username(String v);
        abstract public Builder gender(String v);
        abstract public Builder email(String v);
        abstract public Builder hometown(String v);
        abstract public Builder provincia(String v);
        abstract public Builder city(String v);
        abstract public Builder photoURL(String v);
        abstract public Builder thumbnailURL(String v);
        abstract public Builder profileURL(String v);
        abstract public Builder loginProvider(String v);
        abstract public Builder age(Integer v);
        abstract public Builder accountData(Map<String, Object> v);

        // TODO controllo se servono o no
        abstract public Builder isActive(boolean v);
        abstract public Builder isLockedOut(boolean v);
        abstract public Builder isRegistered(boolean v);
        abstract public Builder isVerified(boolean v);

        public abstract RTILabUser build();

    }
}
