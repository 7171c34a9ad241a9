/*
 * Keeps continue-watch progress in a ContinueWatchRepository. The constructor sets a minimum watch
 * period, then subscribes to the active stream at once: each value moves to the io scheduler and
 * passes through a filter, a repository-based flatMap and a second filter before a completable
 * step that receives this manager. saveProgress either deletes a record or writes a copy with its
 * sync flag set. getThresholdMillis turns a program type into a millisecond threshold. The
 * position and duration subjects start at zero.
 */
package it.mediaset.lab.player.kit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Completable;
import io.reactivex.Observable;

import drm.license.PlayerStateEvent;
import it.mediaset.lab.sdk.ContinueWatchRepository;
import it.mediaset.lab.sdk.internal.AutoValue_LocalContinueWatchData;
import it.mediaset.lab.sdk.internal.LocalContinueWatchData;
import it.mediaset.lab.sdk.internal.RxErrorHandler;

import java.util.concurrent.TimeUnit;

/**
 * Gestisce i dati del continueWatch forniti dal player.
 */
public final class ContinueWatchManager {

    /**
     * Seeds the position and duration subjects, so they hold 0 until a real value arrives.
     */
    public static final int DEFAULT_VALUE = 0;
    public final ContinueWatchRepository repository;
    /**
     * Minimum watch period in seconds, never below 30, as the constructor enforces.
     */
    public final long minWatchSeconds;

    public Observable<MediaItem2> stateStream;
    public Observable<PlayerStateEvent> dataStream;

    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so a subscriber that
     * arrives before any update receives 0 at once.
     */
    public final io.reactivex.subjects.BehaviorSubject<Long> positionSubject = io.reactivex.subjects.BehaviorSubject.createDefault((long) DEFAULT_VALUE);
    public final io.reactivex.subjects.BehaviorSubject<Long> durationSubject = io.reactivex.subjects.BehaviorSubject.createDefault((long) DEFAULT_VALUE);
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Volatile, so a value written on one thread is visible to reads on other threads without
     * locking.
     */
    public volatile WatchData cachedData;

    public final okhttp3.OkHttpClient clock;

    public final Observable<Boolean> activeStream;
    public boolean isRunning;

    /**
     * Constructor dello state manager
     *
     * @param repository     repository data call
     * @param clock          clock time
     * @param minWatchPeriod minimum time interval to be added to the list (in seconds)
     * @param activeStream   active stream for validation
     */
    public ContinueWatchManager(@NonNull ContinueWatchRepository repository,
                                @NonNull okhttp3.OkHttpClient clock,
                                @Nullable Long minWatchPeriod,
                                @NonNull Observable<Boolean> activeStream) {
        this.repository = repository;
        long defaultWatched = 30;
        // Clamps the period to at least 30 seconds: null gives 30, 20 gives 30 and 45 stays 45.
        this.minWatchSeconds = minWatchPeriod != null && minWatchPeriod >= defaultWatched ? minWatchPeriod : defaultWatched;
        this.clock = clock;
        this.activeStream = activeStream;

        // The chain is built and subscribed here, so it runs for as long as activeStream emits;
        // observeOn moves all later steps onto the io scheduler.
        Completable completable = activeStream
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .filter(new d3.c0_2(6))
                .flatMap(new ek.r_2(1, repository))
                .filter(new d3.f0_2(3))
                .flatMapCompletable(new app.reactive.TaggedFunction(3, this));
        // Completion is handled by NoOpAction; any error in the chain goes to the second consumer.
        completable.subscribe(new NoOpAction(), new app.media.DispatchAdapter3(0));
    }

    /**
     * Matching is exact and case-sensitive: "Movie" gives 180000 ms, "Full Episode" gives 120000
     * ms, and any other string gives 60000 ms; a null string throws NullPointerException in the
     * switch.
     */
    public static long getThresholdMillis(@NonNull String programType) {
        switch (programType) {
            case "Full Episode":
                return TimeUnit.SECONDS.toMillis(120); // 2 minuti
            case "Movie":
                return TimeUnit.SECONDS.toMillis(180); // 3 minuti
            default:
                return TimeUnit.SECONDS.toMillis(60);  // default
        }
    }

    /**
     * A completed record or one marked for deletion is removed instead of saved, and this check
     * runs before any write. The cast below needs toBuilder to return the AutoValue builder; any
     * other builder throws ClassCastException.
     */
    public final Completable saveProgress(@NonNull LocalContinueWatchData data, boolean isCached) {
        if (data.completed() || data.toBeDelete()) {
            return repository.deleteLocalContinueWatch(data);
        }
        LocalContinueWatchData.Builder builder = data.toBuilder();
        ((AutoValue_LocalContinueWatchData.Builder) builder).isSync = isCached;
        return repository.setLocalContinueWatch(builder.build());
    }

    /**
     * Read-only view of one watch record; getContentId and getContentType only delegate to the
     * abstract getters.
     */
    public abstract static class WatchData {

        public abstract boolean isCompleted();

        public abstract Long getPosition();

        public abstract String getUserId();

        public abstract String getMediaId();

        public abstract boolean isToBeDeleted();

        public abstract Long getDuration();

        public abstract String getSeriesId();

        public abstract String getProgramId();

        public abstract String getTitle();

        /** The content the progress is saved for: the media id. */
        public String getContentId() {
            return getMediaId();
        }

        /** The content type the progress is saved under (guess: the value read as the title; see ContinueWatchInfo). */
        public String getContentType() {
            return getTitle();
        }

    }
}
