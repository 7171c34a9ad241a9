package it.mediaset.lab.player.kit;

import androidx.annotation.NonNull;

import app.hls.Signal;

/**
 * Signals, disposables and attempt counter of a session.
 */
public final class SessionState {

    @NonNull
    public final Signal readySignal = new Signal();
    @NonNull
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public final PlayerHolder timeline;
    /**
     * Attempts are counted from 1, so the first try is attempt 1, not 0.
     */
    public int attempt = 1;
    @NonNull
    public final Signal errorSignal = new Signal();

    /**
     * Create a new instance of SessionState class.
     *
     * @param timeline timeline to be used inside.
     */
    public SessionState(PlayerHolder timeline) {
        this.timeline = timeline;
        this.playerHolder = timeline;
    }

    /** The timeline under the name the player state relay (app.sdk.ActionConsumer kind 4) reads. */
    public final PlayerHolder playerHolder;
    /** The player state last relayed to the ad session, so a change of state can be told apart. */
    public int lastPlaybackState;
}
