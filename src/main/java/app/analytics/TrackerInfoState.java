/*
 * Immutable TrackerInfo holding the two values. equals, hashCode and toString cover both, and a
 * builder checks that both are set before construction. Equality accepts any TrackerInfo with the
 * same state string and flag.
 */
package app.analytics;

public final class TrackerInfoState extends TrackerInfo {
    public final String trackerState;
    public final boolean hasUserData;

    public TrackerInfoState(final String trackerState, final boolean hasUserData) {
        this.trackerState = trackerState;
        this.hasUserData = hasUserData;
    }

    @Override public final boolean hasUserData() {
        return this.hasUserData;
    }

    @Override public final TrackerInfoState.TrackerInfoStateBuilder toBuilder() {
        return new TrackerInfoState.TrackerInfoStateBuilder(this);
    }

    @Override public final String trackerState() {
        return this.trackerState;
    }

    @Override public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else {
            if (object instanceof TrackerInfo) {
                TrackerInfo that = (TrackerInfo) object;
                return this.trackerState.equals(that.trackerState()) && this.hasUserData == that.hasUserData();
            } else {
                return false;
            }
        }
    }

    @Override public final int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.trackerState.hashCode();
        h *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return h ^ (this.hasUserData ? 1231 : 1237);
    }

    @Override public final String toString() {
        return "TrackerInfoState{trackerState=" + this.trackerState + ", hasUserData=" + this.hasUserData + "}";
    }

    public static final class TrackerInfoStateBuilder extends TrackerInfo.TrackerInfoBuilder {
        public String trackerState;
        /**
         * Boxed so that an unset flag stays null and build can detect it.
         */
        public Boolean hasUserData;

        public TrackerInfoStateBuilder() {
        }

        public TrackerInfoStateBuilder(final TrackerInfo source) {
            this.trackerState = source.trackerState();
            this.hasUserData = source.hasUserData();
        }

        /**
         * Collects every missing name before throwing, so an empty builder fails with "Missing
         * required properties: trackerState hasUserData". A builder copied from a source always
         * has hasUserData, because the boolean is boxed on copy.
         */
        public final TrackerInfoState build() {
            String missing = "";
            if (this.trackerState == null) {
                missing += " trackerState";
            }

            if (this.hasUserData == null) {
                missing += " hasUserData";
            }

            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            } else {
                return new TrackerInfoState(this.trackerState, this.hasUserData);
            }
        }
    }
}
