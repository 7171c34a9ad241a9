package it.mediaset.lab.player.kit;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.ads.ji2;

/**
 * Signals, disposables and attempt counter of a session.
 */
public final class SessionState {

    @NonNull
    public final ji2 readySignal = new ji2();
    @NonNull
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public final PlayerHolder timeline;
    /**
     * Attempts are counted from 1, so the first try is attempt 1, not 0.
     */
    public int attempt = 1;
    @NonNull
    public final ji2 errorSignal = new ji2();

    /**
     * Create a new instance of SessionState class.
     *
     * @param timeline timeline to be used inside.
     */
    public SessionState(PlayerHolder timeline) {
        this.timeline = timeline;
    }
}
