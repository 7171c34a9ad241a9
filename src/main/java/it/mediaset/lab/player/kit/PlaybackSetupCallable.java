package it.mediaset.lab.player.kit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import predicates.StatePredicate;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Hands the session to the player, moves it to the start position of the current item and
 * completes once the cast state stream emits a state accepted by the state filter.
 */
public final class PlaybackSetupCallable implements Callable {

    // --- Fields ---

    public final PlayerView player;
    /**
     * The player is updated as soon as call runs; only the waiting for the cast state is left to
     * the returned source.
     */
    public final PlayerState session;

    // --- Constructor ---

    public PlaybackSetupCallable(PlayerView player, PlayerState session) {
        this.player = player;
        this.session = session;
    }

    // --- Callable Implementation ---
    @Override
    public Object call() {
        // start position in milliseconds, if the current item carries one
        long startAt = session.getCurrentAd() instanceof ResumeInfo && ((ResumeInfo) session.getCurrentAd()).startTimeSeconds != null ?
                TimeUnit.SECONDS.toMillis(((ResumeInfo) session.getCurrentAd()).startTimeSeconds) :
                session.getCurrentAd() instanceof ProgramPlayRequest && ((ProgramPlayRequest) session.getCurrentAd()).index != null ? TimeUnit.SECONDS.toMillis(((ProgramPlayRequest) session.getCurrentAd()).index) : 0;

        // hand the session to the player and move to the start position
        player.setCurrentMedia(session);
        // ResumeInfo's startTimeSeconds takes precedence over ProgramPlayRequest's index; both are
        // seconds, so 90 becomes 90000 ms, and with neither set playback starts at 0.
        player.refreshPosition(startAt);

        // first distinct state accepted by the filter, observed through the main thread scheduler
        io.reactivex.Single immediate = player.castSession.playbackStateSubject
                .distinctUntilChanged()
                .filter(new StatePredicate(4))
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread());

        // completes once the single succeeds, the emitted state is discarded
        return io.reactivex.Completable.fromSingle(immediate);
    }
}
