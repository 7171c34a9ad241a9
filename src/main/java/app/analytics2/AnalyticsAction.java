/*
 * Abstract read-only view of a user action, whose four string values subclasses supply.
 */
package app.analytics2;

/**
 * An action of the user on a content, as the trackers read it.
 */
public abstract class AnalyticsAction {
    public abstract String getEventType();

    public abstract String getDetail();

    public abstract String getContentId();

    public abstract String getPlayRequestType();
}
