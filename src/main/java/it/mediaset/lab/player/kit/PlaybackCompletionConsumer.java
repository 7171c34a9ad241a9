/*
 * Consumer that turns its stream's items into player navigation; type 0 reads a Boolean result,
 * and any other type ignores the item and navigates to PREVIOUS.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;

public final class PlaybackCompletionConsumer implements Consumer {

    public final int type;
    public final PlayerView player;

    public PlaybackCompletionConsumer(PlayerView playerView, int i) {
        this.type = i;
        this.player = playerView;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                Boolean bool = (Boolean) obj;
                // True ends the VOD by navigation, false posts error state 8 with no cause; a null
                // item throws on unboxing.
                if (bool.booleanValue()) {
                    this.player.navigate(PlayerCommand.PlayerAction.END_VOD);
                    return;
                } else {
                    this.player.postErrorState((Throwable) null, 8);
                    return;
                }
            default:
                this.player.navigate(PlayerCommand.PlayerAction.PREVIOUS);
                return;
        }
    }
}
