/*
 * getState is final and just returns state(), so a subclass changes the result only by overriding
 * state().
 */
package it.mediaset.lab.player.kit.internal;

/**
 * A playback state as the control visibility check reads it: the state code of an asset state
 * ({@link AssetState} extends it).
 */
public abstract class PlaybackStatus {
    public abstract int state();

    public final int getState() {
        return state();
    }
}
