/*
 * Runs one of two fixed side effects whenever a stream emits, picked by the mode given at
 * construction. The emitted value itself is ignored, and the player view, event or token state all
 * come from the constructor. The target and extra objects are cast for each mode, so they must
 * match it: a PlayerView and a BaseEvent for mode 0, and a TokenState as extra for any other mode.
 * Mode 0 reports a seek to analytics for the player's current item, and any other mode clears the
 * given token state through AuthManager.
 */
package it.mediaset.lab.player.kit;

import analytics.AnalyticsDispatcher;
import app.player.controls.BaseEvent;
import io.reactivex.functions.Consumer;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import rules.EventMatcher;
import tracking.PlayerEvent;
import tracking.TrackingEvent;

public final class AnalyticsOrAuthConsumer implements Consumer<Object> {
    public final int mode;
    public final Object target;
    public final Object extra;

    public AnalyticsOrAuthConsumer(int i, Object obj, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        Object obj2 = this.extra;
        Object obj3 = this.target;
        switch (i) {
            case 0: {
                PlayerView playerView = (PlayerView) obj3;
                BaseEvent event = (BaseEvent) obj2;
                // Events of type 1 are reported only when their source matches 1 under
                // EventMatcher; every other type is reported unconditionally.
                if (event.getType() != 1 || EventMatcher.matches(event.getSource(), 1)) {
                    MediaItem2 item = playerView.currentMedia.d();
                    boolean vod = PlaybackMode.VOD.equals(item.type);
                    PlaybackRequest request = item.streamInfo;
                    // A non-VOD item must carry a LiveRequest, since its stream info is cast to
                    // one to read the tracking id.
                    String trackingId = vod ? ((VodRequest) request).trackingId : ((LiveRequest) request).trackingId;
                    PlayerEvent seekEvent = new PlayerEvent("seek", item.sessionId, trackingId);
                    AnalyticsDispatcher dispatcher = playerView.analyticsDispatcher;
                    // The seek is stored as the dispatcher's pending event before its name is
                    // resolved; a null resolution means nothing is sent to the tracker.
                    dispatcher.pendingEvent = seekEvent;
                    TrackingEvent trackingEvent = dispatcher.resolve(seekEvent.name);
                    if (trackingEvent != null) {
                        dispatcher.tracker.trackAnalytics(trackingEvent);
                    }
                }
                return;
            }
            default: {
                TokenState state = (TokenState) obj2;
                int flags = AuthManager.TOKEN_FLAGS;
                AuthManager.clearState(state);
                return;
            }
        }
    }
}
