/*
 * Sends a "resolvingAsset" analytics event whenever a sync event named "smilCalled" passes; the
 * event is built from the stored PlayerState's current ad and position info for zero. Every other
 * event is ignored.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;

public final class SmilCalledConsumer implements Consumer<PlayerSyncEventBase> {
    public final PlayerView player;
    public final PlayerState config;

    public SmilCalledConsumer(PlayerView playerView, PlayerState serviceRef) {
        this.player = playerView;
        this.config = serviceRef;
    }

    @Override
    public final void accept(PlayerSyncEventBase event) {
        PlayerSyncEventBase event2 = event;
        PlayerView playerView = this.player;
        playerView.getClass();
        if (event2.getName().equals("smilCalled")) {
            playerView.sendAnalyticsEvent(playerView.createEventInfo(this.config.getCurrentAd(), "resolvingAsset"), PlayerView.createPositionInfo(0));
        }
    }
}
