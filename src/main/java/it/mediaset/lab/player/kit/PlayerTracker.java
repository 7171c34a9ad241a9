/*
 * Holds a tracker's mutable string parameters, and pairs a tracker with its tracking data in
 * CurrentMediaSource.
 */
package it.mediaset.lab.player.kit;

import java.util.HashMap;
import java.util.Map;

import tracking.TrackingData;

/**
 * A player tracker's parameters (the "player" one among them: dropped when the session turns
 * anonymous), and the media source it follows (app.reactive.DualConsumerFunction kind 6).
 */
public final class PlayerTracker {
    /**
     * A plain HashMap changed in place by whoever holds the tracker; it is not synchronized, so
     * writes from several threads need outside coordination.
     */
    public final Map<String, String> params = new HashMap<>();

    /** The media the tracker follows, with its tracking data. */
    public static final class CurrentMediaSource {
        public final PlayerTracker tracker;
        public final TrackingData trackingData;

        public CurrentMediaSource(PlayerTracker tracker, TrackingData trackingData) {
            this.tracker = tracker;
            this.trackingData = trackingData;
        }
    }
}
