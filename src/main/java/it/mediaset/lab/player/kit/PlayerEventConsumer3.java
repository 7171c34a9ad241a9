/*
 * Consumer on a PlayerView chosen by kind. Kind 0 handles a PlayerException and also reports it
 * when playback stopped. Any other kind ignores its input and calls updatePlayPause(true, true).
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;

public final class PlayerEventConsumer3 implements Consumer<Object> {
    public final int kind;

    public final PlayerView playback;

    public PlayerEventConsumer3(PlayerView playback, int kind) {
        this.kind = kind;
        this.playback = playback;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                {
                    PlayerException error = (PlayerException) o;
                    playback.handleError(error);
                    // reportError runs after handleError, and only for errors that stopped
                    // playback.
                    if (error.playbackStopped) {
                        playback.reportError(error, 2);
                    }
                    return;
                }
            default:
                playback.updatePlayPause(true, true);
                return;
        }
    }
}
