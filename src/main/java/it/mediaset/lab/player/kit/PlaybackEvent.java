/*
 * PlayerMenuItem subtype with its own builder. The builder passes itself as the type argument of
 * AnalyticsEventBuilder, and build() wraps it in a new PlaybackEvent.
 */
package it.mediaset.lab.player.kit;

public final class PlaybackEvent extends PlayerMenuItem {
    public PlaybackEvent(PlaybackEvent.PlaybackEventBuilder builder) {
        super(builder);
    }

    public static final class PlaybackEventBuilder extends PlayerMenuItem.AnalyticsEventBuilder<PlaybackEvent.PlaybackEventBuilder> {
        @Override
        public final PlayerMenuItem build() {
            return new PlaybackEvent(this);
        }
    }
}
