/*
 * PlayerMenuItem subtype with its own builder. The builder passes itself as the type argument of
 * AnalyticsEventBuilder, and build() wraps it in a new SessionEvent.
 */
package it.mediaset.lab.player.kit;

public final class SessionEvent extends PlayerMenuItem {
    public SessionEvent(SessionEvent.SessionEventBuilder builder) {
        super(builder);
    }

    public static final class SessionEventBuilder extends PlayerMenuItem.AnalyticsEventBuilder<SessionEvent.SessionEventBuilder> {
        @Override
        public final PlayerMenuItem build() {
            return new SessionEvent(this);
        }
    }
}
