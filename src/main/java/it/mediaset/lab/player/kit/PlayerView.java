/*
 * Hosts a video player as an Android FrameLayout and ties the local player, an optional FreeWheel
 * ad manager and an optional Cast session to the on-screen controls through RxJava subjects. The
 * constructor builds the child views, creates the subjects that hold shared state (view mode, cast
 * location, playback state, ready flag, media info, requests) and subscribes the control and
 * player streams, mostly into composite disposables. startRequest and startPlayback check a
 * request, resolve it with a token and the station list and hand it to the prepare step; when
 * asset state 10 reaches onPlayerStateChanged, it runs the preplay gate and then the source load.
 * currentMedia is the shared record of what plays: setCurrentMedia and the request setters rebuild
 * it and republish its MediaItem2 through publishMediaInfo. stopPlayback, resetAndLoad and destroy
 * tear down in a fixed order, and destroy acts only on its first call.
 */
package it.mediaset.lab.player.kit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.RxAllActivityLifecycle;
import it.mediaset.lab.sdk.internal.ConsentUtils;
import it.mediaset.lab.sdk.internal.feed.ProgramInfo;
import it.mediaset.lab.sdk.internal.feed.Station;
import it.mediaset.lab.sdk.internal.feed.Thumbnail;
import it.mediaset.lab.sdk.internal.smil.SmilElement;
import it.mediaset.tg5.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import player.MediaItemBuilder;
import player.MediaSourceBuilder;
import player.VideoPlayer;
import tv.freewheel.ad.AdInstance;
import tv.freewheel.ad.interfaces.IAdContext;

/**
 * Its children are added in the order player surface, ad overlay, placeholder, spinner, so each
 * later one draws above the earlier ones in the FrameLayout.
 */
public final class PlayerView extends FrameLayout implements PlayerHost {
    public static final String TAG = "PlayerView";
    /**
     * One random id per loaded class, shared by every PlayerView in the process and handed to each
     * view's AnalyticsTracker, so the analytics of all views carry the same session.
     */
    public static final String sessionId = UUID.randomUUID().toString();
    /**
     * The asset state last handled by onPlayerStateChanged, or 2 after stop; the branches there
     * compare the new state against it, and resetAndLoad skips its stop event when it is 2 or 8.
     */
    public int lastPlaybackState;
    /**
     * Set once by destroy and never cleared: startRequest then fails at once and isPlaybackActive
     * reports false, so a destroyed view has to be recreated.
     */
    public boolean destroyed;
    /**
     * True from setCurrentMedia until resetAndLoad or stopPlayback clears it; isPlaybackActive
     * needs it together with a current media.
     */
    public boolean mediaLoaded;
    // media request
    public PlayerState currentMedia;
    /** The end (ms since the epoch) of the live restart window, from the live feed info (ovp.kit.OvpActionHandler kind 6). */
    public long restartEndTime;
    public long lastPositionMs;
    public int lastViewMode;
    /**
     * The last play intent applied by updatePlayPause; a repeat of the same intent returns before
     * the ready-state step, and setAdPlaying sets it when it resumes the content after an ad.
     */
    public boolean playRequested;
    public Long pausedAtMillis;
    public ArrayList relatedContent;
    public it.mediaset.lab.player.kit.internal.ChannelInfo overlayHandler;
    public it.mediaset.lab.player.kit.internal.CameraInfo subtitleController;
    /**
     * Copied, as it is at send time, into the position info of every analytics event by
     * sendAnalyticsEvent.
     */
    public List<Station> stations;
    /**
     * The station-id template of the live channel: "{channelRight}" in it stands for the channel
     * right of the playback info (app.session.PlaybackAction kind 1 reads it as o0).
     */
    public String stationIdTemplate;
    /**
     * The station ids made from {@link #stationIdTemplate}, EMPTY when the template or the channel
     * right is missing (app.session.PlaybackAction kind 1 publishes on it as i1).
     */
    public final BehaviorSubject<AuthResponse<String>> stationIds = BehaviorSubject.create();
    /**
     * Kept across media changes: setCurrentMedia copies this and previousRequest into each new
     * media, and the setters below fold them into the current media at once.
     */
    public PlaybackRequest nextRequest;
    public PlaybackRequest previousRequest;
    /**
     * Cleared before each local load at state 10; while set, buildAnalyticsEvent uses its b().d()
     * as the total slot count of events built without source info.
     */
    public AdCompletion pendingSource;
    public String mediaLabel;
    /**
     * isEnded treats the view as ended while this is set; startPlayback clears it for each new
     * load.
     */
    public boolean stopRequested = false;
    /**
     * Cleared every time playbackController is released: on a new request, on stopPlayback and on
     * destroy.
     */
    public boolean ready = false;
    /**
     * Starts at location 0, which sendAnalyticsEvent and the filmstrip stream treat as playing on
     * this device; the cast session's events replace the value on the main thread.
     */
    public final BehaviorSubject<it.mediaset.lab.player.kit.internal.CastStateEvent> castStateSubject;
    /**
     * Playback speed, 1 at start; the ad control visibility stream reads only its distinct
     * changes.
     */
    public final BehaviorSubject<Integer> speedSubject;
    /**
     * Starts with state 0 and no error; postErrorState publishes later states through the main
     * handler, and getScreenStates maps each value to isEnded.
     */
    public final BehaviorSubject<it.mediaset.lab.player.kit.internal.AssetState> playbackStateSubject;
    public final io.reactivex.subjects.PublishSubject refreshSubject;
    public final BehaviorSubject<PlayerStatus> playWhenReadySubject;
    public final BehaviorSubject<Boolean> windowFocusSubject;
    /**
     * The MediaItem2 of the current media; publishMediaInfo emits only an info that differs from
     * the held one, so subscribers see no repeats of an equal item.
     */
    public final BehaviorSubject<MediaItem2> mediaInfoSubject;
    public final io.reactivex.subjects.PublishSubject<AdSlot> responseSubject;
    /**
     * Every request issued (client play, navigation, replay, camera change); sendAnalyticsEvent
     * attaches the latest one to each event, and only the first ever reaches the debug overlay.
     */
    public final BehaviorSubject<PlayerCommand> requestSubject;
    public final BehaviorSubject<AbstractFwDebugRequest> eventSubject;
    public final BehaviorSubject<AuthResponse<String>> preferredAudioSubject;
    public final BehaviorSubject<AuthResponse<String>> preferredTextSubject;
    /**
     * The view mode, 11 at start; sendAnalyticsEvent labels 11 inline, 13 fullscreen and any other
     * value floating, and setFullscreen switches between 11 and 13.
     */
    public final BehaviorSubject<Integer> viewModeSubject;
    public FreeWheelAdManager adManager;
    /**
     * Whether the player is ready: FALSE at start and again on asset state 1. Because it always
     * holds a value, updatePlayPause and setViewMode get the current flag at once instead of
     * waiting.
     */
    public final BehaviorSubject<Boolean> readySubject;
    public long lastPositionUpdate;
    public volatile boolean isResetting;
    public final io.reactivex.subjects.CompletableSubject completionSubject;
    /** The same subject, under the name the session-state handler completes once the first user state arrives. */
    public final io.reactivex.subjects.CompletableSubject signalSubject;
    public final BehaviorSubject<Long> liveOffsetSubject;
    public final io.reactivex.subjects.PublishSubject<AuthResponse<String>> castRequestSubject;
    public final BehaviorSubject<it.mediaset.lab.player.kit.internal.CtaInfo> bannerSubject;
    /**
     * Bound to the main looper, so postErrorState and postUpdate run their tasks on the UI thread
     * whichever thread calls them.
     */
    @SuppressLint("HandlerLeak")
    public final Handler mainHandler;
    public final Activity activity;
    /**
     * The request timeout in milliseconds: the seconds argument, raised to 30 when null or
     * smaller, times 1000; e.g. 45 gives 45000, and 10 or null gives 30000.
     */
    public final Long timeoutMillis;
    public final ChannelFeedController progressTracker;
    public final Activity hostActivity;
    /**
     * In standard mode, a live request that is not startMuted passes through the preplay gate
     * before its load when this is false; vodAllowed and restartAllowed do the same for VOD and
     * restart requests.
     */
    public final boolean liveAllowed;
    public final boolean restartAllowed;
    public final boolean vodAllowed;
    /** PlayerEventConsumer's names for vodAllowed, restartAllowed and liveAllowed: the kit's skip-ads flags per kind of media. */
    public final boolean allowVodRestart;
    public final boolean allowRestartOnDemand;
    public final boolean allowLiveRestart;
    /** The kit's debug flag (its debugMode argument): the debug view is kept above newly added controls. */
    public final boolean autoPlay;
    /** Set from a buffering start to its end, so each bufferStart event gets exactly one bufferEnd. */
    public boolean seeking;
    /** Time of the last player error 1002, for the retry rule of a burst of such errors. */
    public long startPosition;
    /** Restarts made in the current burst of errors 1002 (at most three). */
    public int resumePosition;
    /** Set while a resume waits for the player to get ready; cleared once it is. */
    public boolean resumePending;
    public final FreeWheelConfig mediaConfig;
    /**
     * The player mode string: "standard" in any letter case turns on the preplay gate, Cast and
     * the user callback, and standard or a hero mode turns on ads.
     */
    public final String playerMode;
    /** The player's position ("standard" unless the app names one), under the name login.kit.internal.TaggedFunction validates requests with. */
    public final String validationContext;
    public final boolean disableTrackSelection;
    /**
     * When set, startPlayback accepts only one kind of request, ProgramPlayRequest for VOD and
     * CallSignSession for any other type; other requests fail with error 9 before anything else
     * happens.
     */
    public final MediaType playbackType;
    public final YospaceActivationPolicy analyticsConfig;
    /** The Yospace policy (the same object as analyticsConfig), under the name the login kit reads. */
    public final YospaceActivationPolicy yospacePolicy;
    /** Whether the current item plays through a Yospace session, and the data the session is made from. */
    public boolean yospaceEnabled;
    public Object sessionData;
    public final YospaceClient yospaceClient = new YospaceClient();
    /** Tracking events published for the current playback. */
    public final PlaybackEventBus trackingEvents = new PlaybackEventBus();
    /**
     * When null, the language setters still publish the new language but their saving step fails,
     * and the failure reaches only the SDK error logger.
     */
    public final it.mediaset.lab.sdk.LanguagePreferences preferencesHandler;
    public final it.mediaset.lab.sdk.WatchlistRepository userListProvider;
    /**
     * Source of the station list; when null, the station step errors with code 5 and
     * startPlayback's resolve error goes to its WrappingHandler fallback.
     */
    public final it.mediaset.lab.sdk.FeedRepository feedHandler;
    public final String contentId;
    public final String brandId;
    /**
     * Applied only to live requests (PlayRequestWithFlags) when createPlaybackSource builds the
     * source; other kinds get no limit.
     */
    public final Integer bitrateLimit;
    public final app.playback.AnalyticsTracker analyticsTracker;
    /**
     * The current load's subscriptions: setPlaybackDisposable clears it before adding, so a new
     * navigation, replay or camera change cancels the previous load, and stopPlayback clears it as
     * well.
     */
    public final CompositeDisposable playbackDisposables;
    /**
     * The view's long-lived subscriptions (controls, player events, user state); destroy disposes
     * it, and lifecycleDisposables is the same object.
     */
    public final CompositeDisposable disposables;
    /**
     * Holds the cast subscriptions and each castMedia load; destroy disposes it as its last step.
     */
    public final CompositeDisposable seekDisposables;
    public final PlayerHolder playerHolder;
    public final ContentManager concurrencyManager;
    /**
     * Combines requests, distinct ready changes, refreshes and concurrency errors; emitError feeds
     * its state subject, and destroy disposes its subscription.
     */
    public final PlayerStateStream requestController;
    public CamSelectorView pauseOverlay;
    public MediaControllerAdapter playerAdapter;
    /**
     * The ads' drawing surface, covering the whole view above the player surface; setAdPlaying
     * shows it while an ad plays and hides it afterwards.
     */
    public final FrameLayout overlayContainer;
    public final ProgressBar spinner;
    /**
     * Starts invisible; startRequest shows it, the play button of a request without autoplay goes
     * into it, and setPlaceholderView(null) empties and hides it.
     */
    public final FrameLayout placeholderContainer;
    public final PlaybackSourceFactory mediaResolver;
    /**
     * Released before each startRequest, in stopPlayback and in destroy, each time together with
     * clearing ready; trackingSession reads it again at every event.
     */
    public ProxyConfig playbackController;
    public final PlaybackSessionState mediaScheduler;
    public final PlayerViewBinder debugOverlay;
    public final NestedScrollView debugScrollView;
    public final PlayerController controlsBundle;
    /** The text the view was built with as its user agent (the camera sheets' playing text, the debug and ad steps' site label). */
    public String userAgent;
    /** The preplay ad targeting's "playerBehavior" (PlaybackStartFunction): the player mode the view was made with. */
    public String adTargeting;
    /** The player's own state as ControlVisibilityFunction reads it: the asset state last recorded, as {@link #lastPlaybackState}. */
    public int playerState;
    /** Whether the kit's super restart is on (the constructor's bannerEnabled: the kit passes its superRestartEnabled there). */
    public boolean restartEnabled;
    /** The view's settings as PlaybackEventConsumer reads them. */
    public final Settings playerConfig = new Settings();
    /** The current item as PlaybackEventConsumer reads it. */
    public final CurrentItem currentItem = new CurrentItem();
    /** The media being played, given as the context of a playback error (PlaybackInitFunction's error kind). */
    public final java.util.function.Supplier<PlayerState> errorContextSupplier = () -> currentMedia;
    /** The SDK's user sessions as PlayerErrorConsumer's refresh reads them ({@code sessionSource.updates}). */
    public final SessionSource sessionSource = new SessionSource();

    /** The user session states of the SDK (SdkStateHolder.observeUserEvents(), read at each subscription). */
    public static final class SessionSource {
        /**
         * Deferred, so each subscriber opens its own user event stream at subscription time.
         */
        public final Observable updates = Observable.defer(() -> it.mediaset.lab.sdk.SdkStateHolder.observeUserEvents());
    }
    // The names the activity lifecycle and change-cam sheet consumer (PlayerActionConsumer) reads.
    /** The subscriptions that activity lifecycle events start: the view's own disposables. */
    public CompositeDisposable lifecycleDisposables;
    /** Set once the player was released while the activity was in the background; the next resume then reloads the source. */
    public boolean releasedInBackground;
    /** Whether playback resumes with the activity; recorded when the activity leaves the foreground. */
    public boolean playOnResume;
    /** The ready state ({@link #readySubject}). */
    public BehaviorSubject<Boolean> readyState;
    /** The playback session tracker that follows the activity's resume and pause; none unless one is set. */
    public session.SessionTracker sessionTracker;
    /** The engine that reloads the source after a release in the background; none unless one is set. */
    public PlaybackEngine playbackEngine;
    /** The SMIL of the current media, whose source address a reload uses. */
    public final MediaProvider mediaProvider = new MediaProvider();
    /** The load session ({@link #mediaScheduler}) whose media selector a reload reuses. */
    public PlaybackSessionState reloadParams;
    /** The change-cam sheet that the live skin's camera button opens. */
    public ChangeCamDialog changeCamDialog;
    /** The camera source picked in the change-cam sheet, and the channel's default one; the picked one wins. */
    public it.mediaset.lab.player.kit.internal.CamSource selectedCamSource;
    public it.mediaset.lab.player.kit.internal.CamSource defaultCamSource;

    /** Reloads a source address with a load session's media selector. */
    public interface PlaybackEngine {
        Single reload(String srcUrl, PlaybackSessionState params);
    }

    /** The current media's SMIL, read when asked. */
    public final class MediaProvider {
        /**
         * Reads currentMedia at call time, so a current media has to be set before a reload asks
         * for it.
         */
        public SmilElement current() {
            return currentMedia.getSmil();
        }
    }

    /** The full release of the player when the activity is destroyed ({@link #destroy}). */
    public final void releasePlayer() {
        // A second call does nothing, since destroy checks destroyed first.
        destroy();
    }

    /**
     * A camera picked in the change-cam sheet: it becomes the selected source and its channel
     * starts playing live, as back-to-live does.
     */
    public final void onCamSelected(it.mediaset.lab.player.kit.internal.ChannelCamera camera) {
        // The camera's call sign is both the selected source, which wins over defaultCamSource,
        // and the content id of the new live request.
        selectedCamSource = new it.mediaset.lab.player.kit.internal.CamSource(camera.callSign());
        PlayRequestWithFlags.PlayRequestWithFlagsBuilder builder = new PlayRequestWithFlags.PlayRequestWithFlagsBuilder();
        builder.contentId = camera.callSign();
        // Starting at the live edge with seek allowed; allowSeek is also one of the conditions for
        // buildMediaInfo to offer restart.
        builder.liveEdge = true;
        builder.allowSeek = true;
        PlayerState media = currentMedia;
        // The ad targeting of the playing request carries over, so ads on the new camera keep the
        // same targeting.
        if (media != null && media.getCurrentAd() != null) {
            builder.adTargeting = media.getCurrentAd().adTargeting;
        }
        PlaybackRequest request = new PlayRequestWithFlags(builder);
        // Published here with the previous request as origin; startPlayback is then called with
        // notifyRequest false so no second CLIENT_PLAY command goes out.
        requestSubject.onNext(new PlayerCommand(request, media != null ? media.getCurrentAd() : null, PlayerCommand.PlayerAction.CLIENT_PLAY));
        // setPlaybackDisposable cancels any load in progress before tracking this one; errors go
        // only to the SDK error handler.
        setPlaybackDisposable(startPlayback(request, false).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoOpAction(), it.mediaset.lab.sdk.internal.RxErrorHandler.INSTANCE));
    }
    /**
     * Null unless the constructor found standard mode, cast enabled, Play Services available and a
     * non-empty cast app id; getPlaybackLocation returns 0 while it is null.
     */
    public app.cast.CastPlayerController castSession;
    public CastListener castListener;
    public androidx.mediarouter.media.MediaRouter mediaRouter;
    /**
     * Follows the activity's lifecycle up to and including DESTROY; destroy disposes it.
     */
    public Disposable activityLifecycleDisposable;
    /**
     * Kept outside the composites so destroy can dispose it on its own, before the composites.
     */
    public Disposable userStateDisposable;

    /**
     * Every subject is created before the streams that read it, JsonCache must already be
     * initialized and the kit singleton must exist for its analytics bridge. The ad and cast parts
     * are built only in the modes checked below, and the constructor ends by posting status 1 and
     * recording a play intent.
     */
    public PlayerView(Activity activity, okhttp3.OkHttpClient dataHelper, ContentManager concurrencyManager, Long controlsTimeout,
            FreeWheelConfig mediaConfig, ContinueWatchManager userCallback, it.mediaset.lab.sdk.NowNextProvider partnerConfiguration,
            it.mediaset.lab.sdk.LanguagePreferences preferencesHandler, it.mediaset.lab.sdk.WatchlistRepository userListProvider,
            it.mediaset.lab.sdk.FeedRepository feedHandler, Long requestTimeoutSeconds, boolean liveAllowed, boolean vodAllowed,
            boolean restartAllowed, String pauseText, Long hideControlsDelay, Long showNextSource, boolean castEnabled,
            String castConfig, String userAgent, String dispatcherUrl, int resumePosition, boolean offline,
            String playerMode, MediaType playbackType, boolean disableTrackSelection, AdTargetingParser playerConfig,
            YospaceActivationPolicy analyticsConfig, String mode, boolean isLive, boolean showInfoOnPause, long maxBufferMs,
            String contentId, String brandId, Map<String, Map<String, Boolean>> disabledButtons,
            Integer controlsLayout, Integer bitrateLimit, androidx.media3.datasource.DataSource.Factory trackSelectionParameters,
            Integer desiredHeight, Integer minRebufferMs, Integer minBufferMs, boolean bannerEnabled, String cta,
            String ctaLink, Boolean ctaActive, Integer pauseDebounceMs) {
        super(activity);
        // Location 0 marks playback on this device until a cast event says otherwise.
        Integer initialLocation = 0;
        this.castStateSubject = BehaviorSubject.createDefault(
                new it.mediaset.lab.player.kit.internal.CastStateEventImpl(initialLocation, null));
        speedSubject = BehaviorSubject.createDefault(1);
        playbackStateSubject = BehaviorSubject.createDefault(new it.mediaset.lab.player.kit.internal.AssetStateImpl(null, 0));
        this.refreshSubject = io.reactivex.subjects.PublishSubject.create();
        this.playWhenReadySubject = BehaviorSubject.create();
        windowFocusSubject = BehaviorSubject.create();
        this.mediaInfoSubject = BehaviorSubject.create();
        responseSubject = io.reactivex.subjects.PublishSubject.create();
        requestSubject = BehaviorSubject.create();
        eventSubject = BehaviorSubject.create();
        this.preferredAudioSubject = BehaviorSubject.create();
        // The text language starts as EMPTY so readers get a value at once; the audio language has
        // none until buildMediaInfo publishes one.
        this.preferredTextSubject = BehaviorSubject.createDefault(AuthResponse.EMPTY);
        this.viewModeSubject = BehaviorSubject.createDefault(11);
        adManager = null;
        Boolean notMuted = Boolean.FALSE;
        // The ready flag starts false; the same FALSE value later becomes the default "mute" flag
        // of the ad controls.
        readySubject = BehaviorSubject.createDefault(notMuted);
        readyState = readySubject;
        lastPositionUpdate = -1L;
        isResetting = false;
        completionSubject = io.reactivex.subjects.CompletableSubject.create();
        signalSubject = completionSubject;
        liveOffsetSubject = BehaviorSubject.createDefault(0L);
        this.castRequestSubject = io.reactivex.subjects.PublishSubject.create();
        bannerSubject = BehaviorSubject.create();
        Looper mainLooper = Looper.getMainLooper();
        mainHandler = new Handler(mainLooper);
        this.activity = activity;
        // il default è 30 secondi
        timeoutMillis = (requestTimeoutSeconds != null && requestTimeoutSeconds >= 30L ? requestTimeoutSeconds : 30L)
                * 1000L;
        long timeout = timeoutMillis;
        Observable<PlayerStatus> playerStates = observePlayerState();
        Observable readyChanges = readySubject;
        BehaviorSubject<AuthResponse<String>> textLanguage = this.preferredTextSubject;
        Observable viewModes = this.viewModeSubject;
        BehaviorSubject<AuthResponse<String>> audioLanguage = this.preferredAudioSubject;
        // The live channel tracker gets the timeout, the player's states and the media info; its
        // live feed info and channel lists are subscribed near the end of the constructor.
        this.progressTracker = new ChannelFeedController(partnerConfiguration, timeout, playerStates, this.mediaInfoSubject);
        hostActivity = activity;
        this.liveAllowed = liveAllowed;
        this.restartAllowed = restartAllowed;
        // Several fields take the same argument so other classes can read it under their own
        // names: adTargeting and validationContext are playerMode, restartEnabled is
        // bannerEnabled, autoPlay is disableTrackSelection, and the three allow flags are
        // mirrored.
        this.adTargeting = playerMode;
        this.restartEnabled = bannerEnabled;
        this.vodAllowed = vodAllowed;
        this.allowVodRestart = vodAllowed;
        this.allowRestartOnDemand = restartAllowed;
        this.allowLiveRestart = liveAllowed;
        this.autoPlay = disableTrackSelection;
        this.mediaConfig = mediaConfig;
        this.playerMode = playerMode;
        this.validationContext = playerMode;
        this.disableTrackSelection = disableTrackSelection;
        this.playbackType = playbackType;
        this.analyticsConfig = analyticsConfig;
        this.yospacePolicy = analyticsConfig;
        this.preferencesHandler = preferencesHandler;
        this.userListProvider = userListProvider;
        this.feedHandler = feedHandler;
        this.contentId = contentId;
        this.brandId = brandId;
        this.bitrateLimit = bitrateLimit;
        // RTILabPlayerKit.getInstance() has to return the kit already, since its analytics bridge
        // is read here.
        it.mediaset.lab.sdk.AnalyticsTracker analyticsBridge = RTILabPlayerKit.getInstance().getAnalyticsBridge();
        String session = sessionId;
        analyticsTracker = new app.playback.AnalyticsTracker(activity, analyticsBridge, session);
        playbackDisposables = new CompositeDisposable();
        disposables = new CompositeDisposable();
        // The same object as disposables, so destroy's disposal also ends the lifecycle
        // subscriptions.
        lifecycleDisposables = disposables;
        seekDisposables = new CompositeDisposable();
        Observable viewModeChanges = viewModes.map(new it.mediaset.lab.analytics.kit.ResultMapper2(4));
        BehaviorSubject<PlayerCommand> requests = requestSubject;
        CompositeDisposable subscriptions = disposables;
        // The player holder gets the HTTP client, pause text, data source factory, both language
        // subjects, the mapped view modes and the buffer sizes; its surface becomes the first
        // child right after.
        this.playerHolder = new PlayerHolder(activity, dataHelper, pauseText, trackSelectionParameters, audioLanguage,
                textLanguage, viewModeChanges, desiredHeight, minRebufferMs, minBufferMs);
        addView(this.playerHolder.controller.playerView);
        this.concurrencyManager = concurrencyManager;
        // Only changes of the ready flag reach the request stream, not repeats of the same value.
        Observable readyDistinct = readyChanges.distinctUntilChanged();
        io.reactivex.subjects.PublishSubject refresh = this.refreshSubject;
        // Building a view fails with IllegalStateException until JsonCache.instance has been set.
        JsonCache smilManager = JsonCache.instance;
        if (smilManager == null) {
            throw new IllegalStateException("Must initialize SmilConcurrencyManager by calling init(...)");
        }
        d3.i0_2 smilFilter = new d3.i0_2(6);
        Observable<SmilEventData> smilEvents = smilManager.events.filter(smilFilter);
        // Concurrency errors: the manager's state merged with the filtered cache events,
        // flat-mapped through the manager, moved to the main thread and mapped with this view
        // before they join the request stream.
        Observable concurrencyErrors = concurrencyManager.stateSubject.mergeWith(smilEvents)
                .flatMap((io.reactivex.functions.Function) new app.rx.MultiAction(2, concurrencyManager))
                .observeOn(AndroidSchedulers.mainThread()).map(new TrackStreamMapper(this, 0));
        requestController = new PlayerStateStream(requests, readyDistinct, refresh, concurrencyErrors);
        // Both camera UIs get the user agent and dispatcher address; a pick in the change-cam
        // sheet calls onCamSelected.
        app.media.bridge.TargetDispatcher pauseCallback = new app.media.bridge.TargetDispatcher(9, this);
        pauseOverlay = new CamSelectorView(activity, userAgent, dispatcherUrl, pauseCallback);
        changeCamDialog = new ChangeCamDialog(activity, userAgent, dispatcherUrl, this::onCamSelected);
        this.userAgent = userAgent;
        playerAdapter = new MediaControllerAdapter(this);
        Context context = getContext();
        overlayContainer = new FrameLayout(context);
        overlayContainer.setBackgroundColor(Color.TRANSPARENT);
        overlayContainer.setBackgroundColor(Color.TRANSPARENT);
        // The overlay fills the view, centered, and is added right above the player surface.
        FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        overlayParams.gravity = Gravity.CENTER;
        overlayContainer.setLayoutParams(overlayParams);
        addView(overlayContainer);
        // The spinner is created before the placeholder but added after it, so the spinner draws
        // on top of everything.
        spinner = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
        placeholderContainer = new FrameLayout(activity);
        placeholderContainer.setBackgroundColor(Color.TRANSPARENT);
        placeholderContainer.setVisibility(INVISIBLE);
        addView(placeholderContainer);
        spinner.setIndeterminate(true);
        spinner.setBackgroundColor(Color.TRANSPARENT);
        // Tints the indeterminate drawable white with MULTIPLY; the spinner stays GONE until
        // startPlayback shows it.
        spinner.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        spinner.setVisibility(GONE);
        FrameLayout.LayoutParams spinnerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        spinnerParams.gravity = Gravity.CENTER;
        spinner.setLayoutParams(spinnerParams);
        addView(spinner);
        mediaResolver = new PlaybackSourceFactory();
        PlayerHolder targetPlayerHolder;
        // Ads are created only in standard mode or the modes PlayerUtils.isHeroType accepts; in other modes
        // adManager stays null and every ad check below is skipped.
        if (!"standard".equalsIgnoreCase(playerMode) && !PlayerUtils.isHeroType(playerMode)) {
            targetPlayerHolder = this.playerHolder;
        } else {
            // gli annunci sono gestiti solo nelle modalità che li supportano
            int realPauseDebounceMs = pauseDebounceMs != null ? pauseDebounceMs.intValue() : 300;
            BehaviorSubject<it.mediaset.lab.player.kit.internal.CastStateEvent> castState = this.castStateSubject;
            Observable positions = this.playerHolder.controller.positionSubject.map(new app.media.MultiFunction(3));
            targetPlayerHolder = this.playerHolder;
            // The only place adManager is assigned; outside these modes it stays null and every ad
            // step in the view is skipped.
            FreeWheelAdManager ads = adManager = new FreeWheelAdManager(activity, overlayContainer, this, mediaConfig, playerConfig, castState,
                    positions, maxBufferMs, resumePosition, realPauseDebounceMs, offline);
            // Every ad info reaches the ad-playing handler before the filter; combineLatest joins
            // the passing ones with view mode, playback state, cast state and distinct speed,
            // which all hold start values, so each passing ad info yields a visibility result on
            // the main thread.
            app.session.PlayerEventHandler adPlayingHandler = new app.session.PlayerEventHandler(5, this);
            subscriptions.add(Observable.combineLatest(ads.infoSubject.doOnNext(adPlayingHandler).filter(new app.media.MultiFunction(2))
                    .map(new it.mediaset.lab.login.kit.ConverterFunction(4)), this.viewModeSubject, playbackStateSubject,
                    this.castStateSubject, speedSubject.distinctUntilChanged(),
                    new ControlVisibilityFunction(this)).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PlayerEventConsumer4(this, 0), new ErrorHandler(1)));
        }
        // The playback controller wraps the player holder and is built with mode, isLive and
        // showInfoOnPause; its events reach AdEventHandler kind 0 on the main thread.
        SessionState holderWrapper = new SessionState(targetPlayerHolder);
        ProxyConfig controller = playbackController = new ProxyConfig(holderWrapper, mode, isLive, showInfoOnPause);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        subscriptions.add(controller.events.observeOn(mainThread).subscribe(new AdEventHandler(this, 0)));
        mediaScheduler = new PlaybackSessionState(concurrencyManager);
        // reloadParams is the same session object, so a reload reuses this media selector.
        reloadParams = mediaScheduler;
        Activity debugActivity = hostActivity;
        // Only the first request ever issued reaches the debug overlay.
        Observable<PlayerCommand> firstRequest = requestSubject.firstElement().toObservable();
        BehaviorSubject<LoadResult> controllerEvents = playbackController.events;
        debugOverlay = new PlayerViewBinder(debugActivity, playbackStateSubject, firstRequest, controllerEvents);
        NestedScrollView debugView = new NestedScrollView(debugActivity, null);
        debugOverlay.scrollView = debugView;
        // The color string is normalized before Color.parseColor reads it.
        debugView.setBackgroundColor(Color.parseColor(it.mediaset.lab.sdk.SdkConstants.normalizeColor("#00000077")));
        ViewGroup.LayoutParams debugParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        debugOverlay.scrollView.setLayoutParams(debugParams);
        debugOverlay.scrollView.setTag("DEBUG_VIEW");
        debugOverlay.scrollView.setNestedScrollingEnabled(true);
        TextView debugText = new TextView(debugActivity);
        debugOverlay.textView = debugText;
        debugText.setTag("DEBUG_TEXT_VIEW");
        debugOverlay.textView.setTextColor(Color.RED);
        debugOverlay.textView.setPadding(10, 10, 10, 10);
        debugOverlay.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
        debugOverlay.textView.setLayoutParams(debugParams);
        debugOverlay.textView.setTextIsSelectable(true);
        debugOverlay.scrollView.addView(debugOverlay.textView);
        debugScrollView = debugOverlay.scrollView;
        // Called after each layout pass of the view tree, with this view.
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutWidthListener(this));
        // With the banner enabled, one CTA info is published at once: not shown yet, text and link
        // as given, enabled unless ctaActive says otherwise; e.g. ctaActive FALSE gives a disabled
        // CTA and null keeps it enabled.
        if (bannerEnabled) {
            it.mediaset.lab.player.kit.internal.CtaInfoImpl.Builder bannerBuilder =
                    new it.mediaset.lab.player.kit.internal.CtaInfoImpl.Builder();
            bannerBuilder.needShow = false;
            Boolean ctaDefault = Boolean.TRUE;
            if (ctaDefault == null) {
                throw new NullPointerException("Null ctaEnabled");
            }
            bannerBuilder.ctaEnabled = ctaDefault;
            bannerBuilder.ctaText = cta;
            bannerBuilder.ctaLink = ctaLink;
            if (ctaActive != null) {
                bannerBuilder.ctaEnabled = ctaActive;
            }
            bannerSubject.onNext(bannerBuilder.build());
        }
        // The controls' playing flag: the player's playing flag merged with the ads' distinct
        // playing flag, with repeats removed.
        BehaviorSubject<MediaItem2> mediaInfo = this.mediaInfoSubject;
        Observable isPlaying = targetPlayerHolder.controller.playingSubject;
        FreeWheelAdManager ads = adManager;
        if (ads != null) {
            isPlaying = isPlaying.mergeWith(ads.playingSubject.distinctUntilChanged()).distinctUntilChanged();
        }
        app.cast.CastPlayerController cast = castSession;
        if (cast != null) {
            isPlaying = isPlaying.mergeWith(cast.activeTrackSubject.distinctUntilChanged());
        }
        // Without ads the controls get a single fixed StateUpdate, so their center state never
        // changes.
        FreeWheelAdManager centerAds = adManager;
        Observable centerSource;
        if (centerAds != null) {
            centerSource = centerAds.stateSubject.distinctUntilChanged();
        } else {
            centerSource = Observable.just(new it.mediaset.lab.player.kit.internal.StateUpdate(0, null, null));
        }
        Observable<Pair<Long, Long>> playbackPosition = observePlaybackPosition();
        // Default button flags: an "ad" section with "mute" set to false, so mute is disabled
        // unless the caller's config sets it true.
        HashMap additionalButtons = new HashMap<>();
        HashMap pauseConfig = new HashMap<>();
        pauseConfig.put("mute", notMuted);
        additionalButtons.put("ad", pauseConfig);
        HashMap disabledButtonsConfig = new HashMap<>();
        Map configuredButtons;
        // A null config is treated as empty, leaving only the defaults.
        if (disabledButtons == null) {
            configuredButtons = new HashMap<>();
        } else {
            configuredButtons = disabledButtons;
        }
        // unisce la configurazione ricevuta con i valori predefiniti
        HashMap controlButtonsConfig = new HashMap<>(configuredButtons);
        // Default button flags are merged into the received configuration; on a key in both, the
        // received value is kept.
        for (String key : (Set<String>) additionalButtons.keySet()) {
            // Only the sections of the default map are merged; other sections of the caller's
            // config pass through as they are.
            Map additionalConfig = (Map) additionalButtons.get(key);
            if (additionalConfig != null) {
                Map existingConfig = (Map) configuredButtons.get(key);
                if (existingConfig != null) {
                    // Caller entries come first in the stream and the merge keeps the first value,
                    // so e.g. caller {mute: true} with default {mute: false} gives {mute: true}.
                    additionalConfig = (Map) Stream.of(new Map[]{existingConfig, additionalConfig})
                            .flatMap(map -> ((Map<?, ?>) map).entrySet().stream())
                            .collect(Collectors.toMap(entry -> ((Map.Entry) entry).getKey(),
                            entry -> ((Map.Entry) entry).getValue(), (received, fallback) -> received));
                }
                controlButtonsConfig.put(key, additionalConfig);
            }
        }
        // restano solo i pulsanti disabilitati
        for (String key : (Set<String>) controlButtonsConfig.keySet()) {
            Map configSection = (Map) controlButtonsConfig.get(key);
            if (configSection != null) {
                // TRUE entries are removed and the remaining keys become the section's disabled
                // list, e.g. {cast: true, subtitles: false} becomes [subtitles]. The outer copy is
                // shallow, so sections not replaced by the merge are the caller's own maps and
                // lose their TRUE entries here too.
                configSection.values().removeAll(Collections.singleton(Boolean.TRUE));
                Set buttonKeys = configSection.keySet();
                disabledButtonsConfig.put(key, new ArrayList<>(buttonKeys));
            }
        }
        int controlsStyle = ConsentUtils.toInt(controlsLayout);
        // The controls read the shared subjects directly, so state changes made by this view reach
        // them without further calls.
        controlsBundle = new PlayerController(activity, mediaInfo, isPlaying, this.viewModeSubject, this.castStateSubject,
                speedSubject, playbackStateSubject, this.playWhenReadySubject, centerSource, playbackPosition,
                playerMode, hideControlsDelay, showNextSource, controlsTimeout, disabledButtonsConfig, controlsStyle,
                this.castRequestSubject, feedHandler, bannerSubject);
        // Play clicks from five control sets go to one consumer; the VOD control's clicks first
        // run a step with the controls. Each control stream below has the same error handler and
        // lives in disposables until destroy.
        Disposable clicks = controlsBundle.vodControl.playRequests.doOnNext(new ek.g_2(4, controlsBundle))
                .mergeWith(controlsBundle.mSkinView.playRequests).mergeWith(controlsBundle.mRestartControl.playRequests)
                .mergeWith(controlsBundle.downloadControl.playRequests).mergeWith(controlsBundle.mSurfacePreviewControl.playRequests)
                .subscribe(new PlayerEventConsumer3(this, 1), new ErrorHandler(1));
        disposables.add(clicks);
        // Pause clicks from the same five control sets.
        disposables.add(controlsBundle.vodControl.pauseRequests.mergeWith(controlsBundle.mSkinView.pauseRequests).mergeWith(controlsBundle.mRestartControl.pauseRequests)
                .mergeWith(controlsBundle.downloadControl.pauseRequests).mergeWith(controlsBundle.mSurfacePreviewControl.pauseRequests)
                .subscribe(new StopOrErrorConsumer(this, 0), new ErrorHandler(1)));
        // Seek commands come from the VOD, restart and download controls only.
        disposables.add(controlsBundle.vodControl.seekCommands.mergeWith(controlsBundle.mRestartControl.seekCommands).mergeWith(controlsBundle.downloadControl.seekCommands)
                .subscribe(new PlaybackEventConsumer(this, 0), new ErrorHandler(1)));
        // Watchlist add and remove requests come from the VOD and restart controls only.
        disposables.add(controlsBundle.vodControl.watchLaterAddRequests.mergeWith(controlsBundle.mRestartControl.watchLaterAddRequests)
                .subscribe(new ActionConsumer(1, this), new ErrorHandler(1)));
        disposables.add(controlsBundle.vodControl.watchLaterRemoveRequests.mergeWith(controlsBundle.mRestartControl.watchLaterRemoveRequests)
                .subscribe(new app.ui.ActionConsumer(2, this), new ErrorHandler(1)));
        // Previous and next requests from the VOD and restart controls.
        disposables.add(controlsBundle.vodControl.previousRequests.mergeWith(controlsBundle.mRestartControl.previousRequests)
                .subscribe(new PlaybackCompletionConsumer(this, 1), new ErrorHandler(1)));
        disposables.add(controlsBundle.vodControl.nextRequests.mergeWith(controlsBundle.mRestartControl.nextRequests)
                .subscribe(new PlaybackEventHandler(this, 1), new ErrorHandler(1)));
        // A call sign picked in the skin, and back-to-live from the restart control.
        disposables.add(controlsBundle.mSkinView.callSignSubject.subscribe(new BranchConsumer(this, 1), new ErrorHandler(1)));
        disposables.add(controlsBundle.mRestartControl.backToLiveSubject.subscribe(new PlaybackEventConsumer2(this, 2), new ErrorHandler(1)));
        // Binge panel close and play; a binge play also runs a step with the controls before its
        // consumer.
        disposables.add(controlsBundle.vodControl.bingeController.bingeCloseSubject.subscribe(new PlayerEventConsumer2(this, 0), new ErrorHandler(1)));
        disposables.add(controlsBundle.vodControl.bingeController.bingePlaySubject.doOnNext(new app.reactive.MultiCallback(3, controlsBundle))
                .subscribe(new app.session.events.ActionConsumer(4, this), new ErrorHandler(1)));
        // Mute toggles from all seven control sets, including both ad controls.
        disposables.add(controlsBundle.mRestartControl.muteRequests.mergeWith(controlsBundle.vodControl.muteRequests).mergeWith(controlsBundle.mSkinView.muteRequests)
                .mergeWith(controlsBundle.mSurfacePreviewControl.muteRequests).mergeWith(controlsBundle.adControl.muteRequests).mergeWith(controlsBundle.preAdControl.muteRequests)
                .mergeWith(controlsBundle.downloadControl.muteRequests)
                .subscribe(new PlayerControlConsumer(this, 1), new ErrorHandler(1)));
        // The binge action stream is split by two filters into two mapped streams, each with its
        // own step on the controls and its own consumer.
        disposables.add(controlsBundle.vodControl.bingeController.actionSubject.filter(new d3.q_2()).map(new it.mediaset.lab.ovp.kit.ReadyStateFunction(1))
                .doOnNext(new app.reactive.ActionConsumer(4, controlsBundle))
                .subscribe(new ej.c_2(6, this), new ErrorHandler(1)));
        disposables.add(controlsBundle.vodControl.bingeController.actionSubject.filter(new app.media.DispatchAdapter3(9)).map(new player2.ValueExtractor(4))
                .doOnNext(new ResetConsumer(controlsBundle, 1))
                .subscribe(new ek.w_2(6, this), new ErrorHandler(1)));
        // Restart from the skin, ad clicks and the controls' own state stream.
        disposables.add(controlsBundle.mSkinView.restartSubject.subscribe(new PlayerActionConsumer(this, 1), new ErrorHandler(1)));
        disposables.add(controlsBundle.adControl.adClickSubject.subscribe(new d4_2(this, 0), new ErrorHandler(1)));
        disposables.add(controlsBundle.mStateObservable.subscribe(new PlayerEventConsumer(this, 1), new ErrorHandler(1)));
        boolean standardMode = "standard".equalsIgnoreCase(playerMode);
        it.mediaset.lab.sdk.internal.RxErrorHandler.Handler errorLogger = it.mediaset.lab.sdk.internal.RxErrorHandler.INSTANCE;
        // Chromecast solo in modalità standard e con i Play Services disponibili
        if (standardMode && castEnabled) {
            // The timeout and resume position are captured now for the cast session.
            long castTimeout = timeoutMillis;
            long castResumePosition = resumePosition;
            // A result of 0 (ConnectionResult.SUCCESS) means Play Services are usable; otherwise
            // no cast session is created and the cast buttons stay as the controls set them.
            if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.activity,
                    com.google.android.gms.common.GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
                Context appContext = getContext();
                // The cast app id comes from a string resource named chromeCastAppId;
                // getIdentifier returns 0 when no such resource exists, which gives an empty id.
                int identifier = appContext.getResources()
                        .getIdentifier("chromeCastAppId", "string", appContext.getPackageName());
                String castAppId;
                if (identifier != 0) {
                    castAppId = appContext.getString(identifier);
                } else {
                    castAppId = "";
                }
                boolean empty = TextUtils.isEmpty(castAppId);
                PlayerController bundle = controlsBundle;
                // An empty id hides the cast buttons and creates no session.
                if (empty) {
                    if (bundle != null) {
                        bundle.vodControl.setCastElementVisible(false);
                        bundle.mSkinView.setCastElementVisible(false);
                    }
                } else {
                    // The cast session gets the config, both language subjects, the timeout and
                    // the resume position; all its subscriptions go into seekDisposables.
                    app.cast.CastPlayerController newCast = castSession = new app.cast.CastPlayerController(this.activity, castConfig, this.preferredAudioSubject,
                            this.preferredTextSubject, castTimeout, castResumePosition);
                    // Cast location events are copied into castStateSubject on the main thread,
                    // which moves the position and state streams and the analytics location to the
                    // new place.
                    Observable locationChanges = newCast.eventSubject.observeOn(AndroidSchedulers.mainThread());
                    BehaviorSubject<it.mediaset.lab.player.kit.internal.CastStateEvent> castState = this.castStateSubject;
                    Disposable locationSubscription = locationChanges.subscribe(
                            event -> castState.onNext((it.mediaset.lab.player.kit.internal.CastStateEvent) event));
                    CompositeDisposable castSubscriptions = seekDisposables;
                    castSubscriptions.add(locationSubscription);
                    // The cast button state combines the distinct connecting flag with a distinct
                    // value mapped from the media info.
                    Observable castButtonState = Observable.combineLatest(castSession.connectingSubject.distinctUntilChanged(),
                            this.mediaInfoSubject.map(new ek.i_2(4)).distinctUntilChanged(), new y0_2(1))
                            .observeOn(AndroidSchedulers.mainThread());
                    castSubscriptions.add(castButtonState.subscribe(new CastStateHandler(bundle, 1)));
                    castSubscriptions.add(castSession.connectedSubject.observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new PlayerErrorConsumer(this, 1)));
                    castSubscriptions.add(castSession.tracksSubject.distinctUntilChanged()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BranchConsumer(this, 0), new ErrorHandler(1)));
                    castSubscriptions.add(castSession.playbackStateSubject.distinctUntilChanged()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new PlaybackEventConsumer2(this, 1)));
                    // Filtered cast states are paired with the latest remote status and the
                    // combiner keeps only the status for the switching handler; states arriving
                    // before any status are dropped by withLatestFrom.
                    castSubscriptions.add(castSession.playbackStateSubject.distinctUntilChanged().filter(new app.media.bridge.DispatchAdapter(7, this))
                            .withLatestFrom(castSession.remoteListener.statusSubject, (state, error) -> error)
                            .subscribe(new app.session.SwitchingHandler(8, this), new ErrorHandler(1)));
                    // Any exception while setting up the media router is dropped; the cast
                    // subscriptions made above stay active.
                    try {
                        androidx.mediarouter.media.MediaRouteSelector.Builder selectorBuilder =
                                new androidx.mediarouter.media.MediaRouteSelector.Builder();
                        selectorBuilder.addControlCategory(
                                com.google.android.gms.cast.CastMediaControlIntent.categoryForCast(castAppId));
                        androidx.mediarouter.media.MediaRouteSelector selector = selectorBuilder.build();
                        castListener = new CastListener(0);
                        mediaRouter = androidx.mediarouter.media.MediaRouter.getInstance(hostActivity);
                        // Flag 4 is MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY, so route
                        // discovery runs while the callback is registered; hideControl and destroy
                        // remove it.
                        mediaRouter.addCallback(selector, castListener, 4);
                        // Only the routes known right now are checked, and any match shows the
                        // cast buttons; CastListener's callbacks take no action on later route
                        // changes.
                        for (androidx.mediarouter.media.MediaRouter.RouteInfo route : mediaRouter.getRoutes()) {
                            if (route.matchesSelector(selector)) {
                                bundle.vodControl.setCastElementVisible(true);
                                bundle.mSkinView.setCastElementVisible(true);
                            }
                        }
                        app.cast.CastPlayerController currentCast = castSession;
                        // The session listener is added only after the cast queue completes.
                        Completable connectCompletable = Completable.fromAction(() -> currentCast.sharedSessionManager
                                .getSessionManager().addSessionManagerListener(currentCast.sessionListener));
                        castSubscriptions.add(currentCast.queue.andThen(connectCompletable).subscribe(new NoOpAction(), errorLogger));
                    } catch (Exception e) {}
                }
            }
        }
        // In standard mode with a callback, each user state is reduced to logged-in or not and
        // handed, with the callback, to PlaybackToggleConsumer; nothing is emitted further.
        if ("standard".equalsIgnoreCase(this.playerMode) && userCallback != null) {
            Observable userStates = it.mediaset.lab.sdk.SdkStateHolder.observeUserEvents()
                    .map(result -> ((it.mediaset.lab.sdk.model.SdkResult) result).status());
            it.mediaset.lab.sdk.model.SdkResult.AuthStatus loggedIn = it.mediaset.lab.sdk.model.SdkResult.AuthStatus.LOGGED_IN;
            disposables.add(userStates.map(state -> state == loggedIn)
                    .doOnNext(new PlaybackToggleConsumer(this, userCallback)).ignoreElements()
                    .subscribe(new NoOpAction(), errorLogger));
        }
        // Distinct player state events are reduced to their state values for PlayerEventConsumer
        // kind 0.
        addDisposable(this.playerHolder.controller.stateSubject.distinctUntilChanged().map(drm.license.PlayerStateEvent::getState).subscribe(new PlayerEventConsumer(this, 0)));
        // Each position runs DualConsumerFunction, is paired with the latest live offset for
        // PlayerEventConsumer4, is cut back to the first value of the position pair and paired
        // with the latest player status for AdEventHandler; positions before the first player
        // status are dropped by withLatestFrom.
        disposables.add(observePlaybackPosition().doOnNext(new app.reactive.DualConsumerFunction(5, this))
                .withLatestFrom(liveOffsetSubject, (position, offset) -> Pair.create(position, offset)).doOnNext(new PlayerEventConsumer4(this, 1))
                .map(pair -> ((Pair) ((Pair) pair).first).first).withLatestFrom(observePlayerState(), (position, state) -> Pair.create(position, state))
                .doOnNext(new AdEventHandler(this, 1)).ignoreElements().subscribe(new NoOpAction(), errorLogger));
        // Track changes go to PlayerEventHandler; player errors are mapped to PlayerException and
        // then with this view before PlayerEventConsumer3 gets them.
        addDisposable(this.playerHolder.controller.tracksChangedSubject.subscribe(new PlayerEventHandler(this, 0)));
        addDisposable(this.playerHolder.controller.errorSubject.map(new app.media.DispatchAdapter2(3)).map(new it.mediaset.lab.analytics.kit.ResultMapper(4, this))
                .subscribe(new PlayerEventConsumer3(this, 0)));
        // Each playback state also reaches FilmstripConsumer kind 1.
        addDisposable(playbackStateSubject.subscribe(new FilmstripConsumer(this, 1), new ErrorHandler(1)));
        // takeUntil with a predicate passes the DESTROY event itself before completing, so the
        // lifecycle consumer sees it.
        activityLifecycleDisposable = RxAllActivityLifecycle.getInstance().observeActivity(this.activity)
                .takeUntil(state -> state == RxAllActivityLifecycle.LifecycleState.DESTROY)
                .subscribe(new PlayerActionConsumer(this, 0), new ErrorHandler(1));
        // Every request also goes to the tagged analytics consumer, and refreshes are handled on
        // the main thread.
        addDisposable(requestSubject.subscribe(new it.mediaset.lab.analytics.kit.TaggedEventConsumer(1, this), new ErrorHandler(1)));
        addDisposable(this.refreshSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlayerErrorConsumer(this, 0), new ErrorHandler(1)));
        // User session changes on the main thread, kept in their own field for destroy.
        userStateDisposable = it.mediaset.lab.sdk.SdkStateHolder.observeUserEvents().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlayerEventHandler(this, 1), new ErrorHandler(1));
        Maybe userMaybe = currentUserMaybe();
        // ignoreElement completes whether the first user state passed the filter or not, so the
        // OTT info is read in both cases; only a login info with a persona reaches
        // PlaybackEventHandler kind 0.
        Completable userCompletable = userMaybe.ignoreElement();
        Single userSingle =
                userCompletable.andThen(it.mediaset.lab.sdk.SdkStateHolder.observeOttInfo().firstOrError());
        Maybe filteredUser =
                userSingle.filter(info -> ((it.mediaset.lab.sdk.internal.auth.LoginInfo) info).getPersona() != null);
        Maybe userPreferences = filteredUser.map(new player.DispatchFunction(2));
        PlaybackEventHandler onUser = new PlaybackEventHandler(this, 0);
        ErrorHandler onUserError = new ErrorHandler(1);
        Disposable userObserver = userPreferences.subscribe(onUser, onUserError);
        disposables.add(userObserver);
        // Status 1 is posted to the main thread, and setPlayWhenReady(true) records the play
        // intent through updatePlayPause, which can already send play analytics with no media
        // loaded.
        postUpdate(1);
        setPlayWhenReady(true);
        it.mediaset.lab.sdk.WatchlistRepository lists = this.userListProvider;
        // Watchlist changes are followed only when a provider was given.
        if (lists != null) {
            addDisposable(lists.userListChanges().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new hj.n_2(5, this), new ErrorHandler(1)));
        }
        // Content playing changes: mute events merged with filtered playing events, repeats
        // removed, plus the ads' distinct playing flag when ads exist, all delivered to the
        // controller's ActionConsumer.
        VideoPlayer player = this.playerHolder.controller;
        p5.b0_2 playingFilter = new p5.b0_2(7, player);
        Observable<Boolean> filteredPlaying = player.playingSubject.filter(playingFilter);
        Observable<Boolean> playingChanges = player.muteSubject.mergeWith(filteredPlaying).distinctUntilChanged();
        FreeWheelAdManager playingAds = adManager;
        Observable allPlaying = playingAds != null
                ? playingChanges.mergeWith(playingAds.playingSubject.distinctUntilChanged()).distinctUntilChanged()
                : playingChanges;
        ProxyConfig currentController = playbackController;
        addDisposable(allPlaying.subscribe(new ActionConsumer(0, currentController)));
        // The mapped view mode reaches PlayerControlConsumer kind 0.
        addDisposable(this.viewModeSubject.map(new bm.f_2(2)).subscribe(new PlayerControlConsumer(this, 0)));
        Observable mediaRequests = this.mediaInfoSubject.filter(new bm.b_2(8))
                .map(new it.mediaset.lab.ovp.kit.l0_2(1));
        // Filmstrip: on playback states that pass the filter, the latest media request, when it
        // changes, is fetched with the HTTP client; combined with the cast location it passes only
        // at location 0, so while casting the consumer gets EMPTY.
        disposables.add(Observable.combineLatest(playbackStateSubject.filter(new d3.h1_2(5))
                .withLatestFrom(mediaRequests, (state, media) -> media)
                .distinctUntilChanged().flatMapSingle(new it.mediaset.lab.analytics.kit.ConfigSwitchFunction(5, this, dataHelper)),
                this.castStateSubject.map(it.mediaset.lab.player.kit.internal.CastStateEvent::castLocation).distinctUntilChanged(),
                (filmstrip, location) -> ((Integer) location).intValue() == 0 ? filmstrip : AuthResponse.EMPTY)
                .subscribe(new FilmstripConsumer(this, 0), new ErrorHandler(1)));
        // Live feed info on the main thread; errors go to PlaybackEventConsumer2 kind 0.
        addDisposable(this.progressTracker.liveFeedInfoSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new it.mediaset.lab.ovp.kit.OvpActionHandler(6, this), new PlaybackEventConsumer2(this, 0)));
        Observable progressUpdates = this.progressTracker.channelsSubject.observeOn(AndroidSchedulers.mainThread());
        // Channel list updates go into the controls; the elements themselves are ignored.
        progressUpdates.doOnNext(new PlayerUpdateConsumer(controlsBundle, 1)).ignoreElements().subscribe(new NoOpAction(), errorLogger);
    }

    /**
     * The first user state of the SDK, kept only if it passes the filter; empty when it does not,
     * and an error if the stream ends with no state.
     */
    public static Maybe currentUserMaybe() {
        Single firstUserState = it.mediaset.lab.sdk.SdkStateHolder.observeUserEvents().firstOrError();
        app.media.bridge.EventAdapter userFilter = new app.media.bridge.EventAdapter(10);
        return firstUserState.filter(userFilter);
    }

    /**
     * Runs for each asset state. Each branch compares the new state with lastPlaybackState, which
     * is overwritten only at the end, so e.g. a 4 following a 1 ends ad mode while a 4 following a
     * 6 does not.
     */
    public static void onPlayerStateChanged(PlayerView view, it.mediaset.lab.player.kit.internal.AssetState state) {
        int newState = state.state();
        PlayerController controls = view.controlsBundle;
        if (newState == 1) {
            view.readySubject.onNext(Boolean.FALSE);
            // Leaving state 4 for 1 shows the controls and ends ad mode.
            if (view.lastPlaybackState == 4) {
                controls.setControlsVisible(true);
                view.setAdPlaying(false);
            }
        } else if (newState == 2) {
            // The stop event goes out only on entering state 2, not on a repeat of it, and carries
            // the state's error.
            if (view.lastPlaybackState != 2) {
                view.sendAnalyticsEvent(view.buildAnalyticsEvent("stop", null, null, null, state.error()), view.currentPositionSeconds());
            }
        } else if (newState == 4) {
            if (view.lastPlaybackState == 1) {
                view.setAdPlaying(false);
            }
        } else if (newState == 6) {
            controls.setControlsVisible(true);
        } else if (newState == 8) {
            // State 8 sends a stop event every time, repeated or not.
            view.sendAnalyticsEvent(view.createEvent("stop"), view.currentPositionSeconds());
        } else if (newState == 10) {
            // State 10 starts the load of currentMedia; the subscription is added to
            // playbackDisposables so stopPlayback cancels it.
            PlayerState media = view.currentMedia;
            PlayerHolder holder = view.playerHolder;
            Completable start;
            if (media == null) {
                // No media gives error 5 carrying the current position.
                start = Completable.error(new PlayerException(5, new Exception("media not present"), true,
                        Long.valueOf(holder.getCurrentPosition())));
            } else if (media.getCurrentAd() instanceof LocalPlayRequest) {
                // A local request prepares the source and waits until the player's state stream
                // meets the predicate; mergeArray completes when both have, and PlayerActionRunner
                // runs on success or failure.
                Completable firstFrame = holder.controller.stateSubject.takeUntil(new d3.r0_2(9)).ignoreElements();
                Completable prepare = view.prepareSource(view.currentMedia);
                if (firstFrame == null) {
                    throw new NullPointerException("other is null");
                }
                start = Completable.mergeArray(prepare, firstFrame).doOnTerminate(new it.mediaset.lab.login.kit.PlayerActionRunner(1, view));
            } else {
                Completable playback;
                // While casting, the load is deferred to PlaybackSetupCallable, so nothing runs
                // until subscription.
                if (view.getPlaybackLocation() == 1) {
                    PlaybackSetupCallable remoteLoad = new PlaybackSetupCallable(view, media);
                    playback = Completable.defer(remoteLoad);
                } else {
                    view.pendingSource = null;
                    PlayerState current = view.currentMedia;
                    Completable gate;
                    if (current == null) {
                        gate = Completable.complete();
                    } else {
                        PlaybackRequest request = current.getCurrentAd();
                        // Outside standard mode, or when the allow flag for the request's kind is
                        // set, the gate completes at once.
                        if ("standard".equalsIgnoreCase(view.playerMode)) {
                            boolean isVod = request instanceof ProgramPlayRequest;
                            if (isVod && !view.vodAllowed || request instanceof ChannelConfig && !view.restartAllowed
                                    || request instanceof PlayRequestWithFlags && !((PlayRequestWithFlags) request).startMuted && !view.liveAllowed) {
                                // The kind for the preplay: VOD for ProgramPlayRequest, LIVE for
                                // PlayRequestWithFlags, RESTART for a ChannelConfig.
                                MediaType mediaType = isVod ? MediaType.VOD
                                        : request instanceof PlayRequestWithFlags ? MediaType.LIVE : MediaType.RESTART;
                                d3.k1_2 viewModeFilter = new d3.k1_2();
                                Observable viewModes = view.viewModeSubject.filter(viewModeFilter)
                                        .zipWith(controls.mStateObservable.filter(new d3.b_2(10)).map(new app.reactive.SwitchedCallback(5)),
                                        new d3.r0_2(1)).distinctUntilChanged();
                                String configValue = view.mediaConfig.region;
                                String mediaId = view.currentMedia.getMediaGuid();
                                PlaybackSourceFactory resolver = view.mediaResolver;
                                BehaviorSubject<MediaItem2> mediaInfo = view.mediaInfoSubject;
                                // The preplay source is resolved with the config region and the
                                // media guid; PlaybackStartFunction turns it into the gate's
                                // result with the view modes.
                                Maybe resolved = resolver.createSourceMaybe(view.hostActivity,
                                        configValue, mediaId, mediaInfo);
                                PlaybackStartFunction gateHandler = new PlaybackStartFunction(view, viewModes, request, mediaType);
                                // onErrorComplete lets the load go ahead even when the preplay
                                // fails, while ActionRunner runs only after a gate that succeeded.
                                gate = view.awaitPreplay(
                                        resolved.flatMapSingle(gateHandler))
                                        .doOnComplete(new app.config.ActionRunner(1, view)).onErrorComplete();
                            } else {
                                gate = Completable.complete();
                            }
                        } else {
                            gate = Completable.complete();
                        }
                    }
                    LiveSessionStarter localLoad = new LiveSessionStarter(view, media);
                    // The local load is deferred and starts only after the gate completes.
                    playback = gate.andThen(Completable.defer(localLoad));
                }
                // After a successful load, on the main thread, the seek and stations step runs,
                // then PlaybackAction kind 1.
                start = playback.observeOn(AndroidSchedulers.mainThread()).doOnComplete(new SeekAndStationsAction(view, media))
                        .doOnComplete(new app.session.PlaybackAction(1, view, media));
            }
            // A failed start posts the error state and reports the error.
            it.mediaset.lab.analytics.kit.SwitchConsumer errorHandler = new it.mediaset.lab.analytics.kit.SwitchConsumer(3, view);
            Disposable startObserver =
                    start.subscribe(new NoOpAction(), errorHandler);
            view.playbackDisposables.add(startObserver);
        }
        // Stored after the branches so they compared against the previous state; playerState
        // mirrors it.
        view.lastPlaybackState = state.state();
        view.playerState = view.lastPlaybackState;
    }

    public static int readPlaybackLocation(PlayerView view) {
        // 0 means this device and 1 a remote cast device.
        return view.getPlaybackLocation();
    }

    /**
     * Stations for resolving a request: without a feed handler, error 5 with the current position;
     * otherwise any fetch error is handed to the SwitchingHandler fallback.
     */
    private Single<List<Station>> getAllStationsWithFallback() {
        it.mediaset.lab.sdk.FeedRepository handler = this.feedHandler;
        if (handler == null) {
            return Single.error(new PlayerException(5,
                    new Exception("Unable to fetch allStations: feed handler not available"), true,
                    Long.valueOf(playerHolder.getCurrentPosition())));
        }
        Single allStations = handler.getAllStations();
        it.mediaset.lab.login.kit.SwitchingHandler fallback = new it.mediaset.lab.login.kit.SwitchingHandler(2, this);
        return allStations.onErrorResumeNext(fallback);
    }

    /**
     * The cast session's last state, or 0 (this device) without a session; 1 is treated as remote
     * throughout the view.
     */
    private int getPlaybackLocation() {
        app.cast.CastPlayerController cast = castSession;
        if (cast != null) {
            return cast.lastState;
        }
        return 0;
    }

    /**
     * The seconds are stored in the builder's channelNumber; sendAnalyticsEvent fills the other
     * fields later.
     */
    public static app.playback.ChannelInfo2.ChannelInfoBuilder createPositionInfo(int seconds) {
        app.playback.ChannelInfo2.ChannelInfoBuilder info = new app.playback.ChannelInfo2.ChannelInfoBuilder();
        info.channelNumber = seconds;
        return info;
    }

    /**
     * Each call gets a fresh random guid, so two media built from the same request are distinct to
     * releaseConcurrency and onMediaResponse; a null request throws with "Null request", and the
     * media type follows the request's kind.
     */
    public static MediaState createMedia(PlaybackRequest request, String source) {
        MediaState.MediaStateBuilder builder = new MediaState.MediaStateBuilder();
        String uuid = UUID.randomUUID().toString();
        if (uuid == null) {
            throw new NullPointerException("Null uuid");
        }
        builder.mediaGuid = uuid;
        if (request == null) {
            throw new NullPointerException("Null request");
        }
        builder.request = request;
        MediaType mediaType = PlayerUtils.getContentType(request);
        if (mediaType == null) {
            throw new NullPointerException("Null mediaType");
        }
        builder.status = mediaType;
        builder.drmToken = source;
        return (MediaState) builder.build();
    }

    /**
     * Starts a new media from the app. A destroyed view errors at once; otherwise the playback
     * controller is released, the surface and controls hidden and the placeholder shown at call
     * time, even if the returned Completable is never subscribed.
     */
    public final Completable startRequest(PlaybackRequest request) {
        if (destroyed) {
            return Completable.error(new Exception("the player view is destroyed, it must be recreated"));
        }
        ProxyConfig controller = playbackController;
        if (controller != null) {
            controller.release();
            ready = false;
        }
        resetSurfaceVisibility();
        FrameLayout placeholder = placeholderContainer;
        if (placeholder != null) {
            placeholder.setVisibility(VISIBLE);
        }
        // When autoplay is off a big play button is added to the placeholder and a completable
        // that is already complete is returned in place of the load.
        if (!request.autoPlay) {
            // autoplay disattivato: si attende il tocco sul pulsante play
            ImageButton button = new ImageButton(getContext());
            // A big play button filling the placeholder, padded 36 dp; the click listener holds
            // the request so it can start it later.
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setImageResource(R.drawable.player_kit_ic_bigplay);
            button.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int padding = it.mediaset.lab.player.kit.internal.skin.PlayerSkinUtils.dpToPx(getContext(), 36.0F);
            button.setPadding(padding, padding, padding, padding);
            button.setOnClickListener(new CamButtonClickListener(this, button, request));
            if (placeholder != null) {
                placeholder.addView(button, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            return Completable.complete();
        }
        Completable load;
        // Local requests are deferred to DelegatingCallable; every other kind goes through
        // startPlayback, which also publishes the CLIENT_PLAY command.
        if (request instanceof LocalPlayRequest) {
            LocalPlayRequest localRequest = (LocalPlayRequest) request;
            DelegatingCallable localLoad = new DelegatingCallable(1, this, localRequest);
            load = Completable.defer(localLoad);
        } else {
            load = startPlayback(request, true);
        }
        // ResultConsumer kind 8 runs when the load is subscribed, and any error is replaced by
        // what SmilAuthFunction returns.
        Completable withErrorHandling = load.doOnSubscribe(new app.reactive.ResultConsumer(8, this));
        SmilAuthFunction onError = new SmilAuthFunction(1, this);
        return withErrorHandling.onErrorResumeNext(onError);
    }

    /**
     * The shared load path for every kind but local. The type check, the spinner, the stop flag,
     * surface hiding, the CLIENT_PLAY publish and the cast teardown happen at call time; resolving
     * and preparing run only once the returned Completable is subscribed.
     */
    public final Completable startPlayback(PlaybackRequest request, boolean notifyRequest) {
        Long zero = 0L;
        MediaType type = playbackType;
        // A fixed playback type rejects any request of the other kind: VOD accepts only ProgramPlayRequest,
        // otherwise only CallSignSession.
        if (type != null && (type == MediaType.VOD ? !(request instanceof ProgramPlayRequest) : !(request instanceof CallSignSession))) {
            // Example: playbackType VOD and a request that is not a ProgramPlayRequest returns
            // error 9 here without touching the view.
            return Completable.error(new PlayerException(9, new UnsupportedPlayRequestException(type), true, zero));
        }
        // The media record exists before any network step, so its guid is the one the resolve and
        // start steps see.
        MediaState media = createMedia(request, null);
        spinner.setVisibility(VISIBLE);
        stopRequested = false;
        resetSurfaceVisibility();
        if (notifyRequest) {
            publishClientPlay(request);
        }
        // Casting with a request that is not resumable ends the cast session instead: the progress
        // subscription and cast disposables are dropped, the status callback removed, the session
        // ended and the listener removed in queue order, and the load fails with error 12.
        if (castSession != null && getPlaybackLocation() == 1 && !ConsentUtils.isTrue(request.resumable)) {
            app.cast.CastPlayerController cast = castSession;
            Disposable castLoad = cast.progressSubscription;
            if (castLoad != null) {
                castLoad.dispose();
            }
            CompositeDisposable castSubscriptions = cast.disposables;
            if (castSubscriptions != null) {
                castSubscriptions.dispose();
            }
            app.cast.RemoteMediaController remote = cast.remoteListener;
            if (remote != null) {
                remote.unregisterStatusCallback();
            }
            // endCurrentSession(true) also stops casting on the receiver.
            Completable endSession = cast.queue.andThen(Completable.fromAction(() -> cast.sharedSessionManager.getSessionManager().endCurrentSession(true)));
            it.mediaset.lab.sdk.internal.RxErrorHandler.Handler errorLogger = it.mediaset.lab.sdk.internal.RxErrorHandler.INSTANCE;
            endSession.subscribe(new NoOpAction(), errorLogger);
            Completable disconnectCompletable = Completable.fromAction(() -> cast.sharedSessionManager
                    .getSessionManager().removeSessionManagerListener(cast.sessionListener, com.google.android.gms.cast.framework.Session.class));
            cast.queue.andThen(disconnectCompletable).subscribe(new NoOpAction(), errorLogger);
            CastException castError = new CastException(2);
            return Completable.error(new PlayerException(12, castError, true, zero));
        }
        Single mediaLoad;
        // Only VOD, live-with-flags and restart requests are loadable; anything else fails with
        // error 5 and MediaNotFoundException.
        if (!(request instanceof ProgramPlayRequest) && !(request instanceof PlayRequestWithFlags) && !(request instanceof ChannelConfig)) {
            mediaLoad = Single.error(new PlayerException(5, new MediaNotFoundException(), true, Long.valueOf(playerHolder.getCurrentPosition())));
        } else {
            // A valid token and the station list are fetched together; TaggedFunction resolves the
            // media from both, then PlaybackPipelineFunction kind 1 continues and the result moves
            // to the main thread.
            Single configAndStations = Single.zip(it.mediaset.lab.sdk.RtiLabSdk.getAppState().getValidTokenState(null), getAllStationsWithFallback(),
                    (token, stations) -> Pair.create(token, stations));
            it.mediaset.lab.login.kit.internal.TaggedFunction resolveMedia =
                    new it.mediaset.lab.login.kit.internal.TaggedFunction(this, media, request, 1);
            Single resolved =
                    configAndStations.flatMap(resolveMedia);
            PlaybackPipelineFunction onResolved = new PlaybackPipelineFunction(1, this);
            Single resolvedOnMain =
                    resolved.flatMap(onResolved)
                    .observeOn(AndroidSchedulers.mainThread());
            // A resolve error goes to WrappingHandler, whose Single takes the place of the failed
            // one.
            it.mediaset.lab.login.kit.WrappingHandler fallback = new it.mediaset.lab.login.kit.WrappingHandler(2, this);
            mediaLoad = resolvedOnMain.onErrorResumeNext(fallback);
        }
        Single mediaOnMain = mediaLoad.observeOn(AndroidSchedulers.mainThread());
        // InitializeErrorConsumer sees each load error before the prepare step; the error still
        // propagates.
        InitializeErrorConsumer onMedia = new InitializeErrorConsumer(this, request);
        Single withMedia =
                mediaOnMain.doOnError(onMedia);
        // LoginKitPipelineFunction prepares the media; PlaybackStartConsumer runs at subscription,
        // and any error from here or earlier ends in PlaybackPipelineFunction kind 0.
        it.mediaset.lab.login.kit.LoginKitPipelineFunction prepare = new it.mediaset.lab.login.kit.LoginKitPipelineFunction(2, this, request);
        Completable prepared =
                withMedia.flatMapCompletable(prepare)
                .doOnSubscribe(new PlaybackStartConsumer(media, request, this));
        PlaybackPipelineFunction onError = new PlaybackPipelineFunction(0, this);
        return prepared.onErrorResumeNext(onError);
    }

    /** The player event consumer's name for {@link #onPlaybackCompleted}. */
    public final void onComplete() {
        onPlaybackCompleted();
    }

    /**
     * Sends the complete event, then takes the binge panel's current state once, maps it with the
     * remote flag, keeps it only if it passes the filter and maps it to a next request for
     * PlaybackCompletionConsumer kind 0; nothing follows when the filter drops it.
     */
    public final void onPlaybackCompleted() {
        sendAnalyticsEvent(createEvent("complete"), currentPositionSeconds());
        // Remote means any location other than 0.
        boolean remote = getPlaybackLocation() != 0;
        PlayerController controls = controlsBundle;
        Single nextItem = controls.vodControl.bingeController.stateSubject.firstOrError();
        BingeStateMapper nextMapper = new BingeStateMapper(controls, remote);
        Single mapped =
                nextItem.map(nextMapper);
        d3.r0_2 nextFilter = new d3.r0_2(8);
        Maybe filtered =
                mapped.filter(nextFilter);
        it.mediaset.lab.ovp.kit.ValueFilter nextRequestMapper = new it.mediaset.lab.ovp.kit.ValueFilter(2);
        Maybe nextRequestMaybe =
                filtered.map(nextRequestMapper);
        Scheduler scheduler = AndroidSchedulers.mainThread();
        Maybe scheduled =
                nextRequestMaybe.subscribeOn(scheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Maybe observed = scheduled.observeOn(mainScheduler);
        PlaybackCompletionConsumer onNext = new PlaybackCompletionConsumer(this, 0);
        ErrorHandler onError = new ErrorHandler(1);
        Disposable observer = observed.subscribe(onNext, onError);
        disposables.add(observer);
    }

    /**
     * PREVIOUS loads the media's start request and any other direction its end request; without a
     * current media or that request nothing happens. The command is published before the load,
     * with the playing request as origin.
     */
    public final void navigate(PlayerCommand.PlayerAction direction) {
        PlayerState media = currentMedia;
        if (media == null) {
            return;
        }
        PlaybackRequest request;
        if (direction == PlayerCommand.PlayerAction.PREVIOUS) {
            request = media.getStartAd();
        } else {
            request = media.getEndAd();
        }
        if (request == null) {
            return;
        }
        PlayerCommand requestEvent = new PlayerCommand(request, media.getCurrentAd(), direction);
        requestSubject.onNext(requestEvent);
        Completable load = startPlayback(request, false).observeOn(AndroidSchedulers.mainThread());
        // A failed navigation is reported with the error type of its direction.
        PlaybackErrorHandler errorHandler = new PlaybackErrorHandler(this, direction);
        // Replaces any load in progress.
        setPlaybackDisposable(load.subscribe(new NoOpAction(), errorHandler));
    }

    /**
     * Builds the local source for currentMedia from its SMIL; a non-empty version string replaces
     * the SMIL address, e.g. an empty version loads srcUrl. The source is built only when the
     * Completable is subscribed, and a current media is required.
     */
    public final Completable createPlaybackSource(boolean fromStart) {
        // The bitrate limit applies only to live requests.
        Integer liveLimit = currentMedia.getCurrentAd() instanceof PlayRequestWithFlags ? bitrateLimit : null;
        SmilElement element = currentMedia.getSmil();
        String overrideUrl = currentMedia.getVersion();
        Handler handler = this.mainHandler;
        PlayerHolder holder = this.playerHolder;
        String url = TextUtils.isEmpty(overrideUrl) ? element.srcUrl : overrideUrl;
        String mimeType = element.mimeType;
        Map<String, String> trackingDataMap = element.trackingDataMap;
        List<String> tsSources = element.tsSources;
        List<String> tsLanguages = element.tsLanguages;
        List<String> tsTypes = element.tsTypes;
        VideoPlayer player = holder.controller;
        MediaSourceBuilder prepareAction = new MediaSourceBuilder(player, url, mimeType, trackingDataMap, tsSources, tsLanguages, tsTypes,
                liveLimit, handler, fromStart);
        return Completable.create(prepareAction);
    }

    /**
     * Frees the concurrency slot of currentMedia: the cached lock under its guid is disposed and
     * removed, and when an entry exists under the guid an unlock call runs on the io scheduler;
     * the cleanup consumer runs on success, and errors reach only the error handler. Without a
     * current media nothing happens.
     */
    public final void releaseConcurrency() {
        PlayerState media = currentMedia;
        if (media != null) {
            String mediaId = media.getMediaGuid();
            JsonCache smilManager = JsonCache.instance;
            // Fails with IllegalStateException until JsonCache.instance is set.
            if (smilManager == null) {
                throw new IllegalStateException("Must initialize SmilConcurrencyManager by calling init(...)");
            }
            Disposable lock = (Disposable) smilManager.cacheByKey.get(mediaId);
            if (lock != null) {
                lock.dispose();
                smilManager.cacheByKey.remove(mediaId);
            }
            Completable unlock;
            if (smilManager.cacheById.get(mediaId) == null) {
                unlock = Completable.complete();
            } else {
                Single config = it.mediaset.lab.sdk.SdkStateHolder.getSessionState();
                ConcurrencyLockRequest unlockRequest = new ConcurrencyLockRequest(smilManager, mediaId, "/web/Concurrency/unlock");
                Single request =
                        config.flatMap(unlockRequest);
                Single response =
                        request.flatMap(call -> Single.fromCallable(() -> smilManager.api.newCall((okhttp3.Request) call).execute()));
                UnlockConsumer cleanup = new UnlockConsumer(smilManager, mediaId);
                unlock = response.doOnSuccess(cleanup).toObservable()
                        .compose(new transform.ComposeTransformer()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).ignoreElements();
            }
            ErrorHandler errorHandler = new ErrorHandler(1);
            unlock.subscribe(new NoOpAction(), errorHandler);
        }
    }

    /**
     * Restarts VOD or restart media at a position by copying its request with a new index; live
     * and other kinds return without effect. The index is in whole seconds, truncated: e.g. 90500
     * ms gives 90.
     */
    public final void replay(int positionMs) {
        PlayerState media = currentMedia;
        if (media == null) {
            return;
        }
        PlaybackRequest request;
        if (media.getCurrentAd() instanceof ProgramPlayRequest) {
            ProgramPlayRequest vodRequest = (ProgramPlayRequest) media.getCurrentAd();
            ProgramPlayRequest.ProgramPlayRequestBuilder builder = new ProgramPlayRequest.ProgramPlayRequestBuilder();
            builder.programId = vodRequest.programId;
            builder.programInfo = vodRequest.programInfo;
            builder.contentId = vodRequest.contentId;
            builder.adTargeting = vodRequest.adTargeting;
            builder.index = (int) TimeUnit.MILLISECONDS.toSeconds(positionMs);
            request = new ProgramPlayRequest(builder);
        } else if (media.getCurrentAd() instanceof ChannelConfig) {
            ChannelConfig restartRequest = (ChannelConfig) media.getCurrentAd();
            ChannelConfig.Builder builder = new ChannelConfig.Builder();
            builder.mediaId = restartRequest.mediaId;
            builder.title = restartRequest.title;
            builder.channelId = restartRequest.channelId;
            builder.contentId = restartRequest.contentId;
            builder.adTargeting = restartRequest.adTargeting;
            builder.index = (int) TimeUnit.MILLISECONDS.toSeconds(positionMs);
            request = new ChannelConfig(builder);
        } else {
            request = null;
        }
        if (request == null) {
            return;
        }
        PlayerCommand requestEvent = new PlayerCommand(request, media.getCurrentAd(), PlayerCommand.PlayerAction.REPLAY);
        requestSubject.onNext(requestEvent);
        Completable load = startPlayback(request, false).observeOn(AndroidSchedulers.mainThread());
        // A failed replay is reported to the player as error type 9.
        ClickOrErrorConsumer errorLogger = new ClickOrErrorConsumer(this, 0);
        // Replaces any load in progress.
        setPlaybackDisposable(load.subscribe(new NoOpAction(), errorLogger));
    }

    /**
     * Clears the view for another media and then sets it: concurrency released, loaded flag
     * cleared, analytics and ads closed for a published media, the player stopped and emptied, and
     * only then currentMedia set and published, with an initialize event when a request is given.
     */
    public final void resetAndLoad(PlayerState media, PlaybackRequest request) {
        releaseConcurrency();
        mediaLoaded = false;
        // Only once a media info was published: the stop event is skipped when the last state
        // already was 2 or 8, so a stopped or completed media is not stopped twice.
        if (mediaInfoSubject.getValue() != null) {
            int state = lastPlaybackState;
            if (state != 2 && state != 8) {
                sendAnalyticsEvent(createEvent("stop"), currentPositionSeconds());
            }
            FreeWheelAdManager ads = adManager;
            if (ads != null) {
                ads.release();
            }
        }
        // State 0 with no error is posted, unless the state already is 0.
        postErrorState(null, 0);
        PlayerHolder holder = this.playerHolder;
        // Seeks to 0, then tells the player's reset subscribers that it is stopping.
        holder.controller.exoPlayer.seekTo(0L);
        VideoPlayer player = holder.controller;
        io.reactivex.subjects.PublishSubject<Boolean> stopping = player.resetSubject;
        Boolean stopped = Boolean.TRUE;
        stopping.onNext(stopped);
        // State 4 is ExoPlayer's ended state: a player that wants to play and has not ended is
        // marked paused and paused before stop, so the pause listeners see it first.
        if (player.exoPlayer.getPlayWhenReady() && player.exoPlayer.getPlaybackState() != 4) {
            player.pausedSubject.onNext(stopped);
            player.exoPlayer.setPlayWhenReady(false);
        }
        player.exoPlayer.stop();
        player.exoPlayer.clearMediaItems();
        pausedAtMillis = null;
        // Status updates 1 then 2 are posted to the main thread in that order.
        postUpdate(1);
        postUpdate(2);
        currentMedia = media;
        publishMediaInfo(media);
        if (request != null) {
            sendAnalyticsEvent(createEventInfo(request, "initialize"), currentPositionSeconds());
        }
    }

    /**
     * Hides a control in every control set. "cast" in any letter case hides the cast buttons and
     * removes the route callback, which stops discovery; any other name is hidden by tag in six
     * sets.
     */
    public final void hideControl(String control) {
        boolean isCast = control.equalsIgnoreCase("cast");
        PlayerController controls = controlsBundle;
        if (isCast) {
            controls.vodControl.setCastElementVisible(false);
            controls.mSkinView.setCastElementVisible(false);
            androidx.mediarouter.media.MediaRouter router = mediaRouter;
            if (router != null) {
                CastListener listener = castListener;
                if (listener != null) {
                    router.removeCallback(listener);
                }
            }
        } else {
            controls.vodControl.setTaggedVisible(control, false);
            controls.mSkinView.setTaggedVisible(control, false);
            controls.adControl.setTaggedVisible(control, false);
            controls.mSurfacePreviewControl.setTaggedVisible(control, false);
            controls.mSurfaceControl.setTaggedVisible(control, false);
            controls.mFloatingAdControl.setTaggedVisible(control, false);
        }
    }

    /**
     * Applies a play or pause intent. While casting, the local player is paused and only a user
     * interaction changes the remote state. Locally, analytics go out for real changes only, the
     * ad manager gets the new state, and a changed intent is handed with the current ready flag to
     * PlaybackStateHandler.
     */
    public final void updatePlayPause(boolean playWhenReady, boolean userInteraction) {
        int playbackLocation = getPlaybackLocation();
        PlayerHolder holder = this.playerHolder;
        if (playbackLocation == 1 && castSession != null) {
            if (holder.isPlaying()) {
                playRequested = false;
                holder.setPlayWhenReady(false);
            }
            if (userInteraction) {
                // Play only resumes a paused remote media and pause only pauses a playing one;
                // other remote states are left alone.
                if (playWhenReady) {
                    app.cast.RemoteMediaController remote = castSession.remoteListener;
                    RemoteMediaClient client = remote.session;
                    if (client != null && client.isPaused()) {
                        remote.session.play();
                    }
                } else {
                    app.cast.RemoteMediaController remote = castSession.remoteListener;
                    RemoteMediaClient client = remote.session;
                    if (client != null && client.isPlaying()) {
                        remote.session.pause();
                    }
                }
            }
            return;
        }
        // Pausing an ended media only clears the intent.
        if (isEnded() && !playWhenReady) {
            playRequested = false;
            return;
        }
        // Playing an ended media in state 8 replays it from position 0.
        if (isEnded() && playbackStateSubject.getValue().state() == 8) {
            replay(0);
        } else {
            String action;
            // An action is named only for a real change, play when not playing and pause when
            // playing, so e.g. a pause while paused sends nothing; live requests send
            // seekToStartTime before play.
            if (playWhenReady) {
                if (!holder.isPlaying()) {
                    PlayerState media = currentMedia;
                    if (media != null && media.getCurrentAd() instanceof PlayRequestWithFlags) {
                        sendAnalyticsEvent(createEvent("seekToStartTime"), currentPositionSeconds());
                    }
                    action = "play";
                } else {
                    action = null;
                }
            } else if (holder.isPlaying()) {
                action = "pause";
            } else {
                action = null;
            }
            if (action != null) {
                // The reason is "userInteraction" only for calls made by the user.
                sendAnalyticsEvent(buildAnalyticsEvent(action, null, null, userInteraction ? "userInteraction" : null, null),
                        currentPositionSeconds());
            }
            if (!holder.isPlaying() && playWhenReady) {
                sendAnalyticsEvent(createEvent("playing"), currentPositionSeconds());
            }
        }
        // The ad manager gets 1 for play and 2 for pause, only in modes with ads and before the
        // media ends.
        if (adManager != null && !isEnded()) {
            String mode = playerMode;
            if ("standard".equalsIgnoreCase(mode) || PlayerUtils.isHeroType(mode)) {
                adManager.updateVideoState(!playWhenReady ? 2 : 1);
            }
        }
        // The same intent twice stops here, after the analytics above; readySubject always has a
        // value, so PlaybackStateHandler runs at once with the current ready flag.
        if (playRequested == playWhenReady) {
            return;
        }
        playRequested = playWhenReady;
        readySubject.distinctUntilChanged().take(1L).subscribe(new PlaybackStateHandler(this, playWhenReady));
    }

    /**
     * On this device only: hides the player surface and the controls; while casting they stay as
     * they are.
     */
    public final void resetSurfaceVisibility() {
        if (getPlaybackLocation() == 0) {
            View surface = playerHolder.controller.playerView;
            if (surface != null) {
                surface.setVisibility(INVISIBLE);
            }
            PlayerController controls = controlsBundle;
            if (controls != null) {
                controls.setControlsVisible(false);
            }
        }
    }

    /**
     * Sends the stop event, stops, then records state 2 so a later asset state 2 sends no second
     * stop.
     */
    public final void stop() {
        sendAnalyticsEvent(createEvent("stop"), currentPositionSeconds());
        stopPlayback();
        lastPlaybackState = 2;
        playerState = lastPlaybackState;
    }

    /**
     * Stops and empties the player and drops what is tied to the current media. A stop event with
     * the current playing flag is published first, the player paused if needed and stopped, then
     * the concurrency slot, the load subscriptions, the ad and the playback controller released,
     * and the spinner and surface hidden.
     */
    public final void stopPlayback() {
        mediaLoaded = false;
        boolean playWhenReady = getPlayWhenReady();
        PlayerViewState stopEvent = new PlayerViewState(1, playWhenReady);
        playWhenReadySubject.onNext(stopEvent);
        VideoPlayer player = playerHolder.controller;
        io.reactivex.subjects.PublishSubject<Boolean> stopping = player.resetSubject;
        Boolean stopped = Boolean.TRUE;
        stopping.onNext(stopped);
        if (player.exoPlayer.getPlayWhenReady() && player.exoPlayer.getPlaybackState() != 4) {
            player.pausedSubject.onNext(stopped);
            player.exoPlayer.setPlayWhenReady(false);
        }
        player.exoPlayer.stop();
        player.exoPlayer.clearMediaItems();
        releaseConcurrency();
        playbackDisposables.clear();
        FreeWheelAdManager ads = adManager;
        if (ads != null) {
            // The playing ad instance is paused before the ad manager is released.
            AdInstance currentAd = ads.currentAdInstance;
            if (currentAd != null) {
                currentAd.pause();
            }
            adManager.release();
        }
        ProxyConfig controller = playbackController;
        if (controller != null) {
            controller.release();
            ready = false;
        }
        View progress = spinner;
        if (progress != null && progress.getVisibility() == VISIBLE) {
            progress.setVisibility(GONE);
        }
        resetSurfaceVisibility();
    }

    /**
     * Positions from the source of each distinct cast location, mapped by SwitchingMapper; each
     * new location subscribes to its own source.
     */
    public final Observable<Pair<Long, Long>> observePlaybackPosition() {
        return castStateSubject.map(it.mediaset.lab.player.kit.internal.CastStateEvent::castLocation).distinctUntilChanged().flatMap((io.reactivex.functions.Function) new drm.license.CallbackDispatcher(2, this))
                .map(new SwitchingMapper(this, 0));
    }

    /**
     * Completes and sends an analytics event. The position info gets the player mode, the volume
     * (remote stream volume, 0 when unknown, or the local volume), the bitrate estimate, a view
     * label and the audio language; the tracking step runs only for locations the filter keeps.
     */
    public final void sendAnalyticsEvent(app.playback.PlaybackEvent.PlaybackEventBuilder event, app.playback.ChannelInfo2.ChannelInfoBuilder positionInfo) {
        positionInfo.callSign = playerMode;
        int playbackLocation = getPlaybackLocation();
        PlayerHolder holder = this.playerHolder;
        app.cast.CastPlayerController cast;
        float volume;
        if (playbackLocation == 1 && (cast = castSession) != null) {
            app.cast.RemoteMediaController remote = cast.remoteListener;
            RemoteMediaClient client = remote.session;
            volume = client != null && client.getMediaStatus() != null ? (float) remote.session.getMediaStatus().getStreamVolume() : 0.0F;
        } else {
            volume = holder.controller.exoPlayer.getVolume();
        }
        // The fields take values as they stand: latitude holds the volume, startTime the bitrate
        // estimate, logoUrl the view label and description the audio language.
        positionInfo.latitude = volume;
        positionInfo.startTime = holder.controller.bandwidthMeter.getBitrateEstimate();
        int viewMode = viewModeSubject.getValue().intValue();
        BehaviorSubject<it.mediaset.lab.player.kit.internal.CastStateEvent> castState = this.castStateSubject;
        // Example: location 0 with view mode 13 gives "fullscreen", location 0 with mode 20 gives
        // "floating", and any other location gives "remote".
        positionInfo.logoUrl = castState.getValue().castLocation().intValue() == 0
                ? viewMode == 11 ? "inline" : viewMode == 13 ? "fullscreen" : "floating"
                : "remote";
        BehaviorSubject<AuthResponse<String>> audioLanguage = this.preferredAudioSubject;
        positionInfo.description = audioLanguage.hasValue() && audioLanguage.getValue().isPresent()
                ? audioLanguage.getValue().get() : null;
        positionInfo.stations = stations;
        event.channel = new app.playback.ChannelInfo2(positionInfo);
        event.adEvent = requestSubject.getValue();
        Single<it.mediaset.lab.player.kit.internal.CastStateEvent> firstLocation = castState.firstOrError();
        Single location =
                firstLocation.map(it.mediaset.lab.player.kit.internal.CastStateEvent::castLocation);
        cm.j_2 locationFilter = new cm.j_2(7);
        Maybe filtered =
                location.filter(locationFilter);
        it.mediaset.lab.ovp.kit.ActionDispatcher trackingCheck = new it.mediaset.lab.ovp.kit.ActionDispatcher(2, this);
        Maybe checked =
                filtered.flatMap(trackingCheck);
        it.mediaset.lab.analytics.kit.SwitchMapFunction trackingMapper = new it.mediaset.lab.analytics.kit.SwitchMapFunction(1, this);
        Maybe mapped =
                checked.map(trackingMapper);
        it.mediaset.lab.analytics.kit.SwitchConsumer trackingAction = new it.mediaset.lab.analytics.kit.SwitchConsumer(2, event);
        Maybe tracked = mapped.doOnSuccess(trackingAction);
        Completable tracking = tracked.ignoreElement();
        // An empty tracking step still completes, so andThen fetches a token and ActionDispatcher2
        // sends the event in every case; errors go to LoginKitChainedStep with the event.
        tracking.andThen(it.mediaset.lab.sdk.RtiLabSdk.getAppState().getValidTokenState(null))
                .subscribe(new it.mediaset.lab.ovp.kit.ActionDispatcher2(1, this, event), new it.mediaset.lab.login.kit.LoginKitChainedStep(0, this, event));
    }

    /**
     * Makes a media current and marks it loaded. The stored next and previous requests are folded
     * in before its info is published, so the controls see them in the first emission; for VOD
     * with program data and a watchlist provider, the user's progress is then loaded.
     */
    public final void setCurrentMedia(PlayerState media) {
        currentMedia = media;
        // A media is in the view until the next reset or stop (the cast connection moves it).
        mediaLoaded = true;
        if (nextRequest != null) {
            MediaState.MediaStateBuilder builder = media.toBuilder();
            builder.nextRequest = nextRequest;
            currentMedia = builder.build();
        }
        if (previousRequest != null) {
            MediaState.MediaStateBuilder builder = currentMedia.toBuilder();
            builder.previousRequest = previousRequest;
            currentMedia = builder.build();
        }
        publishMediaInfo(currentMedia);
        if (currentMedia.getCurrentAd() instanceof ProgramPlayRequest) {
            PlayerState vodMedia = currentMedia;
            // Progress is loaded only for a user that passes the filter; the result goes to
            // StateFlagConsumer on the main thread and errors to PlaybackEventConsumer kind 1.
            if (vodMedia != null && vodMedia.getProgram() != null && userListProvider != null) {
                Maybe user = currentUserMaybe();
                it.mediaset.lab.ovp.kit.ActionDispatcher2 progressLoader = new it.mediaset.lab.ovp.kit.ActionDispatcher2(3, this, vodMedia);
                Maybe progress =
                        user.flatMap(progressLoader);
                Scheduler mainThread = AndroidSchedulers.mainThread();
                Maybe progressOnMain = progress.observeOn(mainThread);
                StateFlagConsumer onProgress = new StateFlagConsumer(this, vodMedia);
                PlaybackEventConsumer onError = new PlaybackEventConsumer(this, 1);
                Disposable observer = progressOnMain.subscribe(onProgress, onError);
                disposables.add(observer);
            }
        }
    }

    /** The name the restart and target steps use for {@link #setPlaybackDisposable}. */
    public final void replaceDisposable(Disposable disposable) {
        setPlaybackDisposable(disposable);
    }

    /** The name the camera selection (app.media.bridge.TargetDispatcher) uses for {@link #startPlayback}. */
    public final Completable prepareMedia(PlaybackRequest request, boolean notifyRequest) {
        return startPlayback(request, notifyRequest);
    }

    /** The name the restart step uses for {@link #startPlayback}. */
    public final Completable prepareAdRequest(PlaybackRequest request, boolean notifyRequest) {
        return startPlayback(request, notifyRequest);
    }

    /**
     * clear disposes the previous load subscriptions before the new one is added, so one load
     * replaces the other.
     */
    public final void setPlaybackDisposable(Disposable disposable) {
        CompositeDisposable playback = playbackDisposables;
        playback.clear();
        playback.add(disposable);
    }

    public final void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Turns a seek event into a target in milliseconds. Kind 1 uses the event's position; kind 3
     * moves forward and any other kind backward by the event's seconds, from the local or the
     * remote position. Returns null for kind 1 without a position and for a remote seek with no
     * cast session.
     */
    public final Integer computeSeekTarget(app.player.controls.BaseEvent seek) {
        if (seek.getKind() == 1) {
            if (seek.getPosition() != null) {
                return seek.getPosition().intValue();
            }
        } else {
            int seekType = seek.getKind();
            int fallback = 0;
            PlayerHolder holder = this.playerHolder;
            if (seekType == 3) {
                Integer seconds = seek.getValue();
                if (getPlaybackLocation() == 0) {
                    int position = (int) holder.getCurrentPosition();
                    // Fast-forward adds seek.getValue() seconds to the position in milliseconds and caps
                    // it at the duration, e.g. 10 s from 95000 ms with a 100000 ms duration gives
                    // 100000.
                    return Math.min(seconds.intValue() * 1000 + position, (int) holder.controller.exoPlayer.getDuration());
                }
                // Remote fast-forward caps at the restart duration from playerAdapter or at the
                // stream duration; a target of 0 or less keeps the current remote position, or 0
                // without a client.
                if (castSession != null) {
                    int duration;
                    if (currentMedia.getCurrentAd() instanceof ChannelConfig) {
                        duration = playerAdapter.getDuration();
                    } else {
                        RemoteMediaClient client = castSession.remoteListener.session;
                        duration = (int) (client != null ? client.getStreamDuration() : 0L);
                    }
                    RemoteMediaClient client = castSession.remoteListener.session;
                    int position = client != null ? (int) client.getApproximateStreamPosition() : 0;
                    Integer target = Math.min(seconds.intValue() * 1000 + position, duration);
                    if (target.intValue() <= 0) {
                        RemoteMediaClient currentClient = castSession.remoteListener.session;
                        target = currentClient != null ? (int) currentClient.getApproximateStreamPosition() : fallback;
                    }
                    return target;
                }
            } else {
                // Rewind subtracts the seconds and floors at 0, e.g. 10 s from 4000 ms gives 0 and
                // from 25000 ms gives 15000.
                Integer seconds = seek.getValue();
                if (getPlaybackLocation() == 0) {
                    return Math.max(0, (int) holder.getCurrentPosition() - seconds.intValue() * 1000);
                }
                app.cast.CastPlayerController cast = castSession;
                if (cast != null) {
                    RemoteMediaClient client = cast.remoteListener.session;
                    return Math.max(0, (client != null ? (int) client.getApproximateStreamPosition() : 0) - seconds.intValue() * 1000);
                }
            }
        }
        return null;
    }

    public final app.playback.PlaybackEvent.PlaybackEventBuilder createEventInfo(PlaybackRequest request, String name) {
        return buildAnalyticsEvent(name, request, null, null, null);
    }

    /**
     * An event for the current request, with no source info, reason or error.
     */
    public final app.playback.PlaybackEvent.PlaybackEventBuilder createEvent(String name) {
        return buildAnalyticsEvent(name, null, null, null, null);
    }

    /** {@link #createEvent} under the name app.reactive.DualConsumerFunction (kind 5) uses. */
    public final events.PlayerEvent.Builder eventBuilder(String name) {
        return new events.PlayerEvent.Builder(createEvent(name));
    }

    /** {@link #sendAnalyticsEvent} of an {@link #eventBuilder} event with its progress info. */
    public final void sendEvent(events.PlayerEvent.Builder event, events.ProgressInfo.Builder info) {
        sendAnalyticsEvent(event.event, info.toPositionInfo());
    }

    /**
     * Position in milliseconds, cut to int.
     */
    @Override
    public int getCurrentPlayerPosition() {
        return (int) playerHolder.getCurrentPosition();
    }

    /**
     * Reports whether the player is playing now, not the stored intent.
     */
    public boolean getPlayWhenReady() {
        return playerHolder.isPlaying();
    }

    /**
     * The first preferred audio language of the track selector; an empty list passes "" to
     * PlayerUtils.emptyToNull.
     */
    public String getPreferredAudioLanguage() {
        List languages = playerHolder.controller.trackSelector.getParameters().preferredAudioLanguages;
        return PlayerUtils.emptyToNull(!languages.isEmpty() ? (String) languages.get(0) : "");
    }

    /**
     * The same for the first preferred text language.
     */
    public String getPreferredTextLanguage() {
        List languages = playerHolder.controller.trackSelector.getParameters().preferredTextLanguages;
        return PlayerUtils.emptyToNull(!languages.isEmpty() ? (String) languages.get(0) : "");
    }

    /**
     * Builds an analytics event. A null request means the current one, and null source info is
     * built from pendingSource's slot count when it has one. Media data, only with a current
     * media, carries the published info, bitrate (0 when unknown), CDN, video size (0 by 0 when
     * unknown), duration in whole seconds, SMIL, live feed info, program and the selector's "url".
     */
    public final app.playback.PlaybackEvent.PlaybackEventBuilder buildAnalyticsEvent(String name, PlaybackRequest request, app.analytics2.AnalyticsAdDataImpl sourceInfo, String reason,
            Throwable error) {
        if (request == null) {
            PlayerState media = currentMedia;
            if (media != null) {
                request = media.getCurrentAd();
            }
        }
        String noUrl = null;
        app.playback.CurrentMediaInfo mediaData = null;
        if (sourceInfo == null) {
            AdCompletion source = pendingSource;
            if (source != null && source.b() != null) {
                app.analytics2.AnalyticsAdDataImpl.Builder sourceBuilder = new app.analytics2.AnalyticsAdDataImpl.Builder();
                sourceBuilder.totalSlotCount = pendingSource.b().d();
                sourceInfo = new app.analytics2.AnalyticsAdDataImpl(sourceBuilder);
            } else {
                sourceInfo = null;
            }
        }
        if (currentMedia != null) {
            app.playback.CurrentMediaInfo.CurrentMediaInfoBuilder dataBuilder = new app.playback.CurrentMediaInfo.CurrentMediaInfoBuilder();
            dataBuilder.mediaInfo = mediaInfoSubject.getValue();
            PlayerHolder holder = this.playerHolder;
            Long playerTimestamp = holder.controller.bitrate;
            dataBuilder.bitrate = playerTimestamp != null ? playerTimestamp.longValue() : 0L;
            VideoPlayer player = holder.controller;
            dataBuilder.cdn = player.cdn;
            app.cast.CastPlayerController cast;
            drm.license.VideoSize videoSize;
            if (getPlaybackLocation() == 1 && (cast = castSession) != null) {
                app.cast.RemoteMediaController remote = cast.remoteListener;
                RemoteMediaClient client = remote.session;
                if (client != null && client.getMediaStatus() != null && remote.session.getMediaStatus().getVideoInfo() != null) {
                    int width = remote.session.getMediaStatus().getVideoInfo().getWidth();
                    int height = remote.session.getMediaStatus().getVideoInfo().getHeight();
                    videoSize = new drm.license.VideoFormat(width, height);
                } else {
                    videoSize = new drm.license.VideoFormat(0, 0);
                }
            } else {
                if (player.exoPlayer.getVideoFormat() == null) {
                    videoSize = new drm.license.VideoFormat(0, 0);
                } else {
                    int width = player.exoPlayer.getVideoFormat().width;
                    int height = player.exoPlayer.getVideoFormat().height;
                    videoSize = new drm.license.VideoFormat(width, height);
                }
            }
            dataBuilder.size = videoSize;
            dataBuilder.duration = (int) TimeUnit.MILLISECONDS.toSeconds(playerAdapter.getDuration());
            dataBuilder.smil = currentMedia.getSmil();
            dataBuilder.liveFeedInfo = currentMedia.getCurrentAd() instanceof CallSignSession ? ((CallSignSession) currentMedia.getCurrentAd()).feedInfo : null;
            dataBuilder.programInfo = currentMedia.getProgram();
            dataBuilder.publicUrl = currentMedia.getCurrentAd().playbackInfo != null
                    ? (String) currentMedia.getCurrentAd().playbackInfo.mediaSelector().get("url") : noUrl;
            mediaData = new app.playback.CurrentMediaInfo(dataBuilder);
        }
        app.playback.PlaybackEvent.PlaybackEventBuilder event = new app.playback.PlaybackEvent.PlaybackEventBuilder();
        // The event name is stored in mediaId and the reason in stepName.
        event.mediaId = name;
        event.playbackInfo = request;
        event.contentMetadata = sourceInfo;
        event.currentMedia = mediaData;
        event.stepName = reason;
        event.error = error;
        return event;
    }

    /**
     * Builds the MediaItem2 for a media, or null for none. The title starts as the session id and
     * is replaced by the EPG title, then by the program info title if still empty (live), or by
     * the program title (VOD). As a side effect it publishes the chosen audio language.
     */
    public final MediaItem2 buildMediaInfo(PlayerState media) {
        String noLanguage = null;
        if (media == null) {
            return null;
        }
        String title;
        if (!TextUtils.isEmpty(media.getSessionId())) {
            title = media.getSessionId();
        } else {
            title = null;
        }
        LiveFeedInfo liveInfo;
        if (media.getCurrentAd() instanceof CallSignSession) {
            liveInfo = ((CallSignSession) media.getCurrentAd()).feedInfo;
        } else {
            liveInfo = null;
        }
        String guid;
        Long duration;
        // The guid per kind: restart mediaId, VOD programId, local mediaId with its duration; for
        // live requests it comes from the program info below.
        if (media.getCurrentAd() instanceof ChannelConfig) {
            guid = ((ChannelConfig) media.getCurrentAd()).mediaId;
            duration = null;
        } else if (!(media.getCurrentAd() instanceof ProgramPlayRequest)) {
            if (media.getCurrentAd() instanceof LocalPlayRequest) {
                LocalPlayRequest localRequest = (LocalPlayRequest) media.getCurrentAd();
                guid = localRequest.mediaId;
                duration = localRequest.duration;
            } else {
                guid = null;
                duration = null;
            }
        } else {
            guid = ((ProgramPlayRequest) media.getCurrentAd()).programId;
            duration = null;
        }
        String rating = PlayerUtils.getTrafficLightState(media.getCurrentAd());
        boolean hasProgramData = true;
        boolean restartAvailable;
        Map<String, Thumbnail> thumbnails;
        String brand;
        String editorialType;
        if (liveInfo != null) {
            LiveProgram program = liveInfo.currentProgram();
            if (program != null) {
                ProgramInfo info = program.program();
                if (!TextUtils.isEmpty(program.epgTitle())) {
                    title = program.epgTitle();
                }
                if (info != null) {
                    if (media.getCurrentAd() instanceof PlayRequestWithFlags && !TextUtils.isEmpty(info.guid)) {
                        guid = info.guid;
                    }
                    if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(info.title)) {
                        title = info.title;
                    }
                }
                // Restart is offered only when the program allows it, has a recording start and a
                // restart URL, and the request is live with seek allowed.
                restartAvailable = ConsentUtils.isTrue(program.restartAllowed())
                        && program.recordingStartTime() != null && !TextUtils.isEmpty(program.restartUrl())
                        && media.getCurrentAd() instanceof PlayRequestWithFlags && ((PlayRequestWithFlags) media.getCurrentAd()).allowSeek;
                brand = liveInfo.stations() != null ? PlayerUtils.extractTitle(liveInfo.stations()) : null;
            } else {
                brand = null;
                restartAvailable = false;
            }
            editorialType = null;
            thumbnails = null;
        } else if (media.getProgram() != null) {
            // For media with program data, the program's duration, thumbnails, editorial type,
            // title, first rating and brand replace the defaults.
            duration = media.getProgram().duration.longValue();
            thumbnails = media.getProgram().thumbnails;
            editorialType = !TextUtils.isEmpty(media.getProgram().editorialType) ? media.getProgram().editorialType : null;
            if (!TextUtils.isEmpty(media.getProgram().title)) {
                title = media.getProgram().title;
            }
            if (media.getProgram().ratings != null && media.getProgram().ratings.size() > 0) {
                rating = media.getProgram().ratings.get(0).rating;
            }
            brand = !TextUtils.isEmpty(media.getProgram().brandTitle) ? media.getProgram().brandTitle : null;
            restartAvailable = false;
        } else {
            brand = null;
            restartAvailable = false;
            editorialType = null;
            thumbnails = null;
        }
        // Audio: the preferred language when the media lists it, else the media's first language,
        // else none; e.g. preferred "ita" with the list [eng, ita] keeps "ita", and with [eng]
        // gives "eng".
        String defaultAudio = media.getPlayedAds() != null && media.getPlayedAds().size() > 0 ? (String) media.getPlayedAds().get(0) : noLanguage;
        AuthResponse audioLanguage = AuthResponse.ofNullable(media.getPlayedAds() != null
                && getPreferredAudioLanguage() != null && media.getPlayedAds().contains(getPreferredAudioLanguage())
                ? getPreferredAudioLanguage() : defaultAudio);
        preferredAudioSubject.onNext(audioLanguage);
        MediaItem2.Builder builder = new MediaItem2.Builder();
        builder.streamInfo = media.getCurrentAd();
        builder.adInfo = media.getStartAd();
        builder.drmInfo = media.getEndAd();
        builder.mediaId = title;
        builder.autoPlay = ConsentUtils.isTrue(media.getAutoPlay());
        // muted is true whenever the media has program data.
        builder.muted = media.getProgram() == null ? false : hasProgramData;
        builder.hasAds = restartAvailable;
        builder.programTitle = editorialType;
        builder.assetId = media.getChannelName();
        builder.assetType = media.getContentId();
        builder.duration = duration;
        List<String> audioLanguages = media.getPlayedAds();
        String[] audioArray;
        if (audioLanguages != null) {
            audioArray = new String[audioLanguages.size()];
            audioLanguages.toArray(audioArray);
        } else {
            audioArray = new String[0];
        }
        builder.audioLanguages = audioArray;
        List<String> textLanguages = media.getTags();
        String[] textArray;
        if (textLanguages != null) {
            textArray = new String[textLanguages.size()];
            textLanguages.toArray(textArray);
        } else {
            textArray = new String[0];
        }
        builder.subtitleLanguages = textArray;
        builder.contentId = rating;
        builder.contentUrl = brand;
        builder.channel = guid;
        builder.sessionId = media.getMediaGuid();
        builder.thumbnails = thumbnails;
        return new MediaItem2(builder);
    }

    /**
     * Live media report the live offset and other media the adapter's position, both in whole
     * seconds, e.g. 65500 ms gives 65.
     */
    public final app.playback.ChannelInfo2.ChannelInfoBuilder currentPositionSeconds() {
        PlayerState media = currentMedia;
        if (media != null && media.getStatus() == MediaType.LIVE) {
            return createPositionInfo((int) TimeUnit.MILLISECONDS.toSeconds(liveOffsetSubject.getValue().longValue()));
        }
        return createPositionInfo((int) TimeUnit.MILLISECONDS.toSeconds(playerAdapter.getCurrentPosition()));
    }

    /**
     * Tears the view down once. The stop event is sent first, the cast session ended and the route
     * callback removed, then destroyed is set and the lifecycle, player, request stream,
     * concurrency slot, control tickers and binge, user state, ads, playback controller and debug
     * subscriptions released; the three composites are disposed last.
     */
    public final void destroy() {
        if (!destroyed) {
            sendAnalyticsEvent(createEvent("stop"), currentPositionSeconds());
            app.cast.CastPlayerController cast = castSession;
            CompositeDisposable castSubscriptions = seekDisposables;
            if (cast != null) {
                Completable endSession = cast.queue.andThen(Completable.fromAction(() -> cast.sharedSessionManager.getSessionManager().endCurrentSession(true)));
                it.mediaset.lab.sdk.internal.RxErrorHandler.Handler errorLogger = it.mediaset.lab.sdk.internal.RxErrorHandler.INSTANCE;
                castSubscriptions.add(endSession.subscribe(new NoOpAction(), errorLogger));
                Completable disconnectCompletable = Completable.fromAction(() -> cast.sharedSessionManager
                        .getSessionManager().removeSessionManagerListener(cast.sessionListener, com.google.android.gms.cast.framework.Session.class));
                cast.queue.andThen(disconnectCompletable).subscribe(new NoOpAction(), errorLogger);
            }
            androidx.mediarouter.media.MediaRouter router = mediaRouter;
            CastListener listener = castListener;
            if (router != null && listener != null) {
                router.removeCallback(listener);
            }
            // Set before the releases, so calls made during them already see a destroyed view.
            destroyed = true;
            activityLifecycleDisposable.dispose();
            boolean playWhenReady = getPlayWhenReady();
            PlayerViewState stopEvent = new PlayerViewState(1, playWhenReady);
            playWhenReadySubject.onNext(stopEvent);
            playerHolder.controller.release();
            PlayerStateStream controller = requestController;
            Disposable requestObserver = controller.subscription;
            if (requestObserver != null && !requestObserver.isDisposed()) {
                Disposable observer = controller.subscription;
                observer.dispose();
                controller.subscription = null;
            }
            releaseConcurrency();
            PlayerController controls = controlsBundle;
            if (controls != null) {
                app.player.controls.PlayerControlsView activeControls = controls.mControls;
                if (activeControls != null) {
                    activeControls.cancelTicker();
                }
                BingeController relatedPanel = controls.bingeController;
                if (relatedPanel != null) {
                    relatedPanel.disposables.dispose();
                }
                controls.networkSubscription.dispose();
                Disposable controlsSubscription = controls.bingeSubscription;
                if (controlsSubscription != null && !controlsSubscription.isDisposed()) {
                    controls.bingeSubscription.dispose();
                    controls.bingeSubscription = null;
                }
            }
            Disposable userSubscription = userStateDisposable;
            if (userSubscription != null) {
                userSubscription.dispose();
            }
            FreeWheelAdManager ads = adManager;
            if (ads != null) {
                ads.release();
            }
            ProxyConfig playback = playbackController;
            if (playback != null) {
                playback.release();
                ready = false;
            }
            Disposable debugSubscription = debugOverlay.subscription;
            if (debugSubscription != null) {
                debugSubscription.dispose();
            }
            playbackDisposables.dispose();
            disposables.dispose();
            castSubscriptions.dispose();
        }
    }

    /**
     * Wraps the error as a present AuthResponse and pushes it into the request stream's state
     * subject.
     */
    public final void emitError(PlayerException error) {
        AuthResponse wrapped = AuthResponse.ofNullable(error);
        requestController.stateSubject.onNext(wrapped);
    }

    /**
     * Posts a new playback state to the main thread only when it differs from the current one,
     * e.g. a call with 6 while the state is 6 posts nothing.
     */
    public final void postErrorState(Throwable error, int state) {
        BehaviorSubject<it.mediaset.lab.player.kit.internal.AssetState> states = playbackStateSubject;
        if (!states.hasValue() || states.getValue().state() != state) {
            mainHandler.post(new EventPublishTask(this, state, error));
        }
    }

    /** The error consumer's name for {@link #emitError}: publishes the error to the request stream. */
    public final void handleError(PlayerException error) {
        emitError(error);
    }

    /** The error consumer's name for {@link #postErrorState}: posts the error with that playback state. */
    public final void reportError(PlayerException error, int state) {
        postErrorState(error, state);
    }

    /** The track handler's call once it has stored media with new track languages: publishes its info. */
    public final void onPlayerStateChanged(PlayerState media) {
        publishMediaInfo(media);
    }

    /**
     * Emits only an info that differs from the one already held.
     */
    public final void publishMediaInfo(PlayerState media) {
        MediaItem2 info = buildMediaInfo(media);
        BehaviorSubject<MediaItem2> infos = this.mediaInfoSubject;
        if (!info.equals((MediaItem2) infos.getValue())) {
            infos.onNext(info);
        }
    }

    /**
     * Measures the player surface with the given specs and then sizes this view exactly to the
     * surface's measured size.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PlayerHolder holder = this.playerHolder;
        holder.controller.playerView.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(holder.controller.playerView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(holder.controller.playerView.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    /**
     * Window focus changes are also published for the streams that read them.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        windowFocusSubject.onNext(hasWindowFocus);
    }

    /**
     * Publishes a CLIENT_PLAY command whose origin is the stream info of the published media info,
     * or none before any info was published.
     */
    public final void publishClientPlay(PlaybackRequest request) {
        BehaviorSubject<MediaItem2> infos = this.mediaInfoSubject;
        Object current = infos.getValue();
        PlayerCommand.PlayerAction origin = PlayerCommand.PlayerAction.CLIENT_PLAY;
        BehaviorSubject<PlayerCommand> requests = requestSubject;
        if (current != null) {
            MediaItem2 info = infos.getValue();
            requests.onNext(new PlayerCommand(request, info.streamInfo, origin));
        } else {
            requests.onNext(new PlayerCommand(request, null, origin));
        }
    }

    /**
     * Posts the status to the main thread, where PlayWhenReadyNotifier handles it in post order.
     */
    public final void postUpdate(int status) {
        PlayWhenReadyNotifier statusTask = new PlayWhenReadyNotifier(this, status);
        mainHandler.post(statusTask);
    }

    /** The watchlist remove step's name for {@link #onMediaResponse} (kind 2). */
    public final void onMediaLoaded(int result, PlayerState media, Throwable error) {
        onMediaResponse(result, media, error);
    }

    /** The watchlist add step's name for {@link #onMediaResponse} (kind 1), used for its failure. */
    public final void handleActionError(int result, PlayerState media, Throwable error) {
        onMediaResponse(result, media, error);
    }

    /**
     * The ad tracking of the current playback, for player events that are not the ad's own
     * (fullscreen changes): sent to the SSAI ad session of {@link #playbackController}, read at
     * each event, so a session started later is the one that tracks.
     */
    public final TrackingSession trackingSession = new TrackingSession();

    /**
     * trackEvent reaches the ad session only when one exists; notifyEvent reaches the controller
     * whenever one exists.
     */
    public final class TrackingSession {
        public final tracking.PlayerEventTracker eventTracker = new tracking.PlayerEventTracker() {
            @Override
            public void trackEvent(String name) {
                ProxyConfig controller = playbackController;
                if (controller != null && controller.adSession != null) {
                    controller.adSession.trackEvent(name);
                }
            }

            @Override
            public void notifyEvent(String name) {
                ProxyConfig controller = playbackController;
                if (controller != null) {
                    controller.emitEvent(name);
                }
            }
        };
    }

    /**
     * Handles a watchlist result. An error becomes error type 2 for result 2 and 1 otherwise, with
     * code 6, and stops there; a null media does nothing. Result 1 sets the media's autoPlay flag
     * and any other clears it; the current media is replaced and republished only when the guid
     * matches, and the response carries the matching info.
     */
    public final void onMediaResponse(int result, PlayerState media, Throwable error) {
        boolean success = true;
        if (error != null) {
            int errorType = result == 2 ? 2 : 1;
            emitError(new PlayerException(errorType, 6, error, false, Long.valueOf(playerHolder.getCurrentPosition())));
            return;
        }
        if (media == null) {
            return;
        }
        MediaState.MediaStateBuilder builder = media.toBuilder();
        builder.autoPlay = result != 1 ? false : success;
        PlayerState updated = builder.build();
        MediaItem2 info;
        // A current media is required here, since its guid decides between replacing it and
        // building a detached info.
        if (currentMedia.getMediaGuid().equals(updated.getMediaGuid())) {
            currentMedia = updated;
            publishMediaInfo(updated);
            info = mediaInfoSubject.getValue();
        } else {
            info = buildMediaInfo(updated);
        }
        PlayerWatchlistActionEvent response = new PlayerWatchlistActionEvent(result, info);
        responseSubject.onNext(response);
    }

    /** The resume call's name for {@link #seekFromControl}. */
    public final void seekInDirection(int seekType, Integer position) {
        seekFromControl(seekType, position);
    }

    /** The resume call's name for {@link #awaitPreplay}: the load that waits for the gate. */
    public final Completable buildLoadCompletable(Single gate) {
        return awaitPreplay(gate);
    }

    /**
     * The gate runs on the main thread with PlaybackEventHandler kind 2 at subscription,
     * PlayerErrorConsumer kind 2 on error and BranchConsumer kind 2 on success; the result
     * completes or errors as the gate does, and its value is dropped.
     */
    public final Completable awaitPreplay(Single gate) {
        Single gateOnMain = gate.observeOn(AndroidSchedulers.mainThread());
        PlaybackEventHandler startHandler = new PlaybackEventHandler(this, 2);
        Single gateWithStart =
                gateOnMain.doOnSubscribe(startHandler);
        PlayerErrorConsumer resultHandler = new PlayerErrorConsumer(this, 2);
        Single gateWithResult =
                gateWithStart.doOnError(resultHandler);
        BranchConsumer endHandler = new BranchConsumer(this, 2);
        Single gateWithEnd =
                gateWithResult.doOnSuccess(endHandler);
        return Completable.fromSingle(gateWithEnd);
    }

    /**
     * Switches between ad and content. While casting it only hides the spinner. Locally the
     * surface is hidden and preview modes force view mode 20; with an ad, the overlay shows and
     * playing content is paused with reason "ad", and without one the overlay hides, the surface
     * and state 6 return and the content resumes, or completes if ended.
     */
    public void setAdPlaying(boolean adPlaying) {
        int playbackLocation = getPlaybackLocation();
        View progress = spinner;
        if (playbackLocation == 1) {
            if (progress.getVisibility() == VISIBLE) {
                progress.setVisibility(GONE);
            }
            return;
        }
        PlayerHolder holder = this.playerHolder;
        holder.controller.playerView.setVisibility(INVISIBLE);
        boolean mutedMode = PlayerUtils.isPreviewType(playerMode);
        VideoPlayer player = holder.controller;
        // Preview modes mute both the ads and the player and report both as playing.
        if (mutedMode) {
            setViewMode(20);
            FreeWheelAdManager ads = adManager;
            if (ads != null) {
                ads.playingSubject.onNext(Boolean.TRUE);
                IAdContext adContext = ads.adContext;
                if (adContext != null) {
                    adContext.setAdVolume(0.0F);
                }
            }
            player.playingSubject.onNext(Boolean.TRUE);
            player.exoPlayer.setVolume(0.0F);
        } else {
            setViewMode(viewModeSubject.getValue().intValue());
        }
        View overlay = this.overlayContainer;
        if (adPlaying) {
            overlay.setVisibility(VISIBLE);
            if (!isEnded()) {
                if (holder.isPlaying()) {
                    holder.setPlayWhenReady(false);
                    sendAnalyticsEvent(buildAnalyticsEvent("pause", null, null, "ad", null), currentPositionSeconds());
                }
                FreeWheelAdManager ads = adManager;
                if (ads != null) {
                    ads.updateVideoState(2);
                }
            }
        } else {
            overlay.setVisibility(GONE);
            player.playerView.setVisibility(VISIBLE);
            if (progress.getVisibility() == VISIBLE) {
                progress.setVisibility(GONE);
            }
            postErrorState(null, 6);
            // Resuming sends seekToStartTime for live, then play and playing, and tells the ad
            // manager 1; an ended media instead posts status 4 and runs the completion.
            if (!isEnded() && !holder.isPlaying()) {
                playRequested = true;
                holder.setPlayWhenReady(true);
                if (currentMedia.getCurrentAd() instanceof PlayRequestWithFlags) {
                    sendAnalyticsEvent(createEvent("seekToStartTime"), currentPositionSeconds());
                }
                sendAnalyticsEvent(createEvent("play"), currentPositionSeconds());
                sendAnalyticsEvent(createEvent("playing"), currentPositionSeconds());
                FreeWheelAdManager ads = adManager;
                if (ads != null) {
                    ads.updateVideoState(1);
                }
            } else if (isEnded()) {
                postUpdate(4);
                onPlaybackCompleted();
            }
        }
    }

    public void setControllerVisible(boolean visible) {
        PlayerController controls = controlsBundle;
        app.player.controls.PlayerControlsView activeControls = controls.mControls;
        // A visibility change is ignored for floating controls and when it equals the current value.
        if (!(activeControls instanceof app.player.controls.FloatingSkin) && controls.mIsVisible != visible) {
            // Showing hides then shows the active controls; hiding also sets mControls to null, so
            // a later call finds no active controls and only records the flag.
            controls.mIsVisible = visible;
            if (activeControls != null) {
                controls.hideControls();
                if (visible) {
                    controls.showControls();
                } else {
                    controls.mControls = null;
                }
            }
        }
    }

    /**
     * Related items go to the VOD controls only while playing on this device.
     */
    public void setDefaultRelatedContentItems(List<DefaultRelatedContentItem> list) {
        if (getPlaybackLocation() == 0) {
            controlsBundle.vodControl.setDefaultRelatedContentItem(list);
        }
    }

    /**
     * 13 is fullscreen and 11 inline, as sendAnalyticsEvent labels them.
     */
    @Deprecated
    public void setFullscreen(boolean fullscreen) {
        BehaviorSubject<Integer> viewModes = this.viewModeSubject;
        if (fullscreen) {
            viewModes.onNext(13);
        } else {
            viewModes.onNext(11);
        }
    }

    /**
     * Stored for later media and, with a current media, folded in and published at once.
     */
    public void setNextRequest(PlaybackRequest nextRequest) {
        this.nextRequest = nextRequest;
        PlayerState media = currentMedia;
        if (media != null) {
            MediaState.MediaStateBuilder builder = media.toBuilder();
            builder.nextRequest = nextRequest;
            publishMediaInfo(currentMedia = builder.build());
        }
    }

    /**
     * null empties and hides the placeholder; a view is added on top of any already there, and the
     * placeholder's visibility is left as it is.
     */
    public void setPlaceholderView(View view) {
        FrameLayout placeholder = placeholderContainer;
        if (view == null) {
            placeholder.removeAllViews();
            placeholder.setVisibility(GONE);
        } else if (placeholder != null) {
            placeholder.addView(view);
        }
    }

    /**
     * A call from code, not from the user, so the analytics carry no userInteraction reason.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        updatePlayPause(playWhenReady, false);
    }

    /**
     * Publishes the language at once; saving it runs on the io scheduler and only when a
     * preferences handler exists, a user passes the filter and the media flag is true. With no
     * such user the chain completes without saving, and errors go to the SDK error logger.
     */
    public void setPreferredAudioLanguage(String language) {
        AuthResponse value = AuthResponse.ofNullable(language);
        preferredAudioSubject.onNext(value);
        Completable update;
        if (this.preferencesHandler == null) {
            update = Completable.error(
                    new Exception("Unable to update preferred audio language: preferences handler not available"));
        } else {
            Maybe userAndFlag = currentUserMaybe().zipWith(checkMediaFlag().toMaybe(), (user, flag) -> Pair.create(user, flag));
            Maybe filtered =
                    userAndFlag.filter(pair -> (Boolean) ((Pair) pair).second);
            update = filtered.flatMapCompletable(new app.session.events.ApiCallFunction(2, this, language));
        }
        Completable backgroundUpdate = update.subscribeOn(io.reactivex.schedulers.Schedulers.io());
        it.mediaset.lab.sdk.internal.RxErrorHandler.Handler errorLogger = it.mediaset.lab.sdk.internal.RxErrorHandler.INSTANCE;
        Disposable observer = backgroundUpdate.subscribe(new NoOpAction(), errorLogger);
        disposables.add(observer);
    }

    /**
     * The same as setPreferredAudioLanguage, for subtitles.
     */
    public void setPreferredTextLanguage(String language) {
        AuthResponse value = AuthResponse.ofNullable(language);
        preferredTextSubject.onNext(value);
        Completable update;
        if (this.preferencesHandler == null) {
            update = Completable.error(
                    new Exception("Unable to update preferred text language: preferences handler not available"));
        } else {
            Maybe userAndFlag = currentUserMaybe().zipWith(checkMediaFlag().toMaybe(), (user, flag) -> Pair.create(user, flag));
            Maybe filtered =
                    userAndFlag.filter(pair -> (Boolean) ((Pair) pair).second);
            update = filtered.flatMapCompletable(new it.mediaset.lab.analytics.kit.PlayerSubtitleFunction(2, this, language));
        }
        Completable backgroundUpdate = update.subscribeOn(io.reactivex.schedulers.Schedulers.io());
        it.mediaset.lab.sdk.internal.RxErrorHandler.Handler errorLogger = it.mediaset.lab.sdk.internal.RxErrorHandler.INSTANCE;
        Disposable observer = backgroundUpdate.subscribe(new NoOpAction(), errorLogger);
        disposables.add(observer);
    }

    /**
     * The same as setNextRequest, for the previous request.
     */
    public void setPreviousRequest(PlaybackRequest previousRequest) {
        this.previousRequest = previousRequest;
        PlayerState media = currentMedia;
        if (media != null) {
            MediaState.MediaStateBuilder builder = media.toBuilder();
            builder.previousRequest = previousRequest;
            publishMediaInfo(currentMedia = builder.build());
        }
    }

    /**
     * readySubject always has a value, so ToggleStateConsumer runs at once with the current ready
     * flag and the mode.
     */
    public void setViewMode(int viewMode) {
        readySubject.distinctUntilChanged().take(1L).subscribe(new ToggleStateConsumer(this, viewMode));
    }

    /**
     * Makes a media current and builds its source. VOD and local requests with a positive index
     * seek there first, e.g. index 120 seeks to 120000 ms and loads with fromStart false; index 0,
     * none or other kinds load from the start. The player is paused before the source is built.
     */
    public final Completable prepareSource(PlayerState media) {
        Integer startSeconds;
        if (media.getCurrentAd() instanceof ProgramPlayRequest) {
            startSeconds = ((ProgramPlayRequest) media.getCurrentAd()).index;
        } else if (media.getCurrentAd() instanceof ChannelConfig) {
            startSeconds = ((ChannelConfig) media.getCurrentAd()).index;
        } else if (media.getCurrentAd() instanceof LocalPlayRequest) {
            startSeconds = ((LocalPlayRequest) media.getCurrentAd()).index;
        } else {
            startSeconds = null;
        }
        setCurrentMedia(media);
        boolean isVod = media.getCurrentAd() instanceof ProgramPlayRequest;
        PlayerHolder holder = this.playerHolder;
        TimeUnit unit;
        boolean fromStart;
        if ((isVod || media.getCurrentAd() instanceof LocalPlayRequest) && startSeconds != null
                && (unit = TimeUnit.SECONDS).toMillis(startSeconds.intValue()) > 0L) {
            long startMs = unit.toMillis(startSeconds.intValue());
            holder.controller.exoPlayer.seekTo(startMs);
            fromStart = false;
        } else {
            fromStart = true;
        }
        holder.setPlayWhenReady(false);
        // Local requests build from their own fields, every other kind from the SMIL.
        if (media.getCurrentAd() instanceof LocalPlayRequest) {
            LocalPlayRequest localRequest = (LocalPlayRequest) media.getCurrentAd();
            VideoPlayer player = holder.controller;
            MediaItemBuilder prepareAction = new MediaItemBuilder(player, localRequest.subtitles, localRequest.mediaId, localRequest.mimeType,
                    localRequest.drmKey, localRequest.uri, localRequest.versions, fromStart);
            return Completable.create(prepareAction);
        }
        return createPlaybackSource(fromStart);
    }

    /**
     * Seeks through the adapter and fades in the forward time for kind 3 or the rewind time for
     * kind 2; a null position does nothing.
     */
    public final void seekFromControl(int seekType, Integer position) {
        if (position != null) {
            playerAdapter.seekTo(position);
            PlayerController controls = controlsBundle;
            if (controls != null) {
                app.player.controls.PlayerControlsView activeControls = controls.mControls;
                if (activeControls != null) {
                    if (seekType == 3) {
                        activeControls.fadeInView("ffTime");
                    } else if (seekType == 2) {
                        activeControls.fadeInView("frTime");
                    }
                }
            }
        }
    }

    /** Whether a media is loaded in the view (PlaybackEventConsumer: a seek in the completed state then reloads it). */
    public final boolean isPlaybackActive() {
        return currentMedia != null && mediaLoaded && !destroyed;
    }

    /** The view's settings as PlaybackEventConsumer reads them ({@code playerConfig}). */
    public final class Settings {
        public boolean isRestartEnabled() {
            return restartEnabled;
        }
    }

    /** The current item ({@code currentItem}): its start mode is the playback mode of the current media. */
    public final class CurrentItem {
        public MediaType getStartMode() {
            PlayerState media = currentMedia;
            return media != null ? media.getStatus() : null;
        }
    }

    /** The player's states (local or on the cast device) as state events, as the continue-watch tracking reads them. */
    public final Observable<drm.license.PlayerStateEvent> observeAdEvents() {
        return observePlayerState().map(status -> status instanceof drm.license.PlayerStateEvent ? (drm.license.PlayerStateEvent) status
                : new drm.license.PlayerStateEvent2(status.getState(), status.isAvailable()));
    }

    /**
     * Player states from the source of each distinct cast location.
     */
    public final Observable<PlayerStatus> observePlayerState() {
        return castStateSubject.map(it.mediaset.lab.player.kit.internal.CastStateEvent::castLocation).distinctUntilChanged().flatMap((io.reactivex.functions.Function) new app.lifecycle.CallbackDispatcher(5, this));
    }

    /**
     * Waits for the first media info, maps it twice to a flag, and gives FALSE on any error.
     */
    public final Single checkMediaFlag() {
        Single<MediaItem2> firstInfo = mediaInfoSubject.firstOrError();
        app.sections.ResultMapper infoMapper = new app.sections.ResultMapper(5);
        Single mapped =
                firstInfo.map(infoMapper);
        d3.v_2 flagMapper = new d3.v_2(3);
        return mapped.map(flagMapper).onErrorReturnItem(Boolean.FALSE);
    }

    /**
     * The player's errors as PlayerExceptions (fatal ones in category 2), read by the kit as
     * {@code mediaEvents}.
     */
    @SuppressWarnings("unchecked")
    public final Observable<PlayerException> getMediaEvents() {
        return playerHolder.controller.errorSubject.map(new app.media.DispatchAdapter2(3));
    }

    /**
     * Whether the media has ended, again at each playback state change; the kit lets the screen
     * sleep once it has (read by the kit as {@code screenStates}).
     */
    public final Observable<Boolean> getScreenStates() {
        return playbackStateSubject.map(state -> isEnded());
    }

    /**
     * 4 is ExoPlayer's ended state; a stop request also counts as ended.
     */
    public final boolean isEnded() {
        return stopRequested || playerHolder.controller.exoPlayer.getPlaybackState() == 4;
    }

    /** The remote start's name for {@link #castMedia}: loads the current media on the cast device at that position. */
    public final void refreshPosition(long position) {
        castMedia(position);
    }

    /**
     * Loads the current media on the cast device: the live flag goes to the session, the source is
     * resolved with the region and guid, turned into a load by PlaybackInitFunction and started at
     * the position by MediaLoadAction. Without a session or media nothing happens.
     */
    public final void castMedia(long position) {
        app.cast.CastPlayerController cast = castSession;
        if (cast != null) {
            PlayerState media = currentMedia;
            if (media != null) {
                cast.subscribed = media.getCurrentAd() instanceof PlayRequestWithFlags;
                String configValue = mediaConfig.region;
                String mediaId = currentMedia.getMediaGuid();
                PlaybackSourceFactory resolver = mediaResolver;
                BehaviorSubject<MediaItem2> infos = this.mediaInfoSubject;
                Maybe resolved = resolver.createSourceMaybe(hostActivity, configValue, mediaId,
                        infos);
                PlaybackInitFunction onResolved = new PlaybackInitFunction(this, 0);
                Disposable castLoad = resolved.flatMapSingle(onResolved)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new MediaLoadAction(this, position), new ErrorHandler(1));
                seekDisposables.add(castLoad);
            }
        }
    }

    /**
     * While registered with the discovery flag it keeps route discovery on; its route callbacks
     * take no action and the constructor ignores its argument.
     */
    public static final class CastListener extends androidx.mediarouter.media.MediaRouter.Callback {
        public CastListener(int flags) {}

        @Override
        public final void onRouteAdded(androidx.mediarouter.media.MediaRouter router,
                androidx.mediarouter.media.MediaRouter.RouteInfo route) {}

        @Override
        public final void onRouteChanged(androidx.mediarouter.media.MediaRouter router,
                androidx.mediarouter.media.MediaRouter.RouteInfo route) {}

        @Override
        public final void onRouteRemoved(androidx.mediarouter.media.MediaRouter router,
                androidx.mediarouter.media.MediaRouter.RouteInfo route) {}

        @Override
        public final void onRouteSelected(androidx.mediarouter.media.MediaRouter router,
                androidx.mediarouter.media.MediaRouter.RouteInfo route) {
            Objects.toString(route);
        }
    }
}
