/*
 * Immutable UserEventInfo storing the two flags and the user info. equals and hashCode cover all
 * three fields in the same order, and equality extends to any UserEventInfo with matching values.
 * The builder can only start from an existing value, and it checks that each field is set before
 * building a new one.
 */
package app.analytics;

public final class UserEventInfoState extends UserEventInfo {
    public final boolean needsUpdateConsent;
    public final boolean needsUpdateUser;
    public final UserInfo userEventInfo;

    public UserEventInfoState(final boolean needsUpdateConsent, final boolean needsUpdateUser, final UserInfo userEventInfo) {
        this.needsUpdateConsent = needsUpdateConsent;
        this.needsUpdateUser = needsUpdateUser;
        this.userEventInfo = userEventInfo;
    }

    @Override public final boolean needsUpdateConsent() {
        return this.needsUpdateConsent;
    }

    @Override public final boolean needsUpdateUser() {
        return this.needsUpdateUser;
    }

    @Override public final UserEventInfoState.UserEventInfoStateBuilder toBuilder() {
        return new UserEventInfoState.UserEventInfoStateBuilder(this);
    }

    @Override public final UserInfo userEventInfo() {
        return this.userEventInfo;
    }

    @Override public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else {
            if (object instanceof UserEventInfo) {
                UserEventInfo that = (UserEventInfo) object;
                // The flags are compared first. The user info is compared, through its own equals,
                // only when both flags match.
                return this.needsUpdateConsent == that.needsUpdateConsent()
                        && this.needsUpdateUser == that.needsUpdateUser()
                        && this.userEventInfo.equals(that.userEventInfo());
            } else {
                return false;
            }
        }
    }

    /**
     * Worked start: with needsUpdateConsent true, h becomes 1 * 1000003 = 1000003, then 1000003 ^
     * 1231 = 1001100. Later multiplications may overflow and wrap, which still gives a usable
     * hash.
     */
    @Override public final int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.needsUpdateConsent ? 1231 : 1237;
        h *= 1000003;
        h ^= this.needsUpdateUser ? 1231 : 1237;
        h *= 1000003;
        return h ^ this.userEventInfo.hashCode();
    }

    @Override public final String toString() {
        return "UserEventInfoState{needsUpdateConsent=" + this.needsUpdateConsent + ", needsUpdateUser=" + this.needsUpdateUser + ", userEventInfo=" + this.userEventInfo + "}";
    }

    public static final class UserEventInfoStateBuilder extends UserEventInfo.UserEventInfoBuilder {
        public Boolean needsUpdateConsent;
        public Boolean needsUpdateUser;
        public UserInfo userEventInfo;

        /**
         * The only constructor copies a source, so both flags start as boxed non-null values.
         * Right after copying, only userEventInfo can be null, when the source returns null.
         */
        public UserEventInfoStateBuilder(final UserEventInfo source) {
            this.needsUpdateConsent = source.needsUpdateConsent();
            this.needsUpdateUser = source.needsUpdateUser();
            this.userEventInfo = source.userEventInfo();
        }

        /**
         * Appends the name of each unset field after the prefix, for example " userEventInfo"
         * alone when only that one is null, then throws IllegalStateException.
         */
        public final UserEventInfoState build() {
            String missing = "";
            if (this.needsUpdateConsent == null) {
                missing += " needsUpdateConsent";
            }

            if (this.needsUpdateUser == null) {
                missing += " needsUpdateUser";
            }

            if (this.userEventInfo == null) {
                missing += " userEventInfo";
            }

            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            } else {
                return new UserEventInfoState(this.needsUpdateConsent, this.needsUpdateUser, this.userEventInfo);
            }
        }
    }
}
