/*
 * On an error from the stream it is subscribed to, reports an "initialize" analytics event for the
 * held request, stamped with the player's currentPositionSeconds() value.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;

public final class InitializeErrorConsumer implements Consumer {

    public final PlayerView player;
    public final PlaybackRequest request;

    public InitializeErrorConsumer(PlayerView playerView, PlaybackRequest playbackRequest) {
        this.player = playerView;
        this.request = playbackRequest;
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        PlayerView playerView = this.player;
        // Uses the request captured at construction, not any later one.
        playerView.sendAnalyticsEvent(playerView.createEventInfo(this.request, "initialize"), playerView.currentPositionSeconds());
    }
}
