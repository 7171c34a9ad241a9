package it.mediaset.lab.analytics.kit;

import android.content.Context;
import android.text.TextUtils;

import com.welredor.android.EventProperties;
import com.welredor.android.Welredor;

import it.mediaset.lab.ovp.kit.ValueFilter;

import app.alias.DeviceIdCallable;
import app.analytics.ContentInfo;
import app.analytics.TrackerInfo;
import app.analytics.UserInfo;
import app.analytics2.AnalyticsAdTrackingEvent;
import app.analytics2.AnalyticsEventData;
import app.reactive.EventConsumer;

import analytics.MultiplexedHandler;

import it.mediaset.lab.analytics.kit.config.WelredorTagPriority;
import it.mediaset.lab.sdk.ActivationsState;
import it.mediaset.lab.sdk.ActivationsUpdate;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.LabWelredorInfo;
import it.mediaset.lab.sdk.ConsentState;
import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.lab.sdk.RtiLabSdk;

import tasks.DelayedAction;

import support.TrackerInfoMapper;

import app.tasks2.MediaTaskRunnable;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Welredor analytics tracker: syncs identity aliases, maps analytics events to Welredor
 * properties and republishes current activations.
 */
public final class WelredorTracker extends AnalyticsTracker<List<?>> {
    public static final int INITIAL_STATE;
    public final io.reactivex.subjects.PublishSubject<ActivationsState> activationsSubject;
    public final HashMap activationCache;
    public Welredor welredor;
    public final String publisherId;
    public final String publisherName;
    public final String siteName;
    public String deviceAdId;
    public final WelredorTagPriority tagPriority;
    public final boolean watsonDisabled;
    // The Welredor client writes its debug log while on (the config's debug flag).
    public boolean developerMode;
    // The subscription that follows the consent state; disposed when consent is withdrawn.
    public io.reactivex.disposables.Disposable consentDisposable = io.reactivex.disposables.Disposables.disposed();

    static {
        INITIAL_STATE = 0;
    }

    public WelredorTracker(Context context, String publisherId, String publisherName, String siteName, WelredorTagPriority tagPriority, boolean allowLiveTracking, boolean trackVideoStreams, ContentInfo contentInfo, io.reactivex.Observable<AuthResponse<UserInfo>> changeNotifier) {
        super(context, allowLiveTracking, contentInfo, changeNotifier);
        trackingCompletable = io.reactivex.subjects.CompletableSubject.create();
        activationsSubject = io.reactivex.subjects.PublishSubject.create();
        activationCache = new HashMap<>();
        this.publisherId = publisherId;
        this.publisherName = publisherName;
        this.siteName = siteName;
        // The watsonDisabled flag takes its value from trackVideoStreams.
        this.watsonDisabled = trackVideoStreams;
        this.tagPriority = tagPriority;
        // The segments it publishes are the SDK's audience profile, which the player kit's ad
        // requests read (SdkCore.consentUpdates).
        activationsSubject.subscribe(segments -> RtiLabSdk.getAppState().profileSubject
                .onNext(AuthResponse.of(new LabWelredorInfo(((ActivationsUpdate) segments).activations))));
    }

    public static EventProperties buildVideoEvent(String videoId, String videoCategory, String videoGenre, String videoType, Float progress, boolean watsonEnabled, Boolean adsEnabled, String primaryCategory) {
        // Only the first comma-separated genre is sent; for example "drama,crime" becomes "drama".
        String primaryCategoryString = videoGenre != null ? videoGenre.split(",")[0] : null;
        EventProperties.Builder builder = watsonEnabled ? new EventProperties.Builder()
                .with("isp_info", EventProperties.getISP_INFO())
                .with("geo_info", EventProperties.getGEO_INFO())
                : new EventProperties.Builder();
        // The esg keys are only added when the ads flag is non-null, so a null flag leaves them
        // out rather than sending false.
        if (adsEnabled != null) {
            builder = builder.with("esg", adsEnabled).with("esgCluster", primaryCategory);
        }
        return builder.with("id", videoId)
                .with("category", videoCategory)
                .with("genre", primaryCategoryString)
                .with("type", videoType)
                .with("progress", progress)
                .build();
    }

    @Override
    public final io.reactivex.Completable onMediaEvent(final AnalyticsAdTrackingEvent event) {
        final DelayedAction task = new DelayedAction(4, this, event);
        return io.reactivex.Completable.fromAction(task)
                .doOnError(new SwitchConsumer(0, this));
    }

    @Override
    public final io.reactivex.Completable buildSource(final AnalyticsEventData eventData) {
        // The argument order must match the mapper's constructor (brand, publishedAt, pageId,
        // pageType, section, subsection, videoId, category, genre, type), not the field names of
        // the event data.
        EventPropertiesMapper mapper = new EventPropertiesMapper(this, eventData.duration,
                new Date(), eventData.name, eventData.interaction,
                eventData.value, eventData.dataType, eventData.position,
                eventData.customData, eventData.extraData,
                eventData.trackId);
        // Takes only the first user info, and fails if the stream ends without one.
        io.reactivex.Single<UserInfo> userInfoSingle = userInfoSubject.firstOrError();
        io.reactivex.Single mapped = userInfoSingle.map(mapper);
        EventPipeline factory = new EventPipeline(this, eventData, 0);
        return mapped.flatMapCompletable(factory);
    }

    @Override
    public final String getTrackerName() {
        return "z";
    }

    @Override
    public final io.reactivex.Completable sendPayload(final ConsentState consentState) {
        MediaTaskRunnable task = new MediaTaskRunnable(9, this, consentState);
        return io.reactivex.Completable.fromRunnable(task)
                .doOnComplete(new CompleteAction(this));
    }

    public final io.reactivex.Completable syncAliases() {
        io.reactivex.Completable signal = trackingCompletable;
        // Only the first distinct tracker info is used, and only after the completable signal
        // completes.
        io.reactivex.Maybe<TrackerInfo> trackerInfo = trackerInfoSubject.distinctUntilChanged().firstElement();
        ValueFilter filter = new ValueFilter(5);
        io.reactivex.Maybe<TrackerInfo> filteredInfo = trackerInfo.filter(filter);
        TrackerInfoMapper infoMapper = new TrackerInfoMapper(0, this);
        io.reactivex.Completable syncTrackerInfo = signal
                .andThen(filteredInfo.flatMapCompletable(infoMapper));
        io.reactivex.Single<String> userId = getSdkId();
        io.reactivex.Completable aliasSync = io.reactivex.Completable.fromSingle(userId);
        io.reactivex.Completable deviceAliases;
        // A device alias lookup runs only when no device ad id is known yet; otherwise it
        // completes at once.
        if (!TextUtils.isEmpty(this.deviceAdId)) {
            deviceAliases = io.reactivex.Completable.complete();
        } else {
            Context appContext = context;
            // The registered kits by class: the lookup takes the device id from a kit that
            // gives one when no advertising id provider is found.
            HashMap aliasParams = RtiLabSdk.kitsByClass;
            List<String> defaultKeys = SdkConstants.vodAppPackages;
            DeviceIdCallable deviceIdCallable = new DeviceIdCallable(1, appContext, aliasParams);
            // The device id is read on a background scheduler and observed back on the main
            // thread.
            io.reactivex.Single deviceIdSingle = io.reactivex.Single.defer(deviceIdCallable)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            MultiplexedHandler handler = new MultiplexedHandler(0);
            io.reactivex.Single mappedDeviceId = deviceIdSingle.map(handler);
            EventConsumer aliasMapper = new EventConsumer(2, this);
            io.reactivex.Single deviceAliasSingle = mappedDeviceId.doOnSuccess(aliasMapper);
            deviceAliases = io.reactivex.Completable.fromSingle(deviceAliasSingle);
        }
        if (deviceAliases == null) {
            throw new NullPointerException("other is null");
        }
        // The user-id and device alias work runs in parallel, and only after the tracker info
        // step; the combined result is observed on the main thread.
        io.reactivex.Completable identitySync = syncTrackerInfo.andThen(
                io.reactivex.Completable.mergeArray(aliasSync, deviceAliases)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()));
        io.reactivex.Maybe<UserInfo> userInfo = userInfoSubject.firstElement();
        ResultMapper processRules = new ResultMapper(0, this);
        io.reactivex.Maybe aliases = userInfo.map(processRules);
        // The alias list from the first user info is emitted only after the identity sync
        // completes; when the chain completes, the tracker info is flagged as having user data.
        io.reactivex.Maybe aliasesAfterSync = identitySync.andThen(aliases);
        MultiMapper fallback = new MultiMapper(0, this);
        return aliasesAfterSync.flatMapCompletable(fallback)
                .doOnComplete(new SubjectNotifier(0, this));
    }

    /** Returns true when there was no previous user or the identity or consent has changed. */
    @Override
    public final boolean isSameUser(UserInfo sessionA, UserInfo sessionB) {
        // Despite the name, this returns true when the users differ: no previous user, or a change
        // in uid, encrypted email or profiling consent. Null uid or email values are equal only to
        // null.
        boolean changed = true;
        if (sessionA == null) {
            return true;
        }
        String sessionUserUuid = sessionA.userUid();
        String sessionBUserUuid = sessionB.userUid();
        if (sessionUserUuid == null ? sessionBUserUuid == null : sessionUserUuid.equals(sessionBUserUuid)) {
            String sessionEmail = sessionA.encryptedEmail();
            String sessionBEmail = sessionB.encryptedEmail();
            if ((sessionEmail == null ? sessionBEmail == null : sessionEmail.equals(sessionBEmail))
                    && sessionA.hasProfilingConsent() == sessionB.hasProfilingConsent()) {
                changed = false;
            }
        }
        return changed;
    }

    /** The Welredor workspace id from the config: the analytics kit passes it as publisherId. */
    public final String getWorkspaceId() {
        return publisherId;
    }

    /** The Welredor API key from the config: the analytics kit passes it as publisherName. */
    public final String getApiKey() {
        return publisherName;
    }

    /** The audience segments (activations) the tracker publishes. */
    public final io.reactivex.subjects.PublishSubject<ActivationsState> getSegments() {
        return activationsSubject;
    }

    /** Turns the tracker on or off: its status becomes active (or restarted) or notActive. */
    public final void setEnabled(boolean enabled) {
        updateStatus(enabled);
    }

    /**
     * Starts tracking with the new client: syncs the identity aliases, then publishes the client's
     * activations (TaskRunner kind 0); errors go to SwitchConsumer. Withdrawn consent disposes it.
     */
    public final void startTracking() {
        consentDisposable = syncAliases().subscribe(new TaskRunner(0, this), new SwitchConsumer(0, this));
    }

    /**
     * Closes the Welredor client, if one was built, and drops the tracker's subscriptions.
     */
    public final void shutdown() {
        disposables.clear();
        consentDisposable.dispose();
        if (welredor != null) {
            welredor.close();
            welredor = null;
        }
    }

    /**
     * Reads the current Welredor activations and emits them as an update on the activations
     * subject.
     */
    public final void publishActivations() {
        Map<String, List<String>> currentActivations = welredor.getCurrentActivations();
        // reuse the freewheel activations for adswizz when it has none
        if (!currentActivations.containsKey("adswizz") && currentActivations.containsKey("freewheel")) {
            // This writes into the map returned by Welredor, so that map has to be mutable.
            currentActivations.put("adswizz", currentActivations.get("freewheel"));
        }
        currentActivations.toString();
        ActivationsUpdate activationsState = new ActivationsUpdate(currentActivations);
        activationsSubject.onNext(activationsState);
    }
}
