/*
 * Bridges a Cast session to RxJava streams that the player side observes. The constructor creates
 * the subjects and listeners and starts an asynchronous lookup of the shared CastContext.
 * SessionCallbacks later calls onSessionChanged or onSessionCleared, which store currentSession,
 * attach progress updates through RemoteMediaController, and push a CastStateEvent and a connected
 * flag. MediaStatusCallback fills tracksSubject, activeTrackSubject and playbackStateSubject
 * through the same controller. A combined stream set up in the constructor reacts when a track
 * list arrives together with values derived from the token and asset subjects.
 */
package app.cast;

import android.app.Activity;
import android.content.Context;

import app.rx.MultiAction;

import bridge.BridgeFailureListener;
import bridge.BridgeSuccessListener;

import app.sdk.StartupTaskCallable;

import app.cast.model.RetryConfig;
import app.cast.model.StreamTrack;
import castframework.SessionStateListener;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import drm.license.CallbackDispatcher;

import analytics.MultiplexedHandler;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.CompletableSubject;

import it.mediaset.lab.analytics.kit.TaggedConsumer;
import it.mediaset.lab.login.kit.ConverterFunction;
import it.mediaset.lab.login.kit.TaskDispatcher;
import it.mediaset.lab.ovp.kit.ValueExtractor;
import it.mediaset.lab.player.kit.internal.CastDeviceNameImpl;
import it.mediaset.lab.player.kit.internal.CastStateEventImpl;
import it.mediaset.lab.player.kit.internal.CastStateEvent;
import it.mediaset.lab.sdk.internal.EmptyActions;
import it.mediaset.tg5.android.R;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import matchers.TrackMatcher;

import predicates.MultiPredicate;

import rxsupport.CombineFunction;
import rxsupport.FilterPredicate;


public final class CastPlayerController implements RemoteMediaController.Callbacks, SessionStateListener {
    /**
     * Disposed and replaced on each subscribeToProgress call that finds subscribed false.
     */
    public Disposable progressSubscription;
    public final String senderId;
    public final Context context;
    public final RetryConfig refreshConfig;
    public CastSession currentSession;
    public final SessionCallbacks sessionListener;
    public final RemoteMediaController remoteListener;
    public CastContext sharedSessionManager;
    /**
     * True after onSessionChanged and false after onSessionCleared; it holds no value until one of
     * them runs.
     */
    public final BehaviorSubject<Boolean> connectedSubject;
    /**
     * Seeded with an event of type 0 and no device name, so subscribers get a value before any
     * session callback runs.
     */
    public final BehaviorSubject<CastStateEvent> eventSubject;
    public final BehaviorSubject<Integer> playbackStateSubject;
    public final BehaviorSubject<Boolean> connectingSubject;
    public final CompletableSubject queue;
    public final BehaviorSubject<List<StreamTrack>> tracksSubject;
    /** The cast session's tracks, as the player kit's audio menu follows them: tracksSubject. */
    public final BehaviorSubject<List<StreamTrack>> languageChanges;
    public final BehaviorSubject<Boolean> activeTrackSubject;
    /**
     * Type of the last event sent through emitState. It starts at 0, matching the seeded event.
     */
    public int lastState;
    public long lastUpdateTime;
    public boolean subscribed;
    /**
     * MediaStatusCallback sets this to -1 on each update, then to the status's current item id
     * when a status exists.
     */
    public volatile int currentStreamIndex;
    public volatile int pendingState;
    public final CompositeDisposable disposables;

    /**
     * nowNextRefreshInterval and gracePeriod are kept in refreshConfig, and MediaInfoBuilder later
     * writes them into the cast custom data. The CastContext result is delivered on the main
     * thread to the bridge listeners.
     */
    public CastPlayerController(Activity context, String senderId, BehaviorSubject tokenSubject, BehaviorSubject assetSubject, long nowNextRefreshInterval, long gracePeriod) {
        this.connectedSubject = BehaviorSubject.create();
        this.playbackStateSubject = BehaviorSubject.create();
        this.eventSubject = BehaviorSubject.createDefault(new CastStateEventImpl(0, null));
        this.connectingSubject = BehaviorSubject.create();
        this.queue = CompletableSubject.create();
        this.tracksSubject = BehaviorSubject.create();
        // Same object as tracksSubject, not a copy, so every emission on one is seen through the
        // other.
        this.languageChanges = this.tracksSubject;
        this.activeTrackSubject = BehaviorSubject.create();
        this.sessionListener = new SessionCallbacks(this);
        this.remoteListener = new RemoteMediaController(this);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Must be called on the main thread; the call below enforces it.
        // reuse the shared cast context, or build it on the background executor
        Task<CastContext> initTask = CastContext.getSharedInstance(context.getApplicationContext(), executor);
        BridgeSuccessListener successListener = new BridgeSuccessListener(this);
        java.util.concurrent.Executor mainExecutor = TaskExecutors.MAIN_THREAD;
        initTask.addOnSuccessListener(mainExecutor, successListener);
        initTask.addOnFailureListener(mainExecutor, new BridgeFailureListener(this));
        this.refreshConfig = new RetryConfig(nowNextRefreshInterval, gracePeriod);
        this.senderId = senderId;
        this.disposables = new CompositeDisposable();
        this.context = context;
        // combineLatest only fires after each source has emitted once. defaultIfEmpty(-1) gives
        // the token and asset branches a value when they complete empty, so a track list can still
        // get through. Only the MultiAction side effect matters: elements are ignored, errors go
        // to MultiplexedHandler, and the subscription is held in disposables.
        this.disposables.add(
                Observable.combineLatest(
                        this.tracksSubject.distinctUntilChanged().filter(new MultiPredicate(5)),
                        tokenSubject.flatMap(new TaskDispatcher(5, this)).defaultIfEmpty(Long.valueOf(-1L)),
                        assetSubject.flatMap(new CallbackDispatcher(3, this)).defaultIfEmpty(Long.valueOf(-1L)),
                        new CombineFunction()).distinctUntilChanged()
                        .doOnNext(new MultiAction(5, this)).ignoreElements()
                        .subscribe(new MultiplexedHandler(2), EmptyActions.EMPTY));
    }

    /**
     * Handles both started and resumed sessions. A session that is connected or connecting gets
     * progress updates, but only a connected one supplies its session id as the event description.
     * For example, a session that is still connecting subscribes to progress but emits type 1 with
     * the empty default description.
     */
    public static void onSessionChanged(CastPlayerController owner, CastSession session) {
        owner.currentSession = session;
        String sessionId = "";

        if (session != null) {
            // true while the session is connected or still connecting
            boolean usable = true;
            if (!session.isConnected()) {
                usable = session.isConnecting();
            }
            if (usable) {
                owner.subscribeToProgress();
                if (session.isConnected()) {
                    sessionId = session.getSessionId();
                }
            }
        }
        // Type 1 and a true connected flag are sent even for a null session, or for one that is
        // neither connected nor connecting.
        owner.emitState(1, sessionId);
        owner.connectedSubject.onNext(true);
    }

    /**
     * Runs on start failure, resume failure and session end. It drops the session, detaches the
     * status callback and emits type 0 with a null description.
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
     * Must run on the main thread while currentSession is non-null. It points remoteListener at
     * the session's RemoteMediaClient so that MediaStatusCallback and ProgressListener read that
     * client. Without a client it returns before touching the subscription.
     */
    public final void subscribeToProgress() {
        CastSession session = this.currentSession;
        Preconditions.checkMainThread("Must be called from the main thread.");
        RemoteMediaClient client = session.getRemoteMediaClient();
        if (client == null) {
            return;
        }
        RemoteMediaController controller = this.remoteListener;
        controller.session = client;
        ProgressListener listener = new ProgressListener(controller);
        // A listener already registered is not added twice; updates come every 1000 ms.
        client.addProgressListener(listener, controller.timeoutMillis);

        // subscribed is never set to true here, so each call creates a new progress subscription
        // and replaces the old one.
        // PlayerView sets it when the cast media is live: live media gets no progress subscription.
        if (!this.subscribed) {
            Scheduler scheduler = AndroidSchedulers.mainThread();
            if (this.progressSubscription != null) {
                this.progressSubscription.dispose();
            }
            // Progress pairs are observed on the main thread and handed to TaggedConsumer together
            // with this controller.
            this.progressSubscription = this.remoteListener.progressSubject.observeOn(scheduler)
                    .subscribe(new TaggedConsumer(2, this));
        }
    }

    /**
     * Resolves a track choice to a track id. A null value, or one equal (ignoring case) to the
     * no_subtitles string, gives -1 at once. Otherwise it waits for the first track list that
     * passes FilterPredicate, keeps the entries TrackMatcher accepts for trackType and trackValue,
     * and converts the first match. An error gives -1, but if no track matches, the Observable
     * completes without a value.
     */
    public final Observable<Long> awaitTrackIndex(String trackValue, String trackType) {
        if (trackValue == null || this.context.getResources().getString(R.string.no_subtitles).equalsIgnoreCase(trackValue)) {
            return Observable.just(-1L);
        }

        return this.tracksSubject.distinctUntilChanged().filter(new FilterPredicate(6)).firstOrError()
                .flattenAsObservable(new ValueExtractor(1))
                .filter(new TrackMatcher(4, trackType, trackValue))
                .map(new ConverterFunction(5))
                .onErrorReturnItem(-1L)
                .take(1L);
    }

    /**
     * Waits for queue to complete, then runs the job from a StartupTaskCallable that defer creates
     * fresh for each subscriber.
     */
    public final Completable queueCompletion() {
        return this.queue.andThen(Completable.defer((Callable) new StartupTaskCallable(1, this)));
    }

    /**
     * description may be null, as onSessionCleared passes it; senderId is attached to every device
     * name.
     */
    public final void emitState(int eventType, String description) {
        this.eventSubject.onNext(new CastStateEventImpl(eventType, new CastDeviceNameImpl(description, this.senderId)));
        this.lastState = eventType;
    }
}
