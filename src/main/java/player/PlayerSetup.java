/*
 * Lazily created singleton whose bind subscribes to one live PlayerView. It republishes that
 * view's state changes as PlayerEvents and its skin actions as strings, and it reports the view's
 * media errors by failing liveItems. bind and reset both clear the earlier subscriptions first, so
 * at most one view feeds the subjects.
 */
package player;

import app.player.PlayerEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import it.mediaset.lab.player.kit.PlayerView;

/**
 * The app-wide owner of the live player's streams. The live screen subscribes to them while it is
 * shown: errors of the live stream, player state changes and control actions ("fullscreen",
 * "close", ...); stateSubject tells whether the live player is active. An error of the live player
 * ends liveItems with it (the screen's error dialog), and the screen (to play again) or the next one
 * subscribes to a fresh one.
 */
public final class PlayerSetup {
    private static PlayerSetup instance;

    public PublishSubject<Throwable> liveItems = PublishSubject.create();
    public final PublishSubject<PlayerEvent> events = PublishSubject.create();
    public final PublishSubject<String> actions = PublishSubject.create();
    /**
     * Starts at FALSE, so a new subscriber receives false at once, even before any state has been
     * set.
     */
    public final BehaviorSubject<Boolean> stateSubject = BehaviorSubject.createDefault(Boolean.FALSE);
    private final CompositeDisposable bindings = new CompositeDisposable();

    public static synchronized PlayerSetup getInstance() {
        if (instance == null) {
            instance = new PlayerSetup();
        }
        return instance;
    }

    /**
     * Publishes value on subject, so its subscribers see the change at once.
     */
    public final void setState(BehaviorSubject<Boolean> subject, boolean value) {
        subject.onNext(value);
    }

    /**
     * Follows the live player view until reset: its state changes, its controls' actions and its
     * errors.
     */
    public final void bind(PlayerView view) {
        // bind leaves stateSubject unchanged, so marking the player active takes a separate
        // setState call.
        bindings.clear();
        bindings.add(view.observePlayerState()
                .subscribe(status -> events.onNext(new PlayerEvent(new PlayerEvent.State(status.getState())))));
        bindings.add(view.controlsBundle.mSkinView.actions.subscribe(actions::onNext));
        // Each media error arrives as onNext. The field is swapped before onError, so code that
        // resubscribes while handling the error reaches the fresh subject.
        bindings.add(view.getMediaEvents().subscribe(error -> {
            PublishSubject<Throwable> failed = liveItems;
            liveItems = PublishSubject.create();
            failed.onError(error);
        }));
    }

    /**
     * Puts the live player back to inactive, as it is before any playback.
     */
    public final void reset() {
        // Dropping the view subscriptions as well keeps events and actions silent until the next
        // bind.
        bindings.clear();
        setState(stateSubject, false);
    }
}
