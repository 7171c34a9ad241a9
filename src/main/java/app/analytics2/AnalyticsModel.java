package app.analytics2;

/**
 * Common type of the analytics values (events, event data, track actions) that the trackers take.
 */
public interface AnalyticsModel {
}
