/*
 * Applies a Boolean auto-play value to the player's current media state. It does so only while the
 * player is still on the media this consumer was created with. A new state is built and published
 * only when the flag actually differs.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;
import it.mediaset.lab.sdk.internal.ConsentUtils;

public final class StateFlagConsumer implements Consumer {

    public final PlayerView player;
    public final PlayerState state;

    public StateFlagConsumer(PlayerView player, PlayerState state) {
        this.player = player;
        this.state = state;
    }

    @Override
    public final void accept(Object obj) {
        PlayerView playerView = this.player;
        PlayerState playerState = this.state;
        // A null value would throw when it is unboxed below.
        Boolean bool = (Boolean) obj;
        // Only updates the auto-play flag of the media this consumer was created for.
        if (playerView.currentMedia.getMediaGuid().equals(playerState.getMediaGuid())) {
            Boolean autoPlay = playerView.currentMedia.getAutoPlay();
            boolean autoPlayChanged = ConsentUtils.isTrue(autoPlay) != bool.booleanValue();
            // When the flag is unchanged, nothing is rebuilt or published, so listeners get no
            // repeated state.
            if (autoPlayChanged) {
                MediaState.MediaStateBuilder builder = playerView.currentMedia.toBuilder();
                builder.autoPlay = bool;
                playerView.publishMediaInfo(playerView.currentMedia = builder.build());
            }
        }
    }
}
