/*
 * Immutable wrapper around one PlayerState reference, which may be null; getState hands back the
 * same reference.
 */
package it.mediaset.lab.player.kit.internal;

import it.mediaset.lab.player.kit.PlayerState;

/**
 * Carries the player's current state snapshot through a stream; subscribers take it out with
 * getState.
 */
public final class PlayerStateHolder {
    public final PlayerState state;

    public PlayerStateHolder(PlayerState state) {
        this.state = state;
    }

    public PlayerState getState() {
        return state;
    }
}
