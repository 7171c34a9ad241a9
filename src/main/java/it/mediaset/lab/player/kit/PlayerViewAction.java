/*
 * An Rx Action that sets the player view to play when ready every time it runs, for any kind
 * value.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Action;

/**
 * Runs once a request prepared by the player view is ready. Kind 1 (back to live): playback of
 * the prepared live request starts.
 */
public final class PlayerViewAction implements Action {
    public final PlayerView playerView;
    public final int kind;

    public PlayerViewAction(PlayerView playerView, int kind) {
        this.playerView = playerView;
        this.kind = kind;
    }

    @Override
    public final void run() {
        playerView.setPlayWhenReady(true);
    }
}
