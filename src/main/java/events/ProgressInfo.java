/*
 * Its mutable Builder collects a position and a played fraction, and copies them into a new
 * ChannelInfo2 builder on each toPositionInfo call.
 */
package events;

import app.playback.ChannelInfo2;

/**
 * The progress a player event carries (app.reactive.DualConsumerFunction kind 5): the position and
 * the fraction of the duration played.
 */
public final class ProgressInfo {
    private ProgressInfo() {
    }

    public static final class Builder {
        public int position;
        public float progress;

        /**
         * As the position info PlayerView sends with an event: the position in channelNumber (as
         * PlayerView.createPositionInfo), the fraction in longitude.
         */
        public final ChannelInfo2.ChannelInfoBuilder toPositionInfo() {
            ChannelInfo2.ChannelInfoBuilder info = new ChannelInfo2.ChannelInfoBuilder();
            // Example: position 90 and progress 0.5f give channelNumber 90 and longitude 0.5.
            // Later changes to this Builder don't reach an info already built.
            info.channelNumber = position;
            info.longitude = progress;
            return info;
        }
    }
}
