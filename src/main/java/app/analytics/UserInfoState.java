/*
 * Immutable UserInfo that stores the eight values exactly as passed, with equals and hashCode over
 * all of them. Its builder either copies an existing user or starts empty. userGender is the one
 * field that equals and hashCode dereference directly, so it must be non-null for them to work;
 * every other reference field may be null. Equality extends to any UserInfo with the same values,
 * read through its accessors.
 */
package app.analytics;

import it.mediaset.lab.sdk.ConsentState;

public final class UserInfoState extends UserInfo {
    public final String userGender;
    public final String userProvince;
    public final String userAgeRange;
    public final String userUid;
    public final boolean userLoggedIn;
    public final String encryptedEmail;
    public final boolean hasProfilingConsent;
    /**
     * The consent state is part of equality and hashing, so a consent change alone makes two users
     * unequal.
     */
    public final ConsentState userProfile;

    /**
     * Nothing is validated here: nulls, including a null userGender, are stored as given.
     */
    public UserInfoState(
            final String userGender,
            final String userProvince,
            final String userAgeRange,
            final String userUid,
            final boolean userLoggedIn,
            final String encryptedEmail,
            final boolean hasProfilingConsent,
            final ConsentState userProfile) {
        this.userGender = userGender;
        this.userProvince = userProvince;
        this.userAgeRange = userAgeRange;
        this.userUid = userUid;
        this.userLoggedIn = userLoggedIn;
        this.encryptedEmail = encryptedEmail;
        this.hasProfilingConsent = hasProfilingConsent;
        this.userProfile = userProfile;
    }

    @Override public final ConsentState userProfile() {
        return this.userProfile;
    }

    @Override public final String encryptedEmail() {
        return this.encryptedEmail;
    }

    @Override public final boolean hasProfilingConsent() {
        return this.hasProfilingConsent;
    }

    @Override public final UserInfoState.UserInfoStateBuilder toBuilder() {
        return new UserInfoState.UserInfoStateBuilder(this);
    }

    @Override public final String userAgeRange() {
        return this.userAgeRange;
    }

    @Override public final String userGender() {
        return this.userGender;
    }

    @Override public final boolean userLoggedIn() {
        return this.userLoggedIn;
    }

    @Override public final String userProvince() {
        return this.userProvince;
    }

    @Override public final String userUid() {
        return this.userUid;
    }

    @Override public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else {
            if (object instanceof UserInfo) {
                UserInfo that = (UserInfo) object;
                // Nullable fields match when both sides are null or both are equal. Booleans
                // compare by value, so a logged-in and a logged-out copy of the same user are
                // unequal.
                return this.userGender.equals(that.userGender())
                        && (this.userProvince == null ? that.userProvince() == null : this.userProvince.equals(that.userProvince()))
                        && (this.userAgeRange == null ? that.userAgeRange() == null : this.userAgeRange.equals(that.userAgeRange()))
                        && (this.userUid == null ? that.userUid() == null : this.userUid.equals(that.userUid()))
                        && this.userLoggedIn == that.userLoggedIn()
                        && (this.encryptedEmail == null ? that.encryptedEmail() == null : this.encryptedEmail.equals(that.encryptedEmail()))
                        && this.hasProfilingConsent == that.hasProfilingConsent()
                        && (this.userProfile == null ? that.userProfile() == null : this.userProfile.equals(that.userProfile()));
            } else {
                return false;
            }
        }
    }

    /**
     * Uses the same field order as equals. Booleans add 1231 for true or 1237 for false, as
     * Boolean.hashCode does, and a null field adds 0. A null userProvince, for example, leaves h
     * at its multiplied value before the next step.
     */
    @Override public final int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.userGender.hashCode();
        h *= 1000003;
        h ^= this.userProvince == null ? 0 : this.userProvince.hashCode();
        h *= 1000003;
        h ^= this.userAgeRange == null ? 0 : this.userAgeRange.hashCode();
        h *= 1000003;
        h ^= this.userUid == null ? 0 : this.userUid.hashCode();
        h *= 1000003;
        h ^= this.userLoggedIn ? 1231 : 1237;
        h *= 1000003;
        h ^= this.encryptedEmail == null ? 0 : this.encryptedEmail.hashCode();
        h *= 1000003;
        h ^= this.hasProfilingConsent ? 1231 : 1237;
        h *= 1000003;
        return h ^ (this.userProfile == null ? 0 : this.userProfile.hashCode());
    }

    /**
     * Its fields are public and boxed, so an unset Boolean stays null rather than defaulting to
     * false.
     */
    public static final class UserInfoStateBuilder extends UserInfo.UserInfoBuilder {
        public String userGender;
        public String userProvince;
        public String userAgeRange;
        public String userUid;
        public Boolean userLoggedIn;
        public String encryptedEmail;
        public Boolean hasProfilingConsent;
        public ConsentState userProfile;

        /** An empty builder, for a user with no earlier state. */
        public UserInfoStateBuilder() {
        }

        /**
         * Copies every field through the source's accessors. The two flags are boxed, so after
         * copying they are never null, while any string or userProfile may be.
         */
        public UserInfoStateBuilder(final UserInfo source) {
            this.userGender = source.userGender();
            this.userProvince = source.userProvince();
            this.userAgeRange = source.userAgeRange();
            this.userUid = source.userUid();
            this.userLoggedIn = source.userLoggedIn();
            this.encryptedEmail = source.encryptedEmail();
            this.hasProfilingConsent = source.hasProfilingConsent();
            this.userProfile = source.userProfile();
        }
    }
}
