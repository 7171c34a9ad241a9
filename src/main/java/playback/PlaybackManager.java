/*
 * Process-wide singleton that relays the bound PlayerView's streams into its own subjects, so
 * screens can subscribe whether or not a view exists yet. bind replaces the previous view's
 * subscriptions and clear drops them. onRelayError is the shared failure path of every relay.
 * PublishSubjects do not replay, so a subscriber sees only items emitted after it subscribed.
 */
package playback;

import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import it.mediaset.lab.player.kit.PlayerView;

/**
 * The on-demand player of the video screen. While a player view is bound, its playback position
 * and its player states are relayed through progressUpdates and playerUpdates; stateUpdates carries
 * the actions of the player's controls ("fullscreen", "share"). A player error ends progressUpdates
 * with it (the screen's error dialog), and the screen (to play again) or the next one subscribes
 * to a fresh one.
 */
public final class PlaybackManager {
    private static PlaybackManager instance;

    public PublishSubject<Object> progressUpdates = PublishSubject.create();
    public final PublishSubject<Object> playerUpdates = PublishSubject.create();
    public final PublishSubject<Object> stateUpdates = PublishSubject.create();
    /**
     * The bound player view, or null.
     */
    public PlayerView player;
    private final CompositeDisposable bindings = new CompositeDisposable();

    public static synchronized PlaybackManager getInstance() {
        if (instance == null) {
            instance = new PlaybackManager();
        }
        return instance;
    }

    /**
     * TRUE binds the view in place of any other; FALSE unbinds it if it is the bound one.
     */
    public final void bind(PlayerView view, Boolean bound) {
        if (Boolean.TRUE.equals(bound) && view != null) {
            // Disposes the old view's relays first, so two views never feed the subjects at once.
            // Unlike dispose, clear keeps the container reusable.
            bindings.clear();
            player = view;
            bindings.add(view.observePlaybackPosition().subscribe(progressUpdates::onNext, this::onRelayError));
            bindings.add(view.observePlayerState().subscribe(playerUpdates::onNext, this::onRelayError));
            bindings.add(view.controlsBundle.vodControl.actions.subscribe(stateUpdates::onNext, this::onRelayError));
            // Here onRelayError is the onNext handler, so every item emitted by the view's media
            // events fails progressUpdates.
            bindings.add(view.getMediaEvents().subscribe(this::onRelayError));
        } else if (view == player) {
            clear();
        }
    }

    public final void clear() {
        bindings.clear();
        player = null;
    }

    private void onRelayError(Throwable error) {
        Log.w("PlaybackManager", "Player updates ended", error);
        // The field is swapped before onError is called. A subscriber that reacts to the error by
        // re-reading progressUpdates therefore gets the new live subject, not the terminated one.
        PublishSubject<Object> failed = progressUpdates;
        progressUpdates = PublishSubject.create();
        failed.onError(error);
    }
}
