package it.mediaset.lab.player.kit.internal;

/**
 * One update of the player's playback, telling whether the player is ready to play.
 */
public final class PlaybackUpdate {
    private final boolean ready;

    public PlaybackUpdate(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
