/*
 * Defines a user profile as abstract accessors plus a builder contract. builder() hands out the
 * concrete builder with the five flags preset to false, and displayName() picks the name to show.
 * Callers fill the builder through its setters and call build(), which requires uid.
 */
package it.mediaset.lab.sdk.model;

import android.text.TextUtils;

import java.util.Map;

import annotations.ValueType;

@ValueType
public abstract class RTILabUser {

    public abstract String uid();

    public abstract String email();

    public abstract String username();

    public abstract String city();

    public abstract String loginProvider();

    public abstract boolean isVerified();

    public abstract boolean isActive();

    public abstract boolean isLockedOut();

    public abstract boolean isRegistered();

    public abstract boolean isProfilingConsentGranted();

    public abstract String airshipUID();

    public abstract String mdsppid();

    public abstract String firstName();

    public abstract String lastName();

    public abstract String birthDate();

    public abstract Integer age();

    public abstract String gender();

    public abstract String hometown();

    public abstract String provincia();

    public abstract String photoURL();

    public abstract String profileURL();

    public abstract String thumbnailURL();

    public abstract Map<String, Object> accountData();

    public abstract Map<String, Object> preferences();

    /**
     * Presets the flags through the builder's public fields. A user built with only uid set
     * therefore succeeds with every flag false, while the remaining fields stay null until set.
     */
    public static RTILabUserBuilder builder() {
        AutoValue_RTILabUser.RTILabUserBuilderImpl builder = new AutoValue_RTILabUser.RTILabUserBuilderImpl();
        Boolean defaultValue = Boolean.FALSE;
        builder.isActive = defaultValue;
        builder.isVerified = defaultValue;
        builder.isLockedOut = defaultValue;
        builder.isRegistered = defaultValue;
        builder.isProfilingConsentGranted = defaultValue;
        return builder;
    }

    /**
     * Returns firstName when TextUtils.isEmpty reports it as neither null nor zero-length,
     * otherwise username, which may itself be null. Example: firstName null and username "user1"
     * give "user1".
     */
    public String displayName() {
        if(TextUtils.isEmpty(firstName())){
            return username();
        }
        return firstName();
    }

    /**
     * Setters under the names the login kit reads the Gigya account with: cityOfResidence is the
     * city, cityOfBirth the hometown, reliable the locked-out flag and data the account data.
     */
    public abstract static class RTILabUserBuilder {
        public abstract RTILabUserBuilder uid(String uid);

        public abstract RTILabUserBuilder cityOfResidence(String cityOfResidence);

        public abstract RTILabUserBuilder cityOfBirth(String cityOfBirth);

        public abstract RTILabUserBuilder email(String email);

        public abstract RTILabUserBuilder username(String username);

        public abstract RTILabUserBuilder loginProvider(String loginProvider);

        public abstract RTILabUserBuilder verified(Boolean verified);

        public abstract RTILabUserBuilder active(Boolean active);

        public abstract RTILabUserBuilder reliable(Boolean reliable);

        public abstract RTILabUserBuilder registered(Boolean registered);

        public abstract RTILabUserBuilder firstName(String firstName);

        public abstract RTILabUserBuilder lastName(String lastName);

        public abstract RTILabUserBuilder birthday(String birthday);

        public abstract RTILabUserBuilder age(Integer age);

        public abstract RTILabUserBuilder gender(String gender);

        public abstract RTILabUserBuilder province(String province);

        public abstract RTILabUserBuilder preferences(Map<String, Object> preferences);

        public abstract RTILabUserBuilder profilingGranted(Boolean profilingGranted);

        public abstract RTILabUserBuilder data(Map<String, Object> data);

        public abstract RTILabUserBuilder airshipUid(String airshipUid);

        public abstract RTILabUserBuilder mdsppid(String mdsppid);

        /**
         * The concrete build() checks uid and the flags and throws IllegalStateException listing
         * any that are left null.
         */
        public abstract RTILabUser build();
    }
}
