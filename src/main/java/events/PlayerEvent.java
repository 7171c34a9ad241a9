/*
 * Serves only as a namespace. The outer class cannot be instantiated, and Builder keeps the
 * PlaybackEventBuilder it is given in a final field.
 */
package events;

import app.playback.PlaybackEvent;

/**
 * A player analytics event as app.reactive.DualConsumerFunction (kind 5) builds it: the kit's
 * {@link PlaybackEvent.PlaybackEventBuilder}, made by PlayerView.eventBuilder(name) and sent by
 * PlayerView.sendEvent(event, info).
 */
public final class PlayerEvent {
    private PlayerEvent() {
    }

    public static final class Builder {
        public final PlaybackEvent.PlaybackEventBuilder event;

        public Builder(PlaybackEvent.PlaybackEventBuilder event) {
            this.event = event;
        }
    }
}
