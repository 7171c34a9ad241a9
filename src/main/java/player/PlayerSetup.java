package player;

import app.player.PlayerEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * The app-wide owner of the live player's streams. The live screen subscribes to them while it is
 * shown: errors of the live stream, player state changes and control actions ("fullscreen",
 * "close", ...); stateSubject tells whether the live player is active.
 */
public final class PlayerSetup {
    private static PlayerSetup instance;

    public final PublishSubject<Throwable> liveItems = PublishSubject.create();
    public final PublishSubject<PlayerEvent> events = PublishSubject.create();
    public final PublishSubject<String> actions = PublishSubject.create();
    public final BehaviorSubject<Boolean> stateSubject = BehaviorSubject.createDefault(Boolean.FALSE);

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
     * Puts the live player back to inactive, as it is before any playback.
     */
    public final void reset() {
        setState(stateSubject, false);
    }
}
