/*
 * Abstract tracker status made of a state string and a user-data flag, with toBuilder for copies;
 * TrackerInfoState implements it.
 */
package app.analytics;

public abstract class TrackerInfo {
    public TrackerInfo() {
    }

    public abstract boolean hasUserData();

    public abstract TrackerInfoState.TrackerInfoStateBuilder toBuilder();

    public abstract String trackerState();

    public abstract static class TrackerInfoBuilder {
        public TrackerInfoBuilder() {
        }
    }
}
