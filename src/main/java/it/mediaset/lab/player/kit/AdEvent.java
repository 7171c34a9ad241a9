package it.mediaset.lab.player.kit;

/**
 * A change of the played request: the request asked for next, the one playing when it was asked,
 * and what asked for it.
 */
public final class AdEvent {

    /** What moved playback to the next request. */
    public enum AdEventType {
        CLIENT_PLAY,
        NEXT,
        PREVIOUS,
        BINGE,
        END_VOD,
        REPLAY,
        RESTART
    }

    public final PlaybackRequest next;
    public final PlaybackRequest current;
    public final AdEventType action;

    public AdEvent(PlaybackRequest next, PlaybackRequest current, AdEventType action) {
        this.next = next;
        this.current = current;
        this.action = action;
    }
}
