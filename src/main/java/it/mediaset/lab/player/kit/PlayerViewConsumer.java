/*
 * An Rx Consumer that overwrites the view's playOnResume on every value it accepts.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;

/**
 * Kind 1: when the activity leaves the foreground, records from the first ready state whether
 * playback is to resume with the activity (ready and set to play).
 */
public final class PlayerViewConsumer implements Consumer<Object> {
    public final PlayerView player;
    public final int kind;

    public PlayerViewConsumer(PlayerView player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final void accept(Object ready) {
        // Only a Boolean TRUE counts as ready, so null, false or any other object records false,
        // whatever the play-when-ready flag says.
        player.playOnResume = Boolean.TRUE.equals(ready) && player.getPlayWhenReady();
    }
}
