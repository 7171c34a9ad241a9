/*
 * Acts as the SDK's analytics kit. It turns the kit config into config-resolver entries, listens
 * to those entries, and once the Tealium account, profile and environment and the comScore
 * publisher id and secret are all known, starts Tealium, comScore and, if configured, Nielsen in
 * one step, then signals readiness. applyConfig also builds the Webtrekk and Welredor trackers
 * directly, so they work whether or not Tealium has started. Hits are routed to Tealium by hit
 * type, video events to comScore and ad tracking events to the two trackers. After Tealium starts,
 * user state changes are tracked as events and mirrored into Tealium's volatile data as user_*
 * keys.
 */
package it.mediaset.lab.analytics.kit;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nielsen.app.sdk.AppSdk;
import com.solraren.android.Solraren;
import com.tealium.internal.tagbridge.RemoteCommand;
import com.tealium.library.Tealium;
import com.tealium.lifecycle.LifeCycle;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import it.mediaset.lab.analytics.kit.config.Comscore;
import it.mediaset.lab.analytics.kit.config.Nielsen;
import it.mediaset.lab.analytics.kit.config.Webtrekk;
import analytics.SdkAnalyticsTracker;
import app.analytics.AppConfigInfo;
import app.analytics.AuthStateManager;
import app.analytics.ContentInfo;
import app.analytics.UserInfo;
import app.analytics2.AnalyticsAdTrackingEvent;
import app.analytics2.AnalyticsEventData;
import io.reactivex.Observable;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.AnalyticsBridge;
import it.mediaset.lab.sdk.AnalyticsHit;
import it.mediaset.lab.sdk.AnalyticsHitType;
import it.mediaset.lab.sdk.AnalyticsInterface;
import it.mediaset.lab.sdk.AnalyticsListener;
import it.mediaset.lab.sdk.AnalyticsTracker;
import app.analytics2.AnalyticsEvent;
import app.analytics2.AnalyticsVideoEvent;
import it.mediaset.lab.sdk.RTILabConfigResolver;
import it.mediaset.lab.sdk.RTILabContextUpdater;
import it.mediaset.lab.sdk.RTILabKit;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.SdkComponents;
import it.mediaset.lab.sdk.model.RTILabUser;
import it.mediaset.lab.sdk.SdkUtils;
import it.mediaset.lab.sdk.UserEvent;
import it.mediaset.lab.sdk.internal.AppForegroundObservable;
import it.mediaset.lab.sdk.internal.ParamsValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Fetched back through getInstance from RtiLabSdk. It is both the analytics interface callers use
 * and the listener that receives forwarded events.
 */
public class RTILabAnalyticsKit extends RTILabKit implements AnalyticsInterface, AnalyticsListener {
    private final static String TAG = "RTILabAnalyticsKit";
    /**
     * Prefix for every config key. For example, CONFIG_TEALIUM_ACCOUNT resolves to
     * rti.lab.analyticsKit.tealium.account.
     */
    public final static String CONFIG_SCOPE = "rti.lab.analyticsKit";
    public final static String CONFIG_TEALIUM_ACCOUNT = CONFIG_SCOPE + ".tealium.account";
    public final static String CONFIG_TEALIUM_PROFILE = CONFIG_SCOPE + ".tealium.profile";
    public final static String CONFIG_TEALIUM_ENVIRONMENT = CONFIG_SCOPE + ".tealium.environment";
    public final static String CONFIG_COMSCORE_ENABLED = CONFIG_SCOPE + ".comscore.enabled";
    public final static String CONFIG_COMSCORE_PUBLISHER_ID = CONFIG_SCOPE + ".comscore.publisherId";
    /**
     * Resolves to rti.lab.analyticsKit.publisherSecret. applyConfig writes and readConfig reads
     * this same constant, so the two stay in step whatever its text.
     */
    public final static String CONFIG_COMSCORE_PUBLISHER_SECRET = CONFIG_SCOPE + ".publisherSecret";
    public final static String CONFIG_NIELSEN_ENABLE = CONFIG_SCOPE + ".nielsen.enabled";
    public final static String CONFIG_NIELSEN_APPID = CONFIG_SCOPE + ".nielsen.appId";
    public final static String CONFIG_NIELSEN_SFCODE = CONFIG_SCOPE + ".nielsen.sfcode";
    public final static String CONFIG_NIELSEN_DEBUG = CONFIG_SCOPE + ".nielsen.debug";

    /**
     * Name shared by the Tealium lifecycle setup and the Tealium instance in initializeTealium.
     */
    private final static String RTI_TEALIUM_INSTANCE = "instance";

    /**
     * Keys written by addUserMap and all cleared by removeUserMap. A key added here is only filled
     * on login if addUserMap's switch has a case for it.
     */
    private final static String[] MAP_USER_KEYS = new String[]{
                    "user_username",
                    "user_province",
                    "user_city",
                    "user_birthday",
                    "user_age",
                    "user_sex",
                    "user_gender",
                    "user_logoUrl",
                    "user_firstName",
                    "user_lastName",
                    "user_photoUrl",
                    "user_profileUrl",
                    "user_isActive",
                    "user_isLockedOut",
                    "user_isRegistered",
                    "user_isVerified",
                    "user_uid",
                    "user_data"};


    /**
     * These values are written from the config subscribers in readConfig and read by checkIsReady
     * under its lock.
     */
    private volatile String tealiumAccount;
    private volatile String tealiumProfile;
    private volatile String tealiumEnviroment;
    private volatile String nielsenAppId;
    private volatile String nielsenSfCode;

    private volatile boolean nielsenDebug;
    private volatile boolean nielsenEnabled;
    /**
     * Set once inside checkIsReady and never reset, so the trackers are initialised at most once.
     */
    private volatile boolean ready;


    /**
     * Stays null until initializeNielsen succeeds, so loadNielsenStaticMetadata does nothing
     * before then.
     */
    private AppSdk nielsenInstance;
    /**
     * Stays null until checkIsReady starts Tealium. Every Tealium-facing method checks for null,
     * so hits sent before that are dropped.
     */
    private Tealium tealiumInstance;
    private boolean comscoreEnabled;
    private String comscore_publisher_id;
    private String comscore_publisher_secret;
    /**
     * Created only when comscoreEnabled is true at the moment the kit becomes ready.
     */
    private ComScoreVideoAnalytics comScoreVideoAnalytics;
    // The Webtrekk and Welredor trackers, built by applyConfig from their config sections.
    private SdkAnalyticsTracker webtrekkTracker;
    private WelredorTracker welredorTracker;


    protected RTILabAnalyticsKit(Context context, RTILabConfigResolver configResolver, RTILabContextUpdater contextUpdater, AnalyticsBridge analyticsBridge) {
        super(context, configResolver, contextUpdater, analyticsBridge);
    }

    /**
     * The form the kit registry builds the kit with.
     */
    protected RTILabAnalyticsKit(Context context, SdkComponents components, AnalyticsTracker analyticsTracker) {
        super(context, components, analyticsTracker);
    }

    /**
     * Returns whichever instance of this class is registered with RtiLabSdk.
     */
    public static RTILabAnalyticsKit getInstance() {
        return RtiLabSdk.getKit(RTILabAnalyticsKit.class);
    }


    @Override
    public Completable initialize() {
        // Because of defer, the callable's work runs only when the returned Completable is
        // subscribed, and again on each subscription.
        return Completable.defer(new TaggedCallable(0, this));
    }

    /**
     * readConfig only attaches listeners and returns, so this completes at once. Readiness is
     * reported later through notifyReady, not through this Completable.
     */
    public static CompletableSource initialize(RTILabAnalyticsKit kit) {
        kit.readConfig();
        return Completable.complete();
    }

    /**
     * The kit config's values go to the config resolver under the keys that readConfig listens
     * to; the Solraren SDK is started when the config enables it.
     */
    @Override
    public Completable setup(ParamsValidator config) {
        // The double cast through the raw Callable lets the callable serve as a CompletableSource
        // supplier. As in initialize, nothing runs until the result is subscribed.
        return Completable.defer((Callable<CompletableSource>) (Callable) new ArgCallable(0, this, config));
    }

    /**
     * A missing section leaves its resolver keys unwritten, so the matching fields keep their
     * defaults. For example, a null comscore section leaves comscoreEnabled false and the
     * publisher id empty, and then checkIsReady never starts Tealium either.
     */
    static CompletableSource applyConfig(RTILabAnalyticsKit kit, AnalyticsKitConfig config) {
        RTILabConfigResolver resolver = kit.getConfigResolver();
        Comscore comscore = config.comscore();
        if (comscore != null) {
            // Booleans travel as strings. readConfig parses them back with Boolean.parseBoolean,
            // so only "true" (in any case) becomes true.
            resolver.put(CONFIG_COMSCORE_ENABLED, String.valueOf(comscore.enabled()));
            resolver.put(CONFIG_COMSCORE_PUBLISHER_ID, comscore.publisherId());
            resolver.put(CONFIG_COMSCORE_PUBLISHER_SECRET, comscore.publisherSecret());
        }
        Nielsen nielsen = config.nielsen();
        if (nielsen != null) {
            resolver.put(CONFIG_NIELSEN_ENABLE, String.valueOf(nielsen.enabled()));
            resolver.put(CONFIG_NIELSEN_APPID, nielsen.appId());
            resolver.put(CONFIG_NIELSEN_SFCODE, nielsen.sfCode());
            resolver.put(CONFIG_NIELSEN_DEBUG, String.valueOf(nielsen.debug()));
        }
        it.mediaset.lab.analytics.kit.config.Tealium tealium = config.tealium();
        // A null enabled flag counts as on; only an explicit FALSE skips the Tealium keys.
        if (tealium != null && !Boolean.FALSE.equals(tealium.enabled())) {
            resolver.put(CONFIG_TEALIUM_ACCOUNT, tealium.account());
            resolver.put(CONFIG_TEALIUM_PROFILE, tealium.profile());
            resolver.put(CONFIG_TEALIUM_ENVIRONMENT, tealium.environment());
        }
        it.mediaset.lab.analytics.kit.config.Solraren solraren = config.solraren();
        // Unlike Tealium, Solraren starts only on an explicit TRUE. It starts here during setup,
        // independent of readiness.
        if (solraren != null && Boolean.TRUE.equals(solraren.enabled())) {
            Solraren.start((Application) kit.getContext().getApplicationContext());
        }
        Webtrekk webtrekk = config.webtrekk();
        it.mediaset.lab.analytics.kit.config.Welredor welredor = config.welredor();
        // Either tracker being enabled (null counts as enabled) is enough to build the ContentInfo
        // and the user stream they share.
        if ((webtrekk != null && !Boolean.FALSE.equals(webtrekk.enabled())) || (welredor != null && !Boolean.FALSE.equals(welredor.enabled()))) {
            // Null area, aggregate and network become "" through orEmpty. Publisher, platform and
            // property are passed as they are.
            ContentInfo contentInfo = new AppConfigInfo(config.publisher(), config.platform(), orEmpty(config.area()), orEmpty(config.aggregate()), config.property(), orEmpty(config.network()), null, null);
            // One AuthStateManager's user stream is handed to both trackers.
            Observable<AuthResponse<UserInfo>> users = new AuthStateManager().userStateSubject;
            if (webtrekk != null && !Boolean.FALSE.equals(webtrekk.enabled())) {
                // A null version becomes "V1". The flags checked with TRUE.equals treat null as
                // false, while videoEnabled uses !FALSE.equals, so a null videoEnabled means video
                // tracking is on.
                kit.webtrekkTracker = new SdkAnalyticsTracker(kit.getContext(), orEmpty(webtrekk.everId()), webtrekk.trackId(), webtrekk.trackDomain(), webtrekk.version() != null ? webtrekk.version() : "V1",
                        webtrekk.customerIdPrefix(), webtrekk.requestInterval(), Boolean.TRUE.equals(webtrekk.batchSupportEnabled()), webtrekk.batchSupportSize(), Boolean.TRUE.equals(webtrekk.debug()),
                        Boolean.TRUE.equals(webtrekk.enableUserMatching()), Boolean.TRUE.equals(webtrekk.debug()), !Boolean.FALSE.equals(webtrekk.videoEnabled()), contentInfo, true,
                        Boolean.TRUE.equals(webtrekk.sendRequestsNowAndCleanEnabled()), users);
            }
            if (welredor != null && !Boolean.FALSE.equals(welredor.enabled())) {
                // A null watsonDisabled becomes false. developerMode is set after construction
                // from the debug flag, and null debug means false.
                kit.welredorTracker = new WelredorTracker(kit.getContext(), welredor.workspaceId(), welredor.apiKey(), welredor.siteName(), welredor.tagPriority(), true, Boolean.TRUE.equals(welredor.watsonDisabled()), contentInfo, users);
                kit.welredorTracker.developerMode = Boolean.TRUE.equals(welredor.debug());
            }
        }
        return Completable.complete();
    }

    /**
     * Setup Config
     */
    protected void readConfig() {
        // Each subscriber stores only non-empty values, so a null or empty emission keeps the
        // previous value. Errors are only logged, and the returned Disposables are not kept.
        RTILabAnalyticsKit kit = this;
        // Unlike the other keys, this one does not call checkIsReady. It only affects Nielsen if
        // it arrives before checkIsReady starts Nielsen.
        getConfigResolver().get(RTILabAnalyticsKit.CONFIG_NIELSEN_DEBUG).subscribe(configValue -> {
            if (!TextUtils.isEmpty(configValue)) {
                nielsenDebug = Boolean.parseBoolean(configValue);
            }
        }, throwable -> {
            Log.e(TAG, "CONFIG_TEALIUM_ENVIRONMENT error", throwable);
        });
        getConfigResolver().get(RTILabAnalyticsKit.CONFIG_NIELSEN_APPID).subscribe(configValue -> {
            if (!TextUtils.isEmpty(configValue)) {
                nielsenAppId = configValue;
                kit.checkIsReady();
            }
        }, throwable -> {
            Log.e(TAG, "CONFIG_NIELSEN_APPID error", throwable);
        });
        getConfigResolver().get(RTILabAnalyticsKit.CONFIG_NIELSEN_SFCODE).subscribe(configValue -> {
            if (!TextUtils.isEmpty(configValue)) {
                nielsenSfCode = configValue;
                kit.checkIsReady();
            }
        }, throwable -> {
            Log.e(TAG, "CONFIG_NIELSEN_SFCODE error", throwable);
        });
        getConfigResolver().get(RTILabAnalyticsKit.CONFIG_NIELSEN_ENABLE).subscribe(configValue -> {
            if (!TextUtils.isEmpty(configValue)) {
                nielsenEnabled = Boolean.parseBoolean(configValue);
                kit.checkIsReady();
            }
        }, throwable -> {
            Log.e(TAG, "CONFIG_TEALIUM_ENVIRONMENT error", throwable);
        });
        getConfigResolver().get(RTILabAnalyticsKit.CONFIG_TEALIUM_ACCOUNT).subscribe(configValue -> {
            if (!TextUtils.isEmpty(configValue)) {
                tealiumAccount = configValue;
                kit.checkIsReady();
            }
        }, throwable -> {
            Log.e(TAG, "CONFIG_TEALIUM_ACCOUNT error", throwable);
        });
        getConfigResolver().get(RTILabAnalyticsKit.CONFIG_TEALIUM_PROFILE).subscribe(configValue -> {
            if (!TextUtils.isEmpty(configValue)) {
                tealiumProfile = configValue;
                kit.checkIsReady();
            }
        }, throwable -> {
            Log.e(TAG, "CONFIG_TEALIUM_PROFILE error", throwable);
        });
        getConfigResolver().get(RTILabAnalyticsKit.CONFIG_TEALIUM_ENVIRONMENT).subscribe(configValue -> {
            if (!TextUtils.isEmpty(configValue)) {
                tealiumEnviroment = configValue;
                kit.checkIsReady();
            }
        }, throwable -> {
            Log.e(TAG, "CONFIG_TEALIUM_ENVIRONMENT error", throwable);
        });

        // Only read by initializeComscore at readiness time. A later value changes the gate in
        // trackAnalytics but does not create the comScore tracker.
        getConfigResolver().get(RTILabAnalyticsKit.CONFIG_COMSCORE_ENABLED).subscribe(configValue -> {
            if (!TextUtils.isEmpty(configValue)) {
                comscoreEnabled = Boolean.parseBoolean(configValue);
                kit.checkIsReady();
            }
        }, throwable -> {
            Log.e(TAG, "CONFIG_TEALIUM_ENVIRONMENT error", throwable);
        });
        getConfigResolver().get(RTILabAnalyticsKit.CONFIG_COMSCORE_PUBLISHER_ID).subscribe(configValue -> {
            if (!TextUtils.isEmpty(configValue)) {
                comscore_publisher_id = configValue;
                kit.checkIsReady();
            }
        }, throwable -> {
            Log.e(TAG, "CONFIG_TEALIUM_ENVIRONMENT error", throwable);
        });
        getConfigResolver().get(RTILabAnalyticsKit.CONFIG_COMSCORE_PUBLISHER_SECRET).subscribe(configValue -> {
            if (!TextUtils.isEmpty(configValue)) {
                comscore_publisher_secret = configValue;
                kit.checkIsReady();
            }
        }, throwable -> {
            Log.e(TAG, "CONFIG_TEALIUM_ENVIRONMENT error", throwable);
        });
    }

    /**
     * Sends to Tealium only; the call is dropped while Tealium has not started.
     */
    public void trackView(String viewTitle, Map<String, ?> viewData) {
        if (tealiumInstance != null) {
            tealiumInstance.trackView(viewTitle, viewData);
        }
    }

    /**
     * A page view: handed to the trackers that take a page's event data (Webtrekk and the
     * audience tracker).
     */
    public void trackView(AnalyticsEventData eventData) {
        // The array is rebuilt on each call from the current fields, and a tracker that is null
        // because it is disabled is skipped.
        for (it.mediaset.lab.analytics.kit.AnalyticsTracker<?> tracker : new it.mediaset.lab.analytics.kit.AnalyticsTracker<?>[]{webtrekkTracker, welredorTracker}) {
            if (tracker != null) tracker.trackEvent(eventData);
        }
    }

    public void trackEvent(String eventTitle, Map<String, ?> eventData) {
        if (tealiumInstance != null) {
            tealiumInstance.trackEvent(eventTitle, eventData);
        }
    }

    /**
     * The player's events, handed on by the kit registry: video events go to comScore.
     */
    @Override
    public void trackAnalytics(AnalyticsEvent event) {
        // comScoreVideoAnalytics is non-null only if comScore was enabled at readiness, and
        // comscoreEnabled is checked again here.
        if (event instanceof AnalyticsVideoEvent && comscoreEnabled && comScoreVideoAnalytics != null) {
            comScoreVideoAnalytics.trackVideoEvent((AnalyticsVideoEvent) event);
        }
        // Ad tracking events go to both trackers whether or not Tealium has started.
        if (event instanceof AnalyticsAdTrackingEvent) {
            for (it.mediaset.lab.analytics.kit.AnalyticsTracker<?> tracker : new it.mediaset.lab.analytics.kit.AnalyticsTracker<?>[]{webtrekkTracker, welredorTracker}) {
                if (tracker != null) tracker.trackMediaEvent((AnalyticsAdTrackingEvent) event);
            }
        }
    }

    @Override
    public void trackAnalytics(AnalyticsHit event) {
        // Every hit is routed through Tealium by its hit type.
        trackAnalytics(event.analyticsHitType(), event.analyticsTitle(), event.analyticsData());
    }

    @Override
    public void trackAnalytics(AnalyticsHitType analyticsHitType, String title, Map<String, ?> data) {
        // A hit type without a case here is only logged. A null type throws NullPointerException
        // from the switch.
        switch (analyticsHitType) {
            case EVENT:
                trackEvent(title, data);
                break;
            case VIEW:
                trackView(title, data);
                break;
            case ERROR:
                // Errors become Tealium events with a prefixed title: "load" is sent as
                // "error-load".
                trackEvent("error-" + title, data);
                break;
        }
        // Logs even when Tealium has not started; a null map prints as "null".
        Log.d(TAG, analyticsHitType.toString() + " - " + title + "\n" + String.valueOf(data));
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }

    public static void logError(Throwable throwable) {
        Log.e(TAG, "analytics error", throwable);
    }

    /**
     * Goes through the ERROR branch of trackAnalytics, so Tealium receives "error-" plus the
     * title.
     */
    public void trackError(String title, Map<String, ?> data) {
        trackAnalytics(AnalyticsHitType.ERROR, title, data);
    }

    /**
     * Merges into Tealium's volatile data, overwriting existing keys. A null map is ignored.
     */
    public void add(Map<String, ?> data) {
        if (tealiumInstance != null && tealiumInstance.getDataSources() != null && tealiumInstance.getDataSources().getVolatileDataSources() != null && data != null) {
            tealiumInstance.getDataSources().getVolatileDataSources().putAll(data);
        }
    }

    public void add(String key, Object value) {
        if (tealiumInstance != null && tealiumInstance.getDataSources() != null && tealiumInstance.getDataSources().getVolatileDataSources() != null) {
            tealiumInstance.getDataSources().getVolatileDataSources().put(key, value);
        }
    }

    /**
     * A null key is ignored, as is any call before Tealium starts.
     */
    public void remove(String key) {
        if (key != null && tealiumInstance != null && tealiumInstance.getDataSources() != null && tealiumInstance.getDataSources().getVolatileDataSources() != null) {
            tealiumInstance.getDataSources().getVolatileDataSources().remove(key);
        }
    }

    /**
     * The list itself must be non-null, since it is iterated once the Tealium checks pass.
     */
    public void remove(List<String> keys) {
        if (tealiumInstance != null && tealiumInstance.getDataSources() != null && tealiumInstance.getDataSources().getVolatileDataSources() != null) {
            for (String key : keys) {
                tealiumInstance.getDataSources().getVolatileDataSources().remove(key);
            }
        }
    }

    /**
     * Sends Nielsen metadata {"type":"static","assetid":assetId,"section":section}. It does
     * nothing before Nielsen starts, and any exception while building or loading it is swallowed
     * without a log.
     */
    public void loadNielsenStaticMetadata(@NonNull String assetId, @NonNull String section) {
        if (nielsenInstance != null) {
            JSONObject mtdata = new JSONObject();
            try {
                mtdata.put("type", "static");
                mtdata.put("assetid", assetId);
                mtdata.put("section", section);
                nielsenInstance.loadMetadata(mtdata);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Commands added before Tealium starts are dropped rather than queued.
     */
    public void addTealiumRemoteCommand(@NonNull RemoteCommand command) {
        if (tealiumInstance != null) {
            tealiumInstance.addRemoteCommand(command);
        }
    }

    public void removeTealiumRemoteCommand(@NonNull RemoteCommand command) {
        if (tealiumInstance != null) {
            tealiumInstance.removeRemoteCommand(command);
        }
    }


    /**
     * Notification ready
     */

    private void checkIsReady() {
        // Locked because config subscribers may fire on different threads. The ready check ensures
        // only the first call that finds all five values does the work.
        synchronized (this) {
            if (!ready) {
                // Nielsen values are not required here. comScore's id and secret are required even
                // when comScore is disabled, so a missing secret keeps Tealium from starting too.
                if (!TextUtils.isEmpty(tealiumProfile)
                        && !TextUtils.isEmpty(tealiumAccount)
                        && !TextUtils.isEmpty(tealiumEnviroment)
                        && !TextUtils.isEmpty(comscore_publisher_id)
                        && !TextUtils.isEmpty(comscore_publisher_secret)) {
                    // Order matters: Tealium and comScore start first, ready is set before
                    // Nielsen, and notifyReady comes last, so listeners see started trackers.
                    initializeTealium();
                    initializeComscore();
                    ready = true;
                    // Nielsen is considered only at this moment. Nielsen values that arrive after
                    // ready is true are ignored, because checkIsReady returns early.
                    if (!TextUtils.isEmpty(nielsenAppId) && !TextUtils.isEmpty(nielsenSfCode) && nielsenEnabled) {
                        initializeNielsen();
                    }
                    notifyReady();
                }
            }
        }
    }

    /**
     * ComScore
     */
    private void initializeComscore() {
        if (comscoreEnabled) {
            comScoreVideoAnalytics = new ComScoreVideoAnalytics(getContext(), comscore_publisher_id, comscore_publisher_secret);
        }
    }

    /**
     * Tealium
     */
    private void initializeTealium() {
        // getContext() itself is cast to Application, so the kit's context must be the
        // Application, not just any Context.
        Tealium.Config config = Tealium.Config.create((Application) getContext(), tealiumAccount, tealiumProfile, tealiumEnviroment);
        config.setForceOverrideLogLevel("prod");
        // Needed so the updateContext command from createAdCompanyRemoteCommand can be invoked.
        config.setRemoteCommandEnabled(true);
        // The lifecycle module is set up under the same instance name before the instance is
        // created.
        LifeCycle.setupInstance(RTI_TEALIUM_INSTANCE, config, true);
        tealiumInstance = Tealium.createInstance(RTI_TEALIUM_INSTANCE, config);
        tealiumInstance.addRemoteCommand(createAdCompanyRemoteCommand());
        RTILabAnalyticsKit kit = this;
        // The advertising id is fetched on the io scheduler and stored on the main thread. An
        // empty id is not stored.
        RtiLabSdk.getAdvertisingId(getContext()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(value -> {
            if (!TextUtils.isEmpty(value)) {
                kit.addPersistentData("adid", value);
            }
        }, throwable -> {
            Log.e(TAG, "initializeTealium advertising id: ", throwable);
        });
        // Stored as rti_deviceid in Tealium's persistent preferences, so it survives restarts.
        RtiLabSdk.getRTILabContext().deviceId().subscribe(deviceId -> {
            if (!TextUtils.isEmpty(deviceId)) {
                kit.addPersistentData("rti_deviceid", deviceId);
            }
        }, throwable -> {
            Log.e(TAG, "initializeTealium: getDeviceId: ", throwable);
        });
        // User events are handled through handleSdkEvent only from this point, after Tealium
        // exists.
        RtiLabSdk.getRTILabContext().user().subscribe(userEvent -> handleSdkEvent(kit, userEvent), throwable -> {
            Log.e(TAG, "initializeTealium: ", throwable);
        });
    }

    /**
     * The user-event step of {@link #initializeTealium}'s {@code user()} subscriber, which the SDK's
     * consumer (app.sdk.ConsumerDispatcher kind 3) calls too.
     */
    public static void handleSdkEvent(final RTILabAnalyticsKit kit, final UserEvent userEvent) {
        // ANONYMOUS sends user_logout and LOGGED_IN sends user_login, both with null data; other
        // states send no event. The profile step below runs for every state.
        if (userEvent.state() == UserEvent.State.ANONYMOUS) {
            kit.trackEvent("user_logout", null);
        } else if (userEvent.state() == UserEvent.State.LOGGED_IN) {
            kit.trackEvent("user_login", null);
        }
        // A present profile refreshes the user_* keys; a null profile clears them all.
        RTILabUser user = userEvent.profile();
        if (user != null) {
            kit.addUserMap(user);
        } else {
            kit.removeUserMap();
        }
    }

    /**
     * Nielsen
     */

    private void initializeNielsen() {
        // Builds the Nielsen app info from the config fields and the app's name and version. Any
        // exception is logged, and nielsenInstance may stay null.
        try {
            JSONObject appInfo = new JSONObject()
                    .put("appid", nielsenAppId)
                    .put("sfcode", nielsenSfCode)
                    .put("appname", SdkUtils.getAppName(getContext()))
                    .put("appversion", SdkUtils.getAppVersionName(getContext()));

            // Adds nol_devDebug only in debug mode; otherwise the key is absent.
            if (nielsenDebug) {
                appInfo.put("nol_devDebug", "DEBUG");
            }

            nielsenInstance = new AppSdk(getContext().getApplicationContext(), appInfo, null);
            RTILabAnalyticsKit kit = this;
            // Forwards every foreground change to Nielsen: true calls appInForeground and false
            // calls appInBackground.
            AppForegroundObservable.getInstance(getContext()).subscribe(value -> {
                if (value) {
                    kit.nielsenInstance.appInForeground(getContext());
                } else {
                    kit.nielsenInstance.appInBackground(getContext());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "initializeNielsen: ", e);
        }
    }


    /**
     * Ad Company
     */
    private RemoteCommand createAdCompanyRemoteCommand() {
        // Tealium remote command named updateContext. It extracts campaign ids from the payload
        // and passes them to the context updater only when there is at least one; an empty list or
        // a missing updater changes nothing.
        return new RemoteCommand("updateContext", "updateContext") {
            @Override
            protected void onInvoke(Response response) throws Exception {
                // Used only for the log line; "no_message" appears when the key is absent.
                String message = response.getRequestPayload().optString("dmpCampaignIds", "no_message");
                Log.i(TAG, "RemoteCommand Message: " + message);
                JSONObject data = response.getRequestPayload();
                // The org.json payload is re-parsed as Gson through its JSON text, so the
                // extraction can use Gson's accessors.
                JsonObject obj = (JsonObject) new JsonParser().parse(data.toString());
                ArrayList<String> list = extractDmpCampaignIdsValue(obj);
                RTILabContextUpdater updater = getRTILabContextUpdater();
                if (updater != null) {
                    if (list != null && list.size() > 0) {
                        updater.setDmpCampaignIds(list);
                    }
                }
            }

            @Override
            public String toString() {
                return "updateContext";
            }
        };
    }

    /**
     * Prefers dmpCampaignIds and falls back to cp.cookie_dmp_campaigns_id, splitting on commas
     * without trimming: "12,34" gives ["12","34"] and "12, 34" gives ["12"," 34"]. It returns an
     * empty list, never null, when neither key has text.
     */
    private ArrayList<String> extractDmpCampaignIdsValue(JsonObject obj) {
        ArrayList<String> items = new ArrayList<>();
        String data = "";
        if (obj != null && obj.isJsonObject()) {
            if (obj.get("dmpCampaignIds") != null && !TextUtils.isEmpty(obj.get("dmpCampaignIds").getAsString())) {
                data = obj.get("dmpCampaignIds").getAsString();
            } else if (obj.get("cp.cookie_dmp_campaigns_id") != null && !TextUtils.isEmpty(obj.get("cp.cookie_dmp_campaigns_id").getAsString())) {
                data = obj.get("cp.cookie_dmp_campaigns_id").getAsString();
            }
            if (!TextUtils.isEmpty(data)) {
                if (data.contains(",")) {
                    // String.split drops trailing empty parts, so "12,34," gives ["12","34"], but
                    // a leading comma keeps an empty first item.
                    Collections.addAll(items, data.split(","));
                } else {
                    items.add(data);
                }
            }
        }
        return items;
    }

    /**
     * String fields that are empty are removed from Tealium's volatile data at once, so a previous
     * user's values do not linger. Age and the four flags are always written.
     */
    private void addUserMap(@NonNull RTILabUser user) {
        Map<String, Object> userMap = new HashMap<>();

        for (String key : Arrays.asList(MAP_USER_KEYS)) {

            switch (key) {
                case "user_username":
                    if (!TextUtils.isEmpty(user.username())) {
                        userMap.put(key, user.username());
                    } else {
                        // These removals run immediately, while the filled map is applied only at
                        // the end. No key appears in both, so the order does not conflict.
                        remove(key);
                    }
                    break;
                case "user_province":
                    if (!TextUtils.isEmpty(user.provincia())) {
                        userMap.put(key, user.provincia());
                    } else {
                        remove(key);
                    }
                    break;
                case "user_city":
                    if (!TextUtils.isEmpty(user.city())) {
                        userMap.put(key, user.city());
                    } else {
                        remove(key);
                    }
                    break;
                case "user_birthday":
                    if (!TextUtils.isEmpty(user.birthDate())) {
                        userMap.put(key, user.birthDate());
                    } else {
                        remove(key);
                    }
                    break;
                case "user_age":
                    userMap.put(key, user.age());
                    break;
                case "user_sex":
                    if (!TextUtils.isEmpty(user.gender())) {
                        userMap.put(key, user.gender());
                    } else {
                        remove(key);
                    }
                    break;
                case "user_logoUrl":
                    if (!TextUtils.isEmpty(user.thumbnailURL())) {
                        userMap.put(key, user.thumbnailURL());
                    } else {
                        remove(key);
                    }
                    break;
                case "user_firstName":
                    if (!TextUtils.isEmpty(user.firstName())) {
                        userMap.put(key, user.firstName());
                    } else {
                        remove(key);
                    }
                    break;
                case "user_lastName":
                    if (!TextUtils.isEmpty(user.lastName())) {
                        userMap.put(key, user.lastName());
                    } else {
                        remove(key);
                    }
                    break;
                case "user_photoUrl":
                    if (!TextUtils.isEmpty(user.photoURL())) {
                        userMap.put(key, user.photoURL());
                    } else {
                        remove(key);
                    }
                    break;
                case "user_profileUrl":
                    if (!TextUtils.isEmpty(user.profileURL())) {
                        userMap.put(key, user.profileURL());
                    } else {
                        remove(key);
                    }
                    break;
                case "user_isActive":
                    userMap.put(key, user.isActive());
                    break;
                case "user_isLockedOut":
                    userMap.put(key, user.isLockedOut());
                    break;
                case "user_isRegistered":
                    userMap.put(key, user.isRegistered());
                    break;
                case "user_isVerified":
                    userMap.put(key, user.isVerified());
                    break;
                case "user_uid":
                    if (!TextUtils.isEmpty(user.uid())) {
                        userMap.put(key, user.uid());
                    } else {
                        remove(key);
                    }
                    break;
                case "user_data":
                    if (user.accountData() != null) {
                        userMap.put(key, user.accountData());
                    } else {
                        remove(key);
                    }
                    break;
            }
        }
        // All present values go to Tealium in one putAll. Before Tealium starts, both the removals
        // and this add do nothing.
        add(userMap);

    }

    private void removeUserMap() {
        // Clears every key in MAP_USER_KEYS from Tealium's volatile data.
        remove(Arrays.asList(MAP_USER_KEYS));
    }


    /**
     * DataSources
     */

    private void addPersistentData(@NonNull String key, @NonNull String value) {
        // Writes into Tealium's persistent SharedPreferences; apply() saves in the background.
        // Does nothing before Tealium starts or when preferences are unavailable.
        if (tealiumInstance != null && tealiumInstance.getDataSources() != null) {
            SharedPreferences sharedPrefs = tealiumInstance.getDataSources().getPersistentDataSources();
            if (sharedPrefs != null) {
                sharedPrefs.edit().putString(key, value).apply();
            }
        }
    }

}
