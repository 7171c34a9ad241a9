/*
 * Both methods take the event by name, and each implementation chooses the URLs and listeners it
 * reaches.
 */
package tracking;

/**
 * A player event for the ad tracking of the current playback: {@link #trackEvent} sends the
 * tracking of the event (the current ad's tracking URLs), {@link #notifyEvent} tells the
 * session's listeners of it.
 */
public interface PlayerEventTracker {
    void trackEvent(String name);

    void notifyEvent(String name);
}
