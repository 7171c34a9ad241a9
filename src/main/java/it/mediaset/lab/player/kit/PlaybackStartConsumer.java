package it.mediaset.lab.player.kit;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Hands the session and the request over to the player once the upstream is subscribed.
 */
public final class PlaybackStartConsumer implements Consumer<Disposable> {

    // --- Fields ---

    public final PlayerView player;
    /**
     * Stored as PlayerState, though the constructor only accepts a MediaState.
     */
    public final PlayerState session;
    public final PlaybackRequest request;

    // --- Constructor ---

    public PlaybackStartConsumer(MediaState session, PlaybackRequest request, PlayerView player) {
        this.player = player;
        this.session = session;
        this.request = request;
    }

    // --- Consumer Implementation ---

    @Override
    public void accept(Disposable signal) {
        // The disposable is not used; every subscription resets the player and loads the request
        // again.
        player.resetAndLoad(session, request);
    }
}
