package it.mediaset.lab.player.kit;

/**
 * Whether the player is usable and its state code.
 */
public abstract class PlayerStatus {
    public abstract boolean isAvailable();

    public abstract int getState();
}
