package it.mediaset.lab.analytics.kit;

import android.content.Context;
import android.text.TextUtils;

import com.welredor.android.EventProperties;
import com.welredor.android.Welredor;

import common.ValueFilter;

import app.alias.DeviceIdCallable;
import app.analytics.ContentInfo;
import app.analytics.TrackerInfo;
import app.analytics.UserInfo;
import app.analytics2.AnalyticsAdTrackingEvent;
import app.analytics2.AnalyticsEventData;
import reactive.AliasMapper;

import analytics.MultiplexedHandler;

import it.mediaset.lab.analytics.kit.config.WelredorTagPriority;
import it.mediaset.lab.sdk.ActivationsState;
import it.mediaset.lab.sdk.ActivationsUpdate;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.ConsentState;
import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.lab.sdk.SdkSettings;

import tasks.DelayedAction;

import support.TrackerInfoMapper;

import consent.ConsentAction;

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
    public final io.reactivex.subjects.c_2<ActivationsState> activationsSubject;
    public final HashMap activationCache;
    public Welredor welredor;
    public final String publisherId;
    public final String publisherName;
    public final String siteName;
    public String deviceAdId;
    public final WelredorTagPriority tagPriority;
    public final boolean watsonDisabled;

    static {
        INITIAL_STATE = 0;
    }

    public WelredorTracker(Context context, String publisherId, String publisherName, String siteName, WelredorTagPriority tagPriority, boolean allowLiveTracking, boolean trackVideoStreams, ContentInfo contentInfo, io.reactivex.r_2<AuthResponse<UserInfo>> changeNotifier) {
        super(context, allowLiveTracking, contentInfo, changeNotifier);
        completableSignal = new io.reactivex.subjects.CompletableSubject();
        activationsSubject = new io.reactivex.subjects.c_2<>();
        activationCache = new HashMap<>();
        this.publisherId = publisherId;
        this.publisherName = publisherName;
        this.siteName = siteName;
        // The watsonDisabled flag takes its value from trackVideoStreams.
        this.watsonDisabled = trackVideoStreams;
        this.tagPriority = tagPriority;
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
    public final io.reactivex.Completable sendEvent(final AnalyticsAdTrackingEvent event) {
        final DelayedAction task = new DelayedAction(4, this, event);
        return new io.reactivex.internal.operators.completable.j_2(task)
                .m(new ErrorRecovery(0, this));
    }

    @Override
    public final io.reactivex.internal.operators.single.o_2 mapToEventSingle(final AnalyticsEventData eventData) {
        // The argument order must match the mapper's constructor (brand, publishedAt, pageId,
        // pageType, section, subsection, videoId, category, genre, type), not the field names of
        // the event data.
        EventPropertiesMapper mapper = new EventPropertiesMapper(this, eventData.duration,
                new Date(), eventData.name, eventData.interaction,
                eventData.value, eventData.dataType, eventData.position,
                eventData.customData, eventData.extraData,
                eventData.trackId);
        // Takes only the first user info, and fails if the stream ends without one.
        io.reactivex.Single<UserInfo> userInfoSingle = userInfoStream.firstOrError();
        io.reactivex.internal.operators.single.v_2 mapped = new io.reactivex.internal.operators.single.v_2<>(userInfoSingle, mapper);
        EventSingleFactory factory = new EventSingleFactory(this, eventData, 0);
        return new io.reactivex.internal.operators.single.o_2<>(mapped, factory);
    }

    @Override
    public final String getTrackerName() {
        return "z";
    }

    @Override
    public final io.reactivex.Completable updateIdentity(final ConsentState consentState) {
        ConsentAction task = new ConsentAction(9, this, consentState);
        return new io.reactivex.internal.operators.completable.j_2(task)
                .i(new IdentitySync(this));
    }

    @Override
    public final io.reactivex.Completable syncAliases() {
        io.reactivex.Completable signal = completableSignal;
        // Only the first distinct tracker info is used, and only after the completable signal
        // completes.
        io.reactivex.Maybe<TrackerInfo> trackerInfo = trackerInfoSubject.distinctUntilChanged().firstElement();
        ValueFilter filter = new ValueFilter(5);
        io.reactivex.internal.operators.maybe.h_2 filteredInfo = new io.reactivex.internal.operators.maybe.h_2<>(trackerInfo, filter);
        TrackerInfoMapper infoMapper = new TrackerInfoMapper(0, this);
        io.reactivex.Completable syncTrackerInfo = signal
                .e(new io.reactivex.internal.operators.maybe.j_2<>(filteredInfo, infoMapper).q());
        io.reactivex.Single<String> userId = userIdSingle();
        io.reactivex.internal.operators.completable.k_2 aliasSync = new io.reactivex.internal.operators.completable.k_2<>(userId);
        io.reactivex.Completable deviceAliases;
        // A device alias lookup runs only when no device ad id is known yet; otherwise it
        // completes at once.
        if (!TextUtils.isEmpty(this.deviceAdId)) {
            deviceAliases = io.reactivex.internal.operators.completable.e_2.a;
        } else {
            Context appContext = context;
            HashMap aliasParams = SdkSettings.aliasParams;
            List<String> defaultKeys = SdkConstants.defaultKeys;
            DeviceIdCallable deviceIdCallable = new DeviceIdCallable(1, appContext, aliasParams);
            // The device id is read on a background scheduler and observed back on the main
            // thread.
            io.reactivex.internal.operators.single.w_2 deviceIdSingle = new io.reactivex.internal.operators.single.c_2<>(deviceIdCallable)
                    .n(io.reactivex.schedulers.Schedulers.c)
                    .j(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            MultiplexedHandler handler = new MultiplexedHandler(0);
            io.reactivex.internal.operators.single.v_2 mappedDeviceId = new io.reactivex.internal.operators.single.v_2<>(deviceIdSingle, handler);
            AliasMapper aliasMapper = new AliasMapper(2, this);
            io.reactivex.internal.operators.single.k_2 deviceAliasSingle = new io.reactivex.internal.operators.single.k_2<>(mappedDeviceId, aliasMapper);
            deviceAliases = new io.reactivex.internal.operators.completable.k_2<>(deviceAliasSingle).q();
        }
        if (deviceAliases == null) {
            throw new NullPointerException("other is null");
        }
        // The user-id and device alias work runs in parallel, and only after the tracker info
        // step; the combined result is observed on the main thread.
        io.reactivex.internal.operators.completable.a_2 identitySync = syncTrackerInfo.e(
                io.reactivex.Completable.o(aliasSync, deviceAliases)
                        .u(io.reactivex.schedulers.Schedulers.c)
                        .p(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()));
        io.reactivex.Maybe<UserInfo> userInfo = userInfoStream.firstElement();
        ResultMapper processRules = new ResultMapper(0, this);
        io.reactivex.internal.operators.maybe.t_2 aliases = new io.reactivex.internal.operators.maybe.t_2<>(userInfo, processRules);
        // The alias list from the first user info is emitted only after the identity sync
        // completes; when the chain completes, the tracker info is flagged as having user data.
        io.reactivex.internal.operators.maybe.f_2 aliasesAfterSync = new io.reactivex.internal.operators.maybe.f_2<>(aliases, identitySync);
        SyncFallback fallback = new SyncFallback(0, this);
        return new io.reactivex.internal.operators.maybe.j_2<>(aliasesAfterSync, fallback)
                .i(new SubjectNotifier(0, this));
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
