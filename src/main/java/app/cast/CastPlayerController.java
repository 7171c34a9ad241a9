package app.cast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import app.rx.MultiAction;

import bridge.BridgeFailureListener;
import bridge.BridgeSuccessListener;

import app.sdk.StartupTaskCallable;

import castchecks.ThreadChecks;
import app.cast.model.RetryConfig;
import app.cast.model.StreamTrack;
import castframework.ActiveCastSession;
import castframework.CastContextHolder;
import castframework.CastContextLoader;
import castframework.CastSettings;
import castframework.SessionEvents;
import castframework.SessionProxy;
import castframework.SessionStateListener;
import castframework.SettingsProvider;
import cast.CastApiClient;
import castinternal.CastLogger;
import castmedia.MediaSessionEntry;
import castmedia.ProgressRunnable;
import castmedia.RemoteClient;

import com.google.android.gms.internal.cast.y_2;

import drm.license.CallbackDispatcher;

import analytics.MultiplexedHandler;

import io.reactivex.internal.operators.single.p_2;
import io.reactivex.r_2;
import io.reactivex.z_2;

import it.mediaset.lab.analytics.kit.AnalyticsConsumer;
import it.mediaset.lab.login.kit.ConverterFunction;
import it.mediaset.lab.login.kit.TaskDispatcher;
import it.mediaset.lab.ovp.kit.ValueExtractor;
import it.mediaset.lab.player.kit.internal.EventInfo;
import it.mediaset.lab.player.kit.internal.PlayerEvent;
import it.mediaset.lab.player.kit.internal.PlayerState;
import it.mediaset.lab.sdk.internal.EmptyActions;
import it.mediaset.tg5.android.R;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import matchers.TrackMatcher;

import predicates.MultiPredicate;

import routing.RouteProvider;

import rxsupport.CombineFunction;
import rxsupport.FilterPredicate;

import tasks.MainExecutors;
import tasks.PendingTask;
import tasks.TaskExecutor;
import tasks.TaskLauncher;

/**
 * Bridges a cast session to Rx subjects for connection, player events, tracks and playback state.
 */
public final class CastPlayerController implements RemoteMediaController.Callbacks, SessionStateListener {
    public io.reactivex.disposables.c_2 progressSubscription;
    public final String senderId;
    public final Context context;
    public final RetryConfig refreshConfig;
    public ActiveCastSession currentSession;
    public final SessionCallbacks sessionListener;
    public final RemoteMediaController remoteListener;
    public CastContextHolder sharedSessionManager;
    public final io.reactivex.subjects.a_2<Boolean> connectedSubject;
    public final io.reactivex.subjects.a_2<PlayerState> eventSubject;
    public final io.reactivex.subjects.a_2<Integer> playbackStateSubject;
    public final io.reactivex.subjects.a_2<Boolean> connectingSubject;
    public final io.reactivex.subjects.b_2 queue;
    public final io.reactivex.subjects.a_2<List<StreamTrack>> tracksSubject;
    public final io.reactivex.subjects.a_2<Boolean> activeTrackSubject;
    public int lastState;
    public long lastUpdateTime;
    public boolean subscribed;
    public volatile int currentStreamIndex;
    public volatile int pendingState;
    public final io.reactivex.disposables.b_2 disposables;

    public CastPlayerController(Activity context, String senderId, io.reactivex.subjects.a_2 tokenSubject, io.reactivex.subjects.a_2 assetSubject, long nowNextRefreshInterval, long gracePeriod) {
        this.connectedSubject = new io.reactivex.subjects.a_2<>();
        this.playbackStateSubject = new io.reactivex.subjects.a_2<>();
        // The event subject starts with event 0 so subscribers see an initial state at once.
        this.eventSubject = io.reactivex.subjects.a_2.c(new PlayerEvent(0, null));
        this.connectingSubject = new io.reactivex.subjects.a_2<>();
        this.queue = new io.reactivex.subjects.b_2();
        this.tracksSubject = new io.reactivex.subjects.a_2<>();
        this.activeTrackSubject = new io.reactivex.subjects.a_2<>();
        this.sessionListener = new SessionCallbacks(this);
        this.remoteListener = new RemoteMediaController(this);
        // A single-thread executor builds the cast context off the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        CastLogger logger = CastContextHolder.logger;
        // Must be called on the main thread; the check below enforces it.
        ThreadChecks.checkMainThread("Must be called from the main thread.");
        PendingTask initTask;
        // reuse the shared cast context, or build it on the background executor
        if (CastContextHolder.instance == null) {
            Context applicationContext = context.getApplicationContext();
            SettingsProvider provider = CastContextHolder.getSettingsProvider(applicationContext);
            CastSettings castOptions = provider.getCastOptions(applicationContext);
            CastApiClient apiClient = new CastApiClient(applicationContext);
            y_2 internalClient = new y_2(applicationContext, RouteProvider.from(applicationContext), castOptions, apiClient);
            initTask = TaskLauncher.call(new CastContextLoader(applicationContext, castOptions, provider, internalClient, apiClient), executor);
        } else {
            initTask = TaskLauncher.completed(CastContextHolder.instance);
        }
        BridgeSuccessListener successListener = new BridgeSuccessListener(this);
        TaskExecutor mainExecutor = MainExecutors.MAIN_THREAD;
        // Success and failure listeners run on the main thread.
        initTask.addSuccessListener(mainExecutor, successListener);
        initTask.addFailureListener(mainExecutor, new BridgeFailureListener(this));
        this.refreshConfig = new RetryConfig(nowNextRefreshInterval, gracePeriod);
        this.senderId = senderId;
        this.disposables = new io.reactivex.disposables.b_2();
        this.context = context;
        // Track, token and asset changes are combined; empty token or asset streams count as -1,
        // and only distinct combinations trigger the action.
        this.disposables.b(
                r_2.combineLatest(
                        this.tracksSubject.distinctUntilChanged().filter(new MultiPredicate(5)),
                        tokenSubject.flatMap(new TaskDispatcher(5, this)).defaultIfEmpty(Long.valueOf(-1L)),
                        assetSubject.flatMap(new CallbackDispatcher(3, this)).defaultIfEmpty(Long.valueOf(-1L)),
                        new CombineFunction()).distinctUntilChanged()
                        .doOnNext(new MultiAction(5, this)).ignoreElements()
                        .s(new MultiplexedHandler(2), EmptyActions.EMPTY));
    }

    /**
     * Always emits state 1 and connected true, even when the session is null or unusable.
     */
    public static void onSessionChanged(CastPlayerController owner, ActiveCastSession session) {
        owner.currentSession = session;
        String sessionId = "";

        if (session != null) {
            // true while the session is connected or still connecting
            boolean usable = true;
            // A disconnected session still counts as usable while connecting; a missing proxy or a
            // remote failure counts as unusable.
            if (!session.isConnected()) {
                ThreadChecks.checkMainThread("Must be called from the main thread.");
                SessionProxy proxy = session.proxy;
                usable = false;
                if (proxy != null) {
                    try {
                        usable = proxy.isConnecting();
                    } catch (RemoteException e) {
                        Object[] args = {"isConnecting", SessionProxy.class.getSimpleName()};
                        SessionEvents.logger.log("Unable to call %s on %s.", args);
                        usable = false;
                    }
                }
            }
            if (usable) {
                owner.subscribeToProgress();
                if (session.isConnected()) {
                    // The session id is read only once connected, otherwise it stays empty.
                    sessionId = session.getSessionInfo().id;
                }
            }
        }
        owner.emitState(1, sessionId);
        owner.connectedSubject.onNext(true);
    }

    /**
     * Drops the session and unregisters the status callback before emitting state 0 and connected
     * false.
     */
    public static void onSessionCleared(CastPlayerController owner) {
        owner.currentSession = null;
        if (owner.remoteListener != null) {
            owner.remoteListener.unregisterStatusCallback();
        }
        owner.emitState(0, null);
        owner.connectedSubject.onNext(false);
    }

    /**
     * Requires currentSession to be non-null, and must run on the main thread.
     */
    public final void subscribeToProgress() {
        ActiveCastSession session = this.currentSession;
        ThreadChecks.checkMainThread("Must be called from the main thread.");
        RemoteClient client = session.remoteMediaClient;
        RemoteMediaController controller = this.remoteListener;
        controller.session = client;
        ProgressListener listener = new ProgressListener(controller);
        ThreadChecks.checkMainThread("Must be called from the main thread.");
        ConcurrentHashMap progressListeners = client.progressListeners;
        // A listener already registered is not added twice.
        if (!progressListeners.containsKey(listener)) {
            // listeners are grouped by their update interval
            ConcurrentHashMap groups = client.listenerGroups;
            // Listeners sharing the 1000 ms interval share one entry and one update runnable.
            long interval = controller.timeoutMillis;
            Long key = interval;
            MediaSessionEntry entry = (MediaSessionEntry) groups.get(key);
            if (entry == null) {
                entry = new MediaSessionEntry(client, interval);
                groups.put(key, entry);
            }
            entry.listeners.add(listener);
            progressListeners.put(listener, entry);
            // With an active media session the runnable is removed and reposted, so only one
            // update is pending per entry.
            if (client.hasMediaSession()) {
                RemoteClient entryClient = entry.client;
                Handler handler = entryClient.handler;
                ProgressRunnable runnable = entry.updateRunnable;
                handler.removeCallbacks(runnable);
                entry.scheduled = true;
                entryClient.handler.postDelayed(runnable, entry.intervalMillis);
            }
        }

        // subscribed is never set to true here, so each call creates a new progress subscription
        // and replaces the old one.
        if (!this.subscribed) {
            z_2 scheduler = io.reactivex.android.schedulers.a_2.a();
            this.progressSubscription = this.remoteListener.progressSubject.observeOn(scheduler)
                    .subscribe(new AnalyticsConsumer(2, this));
        }
    }

    /**
     * Emits the index of the matching track, or -1 when none is requested, none matches, or lookup
     * fails.
     */
    public final r_2<Long> awaitTrackIndex(String trackValue, String trackType) {
        // A null value or the localized no-subtitles label, ignoring case, means no track.
        if (trackValue == null || this.context.getResources().getString(R.string.no_subtitles).equalsIgnoreCase(trackValue)) {
            return r_2.just(-1L);
        }

        return new p_2<>(
                this.tracksSubject.distinctUntilChanged().filter(new FilterPredicate(6)).firstOrError(),
                new ValueExtractor(1))
                .filter(new TrackMatcher(4, trackType, trackValue))
                .map(new ConverterFunction(5))
                .onErrorReturnItem(-1L)
                .take(1L);
    }

    public final io.reactivex.internal.operators.completable.a_2 queueCompletion() {
        return this.queue.e(new io.reactivex.internal.operators.completable.c_2(new StartupTaskCallable(1, this)));
    }

    /**
     * Records the emitted event type as lastState.
     */
    public final void emitState(int eventType, String description) {
        this.eventSubject.onNext(new PlayerEvent(eventType, new EventInfo(description, this.senderId)));
        this.lastState = eventType;
    }
}
