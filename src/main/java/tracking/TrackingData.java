/*
 * A mutable holder whose only field is rewritten in place as the session changes.
 */
package tracking;

/**
 * The tracking data of the media a player tracker follows: the viewer's user id, null while the
 * session is anonymous (app.reactive.DualConsumerFunction kind 6 keeps it in step with the
 * session).
 */
public final class TrackingData {
    public String userId;
}
