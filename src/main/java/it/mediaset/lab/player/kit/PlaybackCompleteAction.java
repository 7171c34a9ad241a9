/*
 * Action that releases the PlayerView's player holder with true, where AdEventHandler's eof path
 * passes false.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Action;

public final class PlaybackCompleteAction implements Action {
    public final PlayerView player;

    public PlaybackCompleteAction(final PlayerView player) {
        this.player = player;
    }

    @Override
    public final void run() {
        this.player.playerHolder.release(true);
    }
}
