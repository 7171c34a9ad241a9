/*
 * Configures a media player inside the SDK and builds player views from that configuration.
 * initialize() derives the player's own HTTP client from the SDK client. setup() copies a
 * PlayerConfig into many fields, then runs the Youbora, FreeWheel, Yospace, device-id and
 * continue-watch steps in parallel, and these write further fields. createPlayerView passes a
 * snapshot of all those fields to each new PlayerView. validate() joins the first user event with
 * the resolved request and passes the result through four validator steps in a fixed order.
 * trackAnalytics turns video events into Youbora adapter calls, keeping one tracker for each play
 * request.
 */
package it.mediaset.lab.player.kit

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import checks.PlaybackCheckFunction
import analytics.CompositeCallback
import analytics.MultiplexedHandler
import app.ui.ActionConsumer
import app.reactive.ErrorMapper as IndexedFunction
import app.reactive.MultiCallback
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.mediaset.lab.analytics.kit.ResultMapper
import it.mediaset.lab.login.kit.TaskDispatcher
import it.mediaset.lab.ovp.kit.KitActionFunction
import it.mediaset.lab.ovp.kit.ActionDispatcher as OvpActionDispatcher
import it.mediaset.lab.player.kit.DeepLinkHandler as RequestZipper
import it.mediaset.lab.player.kit.LoginAwareFunction as PlayRequestCheck
import it.mediaset.lab.sdk.model.SdkResult
import it.mediaset.lab.player.kit.config.FreeWheel
import it.mediaset.lab.player.kit.config.Smil
import it.mediaset.lab.player.kit.config.Yospace
import it.mediaset.lab.player.kit.internal.NowNextResult
import it.mediaset.lab.player.kit.internal.EntryCollection
import it.mediaset.lab.player.kit.internal.MemoryCookieJar
import it.mediaset.lab.player.kit.internal.PlayerUtil
import it.mediaset.lab.sdk.AnalyticsListener
import it.mediaset.lab.sdk.BaseKit
import it.mediaset.lab.sdk.AnalyticsTracker
import it.mediaset.lab.sdk.SdkComponents
import it.mediaset.lab.sdk.SdkConstants
import it.mediaset.lab.sdk.SdkException
import it.mediaset.lab.sdk.RtiLabSdk
import it.mediaset.lab.ovp.kit.RTILabOVPKit
import it.mediaset.lab.sdk.SdkStateHolder
import it.mediaset.lab.sdk.internal.ConsentUtils
import it.mediaset.lab.sdk.internal.RxErrorHandler
import it.mediaset.lab.sdk.internal.NetworkMetricsListener
import it.mediaset.lab.sdk.internal.RequestFailureInterceptor
import it.mediaset.lab.sdk.internal.feed.ProgramInfo
import mapping.ErrorMapper
import app.analytics2.AnalyticsVideoEvent
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventType
import java.io.Serializable
import java.util.Locale

/** The merged Java steps of validate are raw Functions; each yields the (checked) PlaybackRequest. */
private typealias SingleStep = io.reactivex.functions.Function<Any, SingleSource<PlaybackRequest>>

/**
 * Player kit registered in RtiLabSdk. initialize() builds the HTTP client and setup() applies a
 * PlayerConfig. Player views, request validation and watchlist calls read the state both leave
 * behind.
 */
open class RTILabPlayerKit(context: Context, sdkConfig: SdkComponents, environmentConfig: AnalyticsTracker) : BaseKit<PlayerConfig>(context, sdkConfig, environmentConfig), AnalyticsListener {
    // Static entry points that take the kit as their first argument and forward to private
    // members, so code outside the class can reach those steps; several forward to the same member
    // under different names.
    companion object {
        /** Whether value is a player view, the target the kit's view adapters serve. */
        @JvmStatic
        fun isPlayerViewAdapter(value: Any?): Boolean = value is PlayerView

        /**
         * Looks up the registered instance through RtiLabSdk by class rather than holding its own
         * singleton.
         */
        @JvmStatic
        fun getInstance(): RTILabPlayerKit = RtiLabSdk.getKit(RTILabPlayerKit::class.java)

        /** The setup step of [setup] for a kit and its config (the SDK's deferred setup task runs it). */
        @JvmStatic
        fun applySetupConfig(kit: RTILabPlayerKit, config: PlayerConfig): CompletableSource = kit.applySetupConfig(config)

        /**
         * The deferred step of [setup] (`Completable.defer { applySetupConfig(config) }`) under the name
         * login.kit.LoginTaskCallable kind 1 calls (a GUESS among the kit's steps that capture the config).
         */
        /**
         * The error step of initContinueWatchManager (`doOnError { continueWatchManager = null }`) for
         * ovp.kit.OvpActionHandler kind 7 (a GUESS by shape: the kit's only error step that takes the kit).
         */
        @JvmStatic
        fun onPlayerError(kit: RTILabPlayerKit, error: Throwable) {
            // With the field null, player views built afterwards get no continue-watch manager.
            // The next successful initContinueWatchManagerCallback builds a new one, because it
            // reuses only a non-null field.
            kit.continueWatchManager = null
        }

        /**
         * The JVM name is set explicitly. The body matches applySetupConfig above, so callers of
         * either name run the same setup step on the given config.
         */
        @JvmStatic
        @JvmName("getPlayerControllerSet\$lambda2")
        fun getPlayerControllerSetLambda2(kit: RTILabPlayerKit, config: PlayerConfig): CompletableSource = kit.applySetupConfig(config)

        /** The continue-watch manager step for a kit (analytics.kit.TaggedEventConsumer kind 2). */
        @JvmStatic
        fun setContinueWatchManager(kit: RTILabPlayerKit, manager: ContinueWatchManager) = kit.setContinueWatchManager(manager)

        /** The device-id step of [fetchDeviceId] (app.background.SwitchCallback's Function kind): updates the cue points provider. */
        @JvmStatic
        fun loadById(kit: RTILabPlayerKit, deviceId: String?): Completable = kit.updateDynamicCuePointsProvider(deviceId)

        /** The device-id step again (as [loadById]), under the name app.reactive.DualConsumerFunction's Function default kind calls. */
        @JvmStatic
        fun getLicensingServerUrl(kit: RTILabPlayerKit, deviceId: String?): Completable = kit.updateDynamicCuePointsProvider(deviceId)

        /** The device-id step again (as [loadById]), under the name app.net.DispatchTask's last kind calls. */
        @JvmStatic
        fun buildDynamicCuePointsProvider(kit: RTILabPlayerKit, deviceId: String?): Completable = kit.updateDynamicCuePointsProvider(deviceId)

        /** The FreeWheel step of [updateFreewheelConfig] for a network (analytics.kit.SwitchMapFunction's kit kind). */
        @JvmStatic
        fun applyFreewheelConfig(kit: RTILabPlayerKit, network: String): CompletableSource = kit.applyFreewheelConfig(network)

        /** The Youbora step of [setup] (kit.IndexedCallable's kit kind). */
        @JvmStatic
        fun initYouboraAnalytics(kit: RTILabPlayerKit): Completable = kit.initYoubora()

        /** The cache data source step of [createPlayerView] (kit.ErrorToModelCallable's kit kind). */
        @JvmStatic
        fun loadCacheDataSource(kit: RTILabPlayerKit): Maybe<Any> = kit.getCacheDataSource()

        /**
         * The keep-screen-on step of [createPlayerView] (app.reactive.EventConsumer's activity kind):
         * the window flag (128) stays set only while playWhenReady holds and the state is 2 or 3.
         */
        @JvmStatic
        fun handleStatus(activity: Activity, status: PlayerStatus) {
            // Both conditions must hold. For example, isAvailable true with state 3 sets the flag,
            // while isAvailable false with state 3, or isAvailable true with state 1, clears it.
            // Each new status therefore decides the flag again, and the flag reflects only the
            // latest status.
            if (status.isAvailable && (status.state == 3 || status.state == 2)) {
                activity.window.addFlags(128)
            } else {
                activity.window.clearFlags(128)
            }
        }

        /** The media-info filter of [createPlayerView] (app.background.CallbackAdapter2's kit kind): it lets no item through. */
        @JvmStatic
        fun acceptsItem(kit: RTILabPlayerKit, item: MediaItem2): Boolean = false

        /** The media-event filter of [createPlayerView] (app.reactive.MultiStepHandler kind 2): it lets no event name through. */
        @JvmStatic
        fun matches(kit: RTILabPlayerKit, name: String): Boolean = false

        /** The error step of the player view's filtered streams (app.session.DispatchConsumer kind 4): the kit's error handler logs it. */
        @JvmStatic
        fun ignorePlayerViewError(kit: RTILabPlayerKit, error: Throwable) = RxErrorHandler.INSTANCE.accept(error)

        /** A kit error step (app.reactive.ActionConsumer kind 5): reported to the kit's error handler. */
        @JvmStatic
        fun handleError(kit: RTILabPlayerKit, error: Throwable) = RxErrorHandler.INSTANCE.accept(error)

        /**
         * The Yospace policy step of [updateYospaceConfig] (the body of its `Completable.fromCallable`),
         * under the name the SDK's deferred task (app.sdk.SdkTaskCallable kind 2) calls.
         */
        @JvmStatic
        fun g(kit: RTILabPlayerKit): Completable {
            // This runs at once when g is called, not on subscription. The returned Completable is
            // already complete. If either value is empty, the handler built in init with a null
            // policy id stays in place.
            if (!TextUtils.isEmpty(kit.yospacePlayerProfile) && !TextUtils.isEmpty(kit.yospacePolicyId)) {
                kit.yospaceActivationPolicyHandler = YospaceActivationPolicy(kit.yospacePolicyId)
            }
            return Completable.complete()
        }
    }

    // Built only by applyFreewheelConfig, and only when every required FreeWheel value is present.
    // It is written on the advertising-id stream and read when a view is bound, hence volatile. If
    // the values stay incomplete, views receive null.
    @Volatile
    private var freeWheelConfig: FreeWheelConfig? = null
    // Set only from a non-null config value, so a later config without a timeout keeps the earlier
    // one. While it is still null, applyFreewheelConfig builds no FreeWheel config.
    private var freeWheelAdCallTimeout: Double? = null
    private var freeWheelAdRendererTimeout: Double? = null
    // The three skip-ads flags are rewritten only when a config has a FreeWheel block. A block
    // without a flag sets it to false rather than keeping the earlier value.
    @Volatile
    private var skipAdsLive: Boolean = false
    @Volatile
    private var skipAdsVod: Boolean = false
    @Volatile
    private var skipAdsRestart: Boolean = false
    // Keeps its previous value when a FreeWheel block has no grace period; it is 0 until one is
    // given.
    private var gracePeriod: Int = 0
    // The player client built by initialize. PlayerView, ContentManager and ContinueWatchManager
    // all receive it. The continue-watch step dereferences it with !!, so initialize must have run
    // before setup's continue-watch step.
    private var okHttpClient: okhttp3.OkHttpClient? = null
    // The SDK client before the player's cookie jar, interceptor and listener were added.
    // AdTargetingParser gets this one instead of okHttpClient.
    private var baseOkHttpClient: okhttp3.OkHttpClient? = null
    // Created lazily on the first successful bind, using the cache values set at that moment.
    // Later setups change the cache fields but not an existing manager.
    private var smilManager: ContentManager? = null
    @Volatile
    private var yospacePlayerProfile: String? = null
    @Volatile
    private var yospacePolicyId: String? = null
    @Volatile
    private var yospaceDebugActive: Boolean = false
    @Volatile
    private var yospaceAc: Boolean = false
    // A countdown taken from the top-level config, but read only when a FreeWheel block exists. It
    // is widened to Long when a view is built.
    private var preAdvTimeout: Int = 0
    // Rebuilt or cleared on every device-id update. Views get whatever it holds when they are
    // bound.
    private var dynamicCuePointsProvider: AdTargetingParser? = null
    private var youboraAnalytics: YouboraAnalytics? = null
    // Starts with a null policy id from init. It is replaced only when both the Yospace profile
    // and the policy id are non-empty.
    private var yospaceActivationPolicyHandler: YospaceActivationPolicy
    // Wraps the config's A/B label. It is passed to YouboraAnalytics and AdTargetingParser. setup
    // assigns it before the merged steps start, so those steps see the new label.
    private var abLabelSelector: ProgramKey
    private var continueWatchManager: ContinueWatchManager? = null
    // Built once in init and sent with every view and with ContentManager.
    private val userAgent: String
    // Like the other nullable FreeWheel fields, it stays null until a config provides it, and
    // while null it blocks the FreeWheel config.
    @Volatile
    private var networkID: Int? = null
    @Volatile
    private var playerProfile: String? = null
    @Volatile
    private var serverUrl: String? = null
    private var livePrerollMinDuration: Int? = null
    private var livePrerollMaxDuration: Int? = null
    private var requestDurationValue: Int? = null
    private var useCustomVpaidRenderer: Boolean? = null
    private var freewheelSfid: String? = null
    private var freewheelAfid: String? = null
    private var freewheelAfidClip: String? = null
    @Volatile
    private var freeWheelTestMode: Boolean = false
    @Volatile
    private var debugMode: Boolean = false
    // Both SMIL cache values start at 0 and change only when a SMIL block supplies them.
    private var smilCacheMaxAge: Int? = 0
    private var smilCacheMaxItems: Int? = 0
    @Volatile
    private var youboraActive: Boolean = false
    @Volatile
    private var youboraHost: String? = null
    @Volatile
    private var youboraCode: String? = null
    @Volatile
    private var youboraDebug: Boolean? = null
    private var dynamicAdvActive: Boolean = false
    private var dynamicAdvUrl: String? = null
    private var filmstripUrl: String? = null
    private var networkMarkerUrl: String? = null
    private var castEnabled: Boolean = false
    // Nested feature switches copied as-is from the config and passed unchanged to each view.
    @Volatile
    private var skinFeatures: Map<String, Map<String, Boolean>>? = null
    private var liveSeekBackTime: Int? = null
    private var liveRebufferingGoal: Int? = null
    private var liveBufferingGoal: Int? = null
    private var liveBufferBehind: Int? = null
    private var vodRebufferingGoal: Int? = null
    private var vodBufferingGoal: Int? = null
    private var vodBufferBehind: Int? = null
    // Defaults to 0 and keeps its earlier value when a config omits it.
    @Volatile
    private var endWithNextTimeout: Long = 0L
    @Volatile
    private var bingeStartAt: Long? = null
    @Volatile
    private var bingeDuration: Long? = null
    @Volatile
    private var nowNextRefreshInterval: Long? = null
    private var restartGracePeriod: Int? = null
    @Volatile
    private var inactivityThreshold: Int? = null
    private var templateStringPlaying: String? = null
    private var channelPoolPlayingStream: String? = null
    private var channelPoolSelectStream: String? = null
    private var superRestartEnabled: Boolean = false
    private var restartCtaText: String? = null
    private var restartCtaLink: String? = null
    private var restartCtaMessageEnabled: Boolean? = null
    // These two constants are the max age and max item count given to the PlaybackInfoCache that
    // validate builds.
    private val playbackCheckCacheMaxAge: Int = 1800
    private val playbackCheckCacheMaxItems: Int = 1
    // Built on the first validate call and reused afterwards, so its cache and release flag
    // reflect the state at that first call.
    private var playRequestValidator: SingleFactory? = null

    init {
        // Defaults with null keys, so fields a view reads are non-null even before setup.
        this.abLabelSelector = ProgramKey(null as String?)
        this.yospaceActivationPolicyHandler = YospaceActivationPolicy(null as String?)
        // Repeats the field initializers; setup overwrites both only from a SMIL block.
        this.smilCacheMaxAge = 0
        this.smilCacheMaxItems = 0

        // For example, release 14, model M and build id B give "RTILabSDK/2.10.14 (Linux;Android
        // 14; M Build/B) AndroidXMedia3/1.2.1". An empty model drops "; M" and an empty build id
        // drops " Build/B".
        val ua = StringBuilder()
        ua.append("RTILabSDK/2.10.14 (Linux;Android ")
        ua.append(Build.VERSION.RELEASE)
        val deviceName = SdkConstants.getDeviceModel()
        if (!TextUtils.isEmpty(deviceName)) {
            ua.append("; ")
            ua.append(deviceName)
        }
        if (!TextUtils.isEmpty(Build.ID)) {
            ua.append(" Build/")
            ua.append(Build.ID)
        }
        ua.append(") AndroidXMedia3/1.2.1")
        this.userAgent = ua.toString()
    }

    // Runs inside setup's defer, so the copy happens at subscription. Values read through ?.let
    // keep their previous value when the config lacks them, while plain assignments overwrite. For
    // example, a second config without bingeStartAt keeps the first one's value, but one without
    // filmstripUrl sets it to null.
    private fun applySetupConfig(config: PlayerConfig): CompletableSource {
        debugMode = ConsentUtils.isTrue(config.debug())
        abLabelSelector = ProgramKey(config.abLabel())
        youboraActive = ConsentUtils.isTrue(config.youbora().active())
        youboraCode = config.youbora().code()
        youboraDebug = ConsentUtils.isTrue(config.youbora().debug())
        youboraHost = config.youbora().host()
        dynamicAdvActive = ConsentUtils.isTrue(config.dynamicAdvActive())
        dynamicAdvUrl = config.dynamicAdvUrl()
        filmstripUrl = config.filmstripUrl()
        networkMarkerUrl = config.networkMarkerUrl()
        castEnabled = ConsentUtils.isTrue(config.castEnabled())
        skinFeatures = config.skinFeatures()
        // Without a SMIL block both cache values stay as they were.
        val smil: Smil? = config.smil()
        if (smil != null) {
            smil.cacheMaxAge()?.let { smilCacheMaxAge = it }
            smil.cacheMaxItems()?.let { smilCacheMaxItems = it }
        }
        // Without streaming settings all seven buffer values keep their earlier values. With the
        // block present, each value is overwritten, null included.
        val streaming = config.streamingSettings()
        if (streaming != null) {
            liveSeekBackTime = streaming.liveSeekBackTime()
            liveRebufferingGoal = streaming.liveRebufferingGoal()
            liveBufferingGoal = streaming.liveBufferingGoal()
            liveBufferBehind = streaming.liveBufferBehind()
            vodRebufferingGoal = streaming.vodRebufferingGoal()
            vodBufferingGoal = streaming.vodBufferingGoal()
            vodBufferBehind = streaming.vodBufferBehind()
        }
        config.endWithNextTimeout()?.let { endWithNextTimeout = it }
        config.bingeStartAt()?.let { bingeStartAt = it }
        config.bingeDuration()?.let { bingeDuration = it }
        config.nowNextRefreshInterval()?.let { nowNextRefreshInterval = it }
        config.inactivityThreshold()?.let { inactivityThreshold = it }
        val localizedStrings = config.localizedStrings()
        if (localizedStrings != null) {
            templateStringPlaying = localizedStrings.currentlyPlayingOnDevice()
            channelPoolPlayingStream = localizedStrings.channelPoolPlayingStream()
            channelPoolSelectStream = localizedStrings.channelPoolSelectStream()
        }
        // Without a super-restart block the restart fields keep their earlier values.
        val superRestart = config.superRestart()
        if (superRestart != null) {
            superRestartEnabled = ConsentUtils.isTrue(superRestart.enabled())
            restartCtaText = superRestart.ctaText()
            restartCtaLink = superRestart.ctaLink()
            restartGracePeriod = superRestart.gracePeriod()
            restartCtaMessageEnabled = superRestart.messageEnabled()
        }
        // All five steps subscribe together after the fields above are copied. mergeArray
        // completes once every step completes and fails on the first error. The continue-watch
        // step turns its errors into completion, so only the other four can fail setup.
        return Completable.mergeArray(
            initYoubora(),
            initFreeWheel(config),
            initYospace(config),
            fetchDeviceId(),
            initContinueWatchManager(config)
        )
    }

    // Called through initialize's defer on each subscription. Each call replaces both client
    // fields.
    private fun initializeHttpClient(): CompletableSource {
        val baseClient = internalBridge.httpClient
        baseOkHttpClient = baseClient
        // newBuilder starts from the base client's settings, so the base interceptors and pools
        // carry over.
        val builder = baseClient.newBuilder()
        // cookies of player requests are kept in the player's own store
        builder.cookieJar(MemoryCookieJar(EntryCollection()))
        // Added after any interceptors the base client already has.
        val failureInterceptor = RequestFailureInterceptor()
        builder.addInterceptor(failureInterceptor)
        val metricsListener = NetworkMetricsListener()
        // Replaces the base client's event listener in the player client only.
        builder.eventListener(metricsListener)
        okHttpClient = builder.build()
        return Completable.complete()
    }

    // Does nothing without a FreeWheel block. Nullable numbers keep earlier values, while
    // playerProfile, serverUrl and the three ids are overwritten, null included.
    private fun applyFreeWheelSettings(config: PlayerConfig) {
        val fw: FreeWheel? = config.freeWheel()
        if (fw != null) {
            fw.networkId()?.let { networkID = it }
            playerProfile = fw.playerProfile()
            freeWheelTestMode = ConsentUtils.isTrue(fw.testMode())
            serverUrl = fw.serverUrl()
            fw.livePrerollMaxDuration()?.let { livePrerollMaxDuration = it }
            fw.livePrerollMinDuration()?.let { livePrerollMinDuration = it }
            fw.liveRequestDuration()?.let { requestDurationValue = it }
            fw.adCallTimeout()?.let { freeWheelAdCallTimeout = it }
            fw.adRendererTimeout()?.let { freeWheelAdRendererTimeout = it }
            skipAdsRestart = ConsentUtils.isTrue(fw.skipAdsRestart())
            skipAdsLive = ConsentUtils.isTrue(fw.skipAdsLive())
            skipAdsVod = ConsentUtils.isTrue(fw.skipAdsVod())
            fw.gracePeriod()?.let { gracePeriod = it }
            useCustomVpaidRenderer = ConsentUtils.isTrue(fw.useCustomVPAIDRenderer())
            config.preAdvCountdown()?.let { preAdvTimeout = it }
            freewheelAfid = fw.afid()
            freewheelSfid = fw.sfid()
            freewheelAfidClip = fw.afidClip()
        }
    }

    // Each advertising id the SDK emits is passed to applyFreewheelConfig as its network argument.
    // The config is built only after this id arrives.
    private fun updateFreewheelConfig(): Completable {
        val advertisingId = RtiLabSdk.getAdvertisingId(context)
        return advertisingId.flatMapCompletable { network: String ->
            applyFreewheelConfig(network)
        }
    }

    // Does nothing without a Yospace block. With one, all four values are overwritten.
    private fun applyYospaceSettings(config: PlayerConfig) {
        val yospace: Yospace? = config.yospace()
        if (yospace != null) {
            yospacePlayerProfile = yospace.playerProfile()
            yospacePolicyId = yospace.policyId()
            yospaceDebugActive = ConsentUtils.isTrue(yospace.debug())
            yospaceAc = ConsentUtils.isTrue(yospace.active())
        }
    }

    // The policy swap happens on subscription. initYospace chains it after applyYospaceSettings,
    // so it sees this setup's profile and policy id.
    private fun updateYospaceConfig(): Completable {
        return Completable.fromCallable {
            if (!TextUtils.isEmpty(yospacePlayerProfile) && !TextUtils.isEmpty(yospacePolicyId)) {
                yospaceActivationPolicyHandler = YospaceActivationPolicy(yospacePolicyId)
            }
            Completable.complete()
        }
    }

    // Builds the analytics object only when a Youbora code is set. Otherwise an instance from an
    // earlier setup, if any, stays. trackAnalytics drops every event while this field is null.
    private fun initYoubora(): Completable {
        return Completable.fromCallable {
            if (!TextUtils.isEmpty(this.youboraCode)) {
                val youboraCode = this.youboraCode
                val youboraDebug = this.youboraDebug
                val abLabelSelector = this.abLabelSelector
                val label = if (TextUtils.isEmpty("")) abLabelSelector.key else ""
                val youboraHost = this.youboraHost
                youboraAnalytics = YouboraAnalytics(context, youboraCode, youboraDebug, label, youboraHost)
            }
            Completable.complete()
        }
    }

    // All three conditions are needed. For example, active with a URL but an empty device id
    // clears the provider. A provider from an earlier call is replaced, never reused.
    private fun updateDynamicCuePointsProvider(deviceId: String?): Completable {
        return Completable.fromCallable {
            if (dynamicAdvActive && !TextUtils.isEmpty(dynamicAdvUrl) && !TextUtils.isEmpty(deviceId)) {
                dynamicCuePointsProvider = AdTargetingParser(
                    baseOkHttpClient,
                    dynamicAdvUrl,
                    SdkConstants.platform(context),
                    abLabelSelector
                )
            } else {
                dynamicCuePointsProvider = null
            }
            Completable.complete()
        }
    }

    // Waits until the OVP kit reports ready before building the manager. Any failure, either while
    // waiting or in the build, clears the field and completes normally.
    private fun initContinueWatchManager(config: PlayerConfig): Completable {
        val sessionKitReady = RtiLabSdk.getInstance().whenKitReady(RTILabOVPKit::class.java)
        val createManager = Completable.defer { initContinueWatchManagerAsync(config) }
        return sessionKitReady.andThen(createManager)
            .doOnError { _: Throwable -> continueWatchManager = null }
            .onErrorComplete()
    }

    // Applies this config's FreeWheel values first, so applyFreewheelConfig checks the new values
    // when the advertising id arrives.
    private fun initFreeWheel(config: PlayerConfig): Completable {
        return Completable.fromCallable {
            applyFreeWheelSettings(config)
            Completable.complete()
        }.andThen(updateFreewheelConfig())
    }

    // Settings are copied before the policy step runs, because the andThen chain subscribes in
    // that order.
    private fun initYospace(config: PlayerConfig): Completable {
        return Completable.fromCallable {
            applyYospaceSettings(config)
            Completable.complete()
        }.andThen(updateYospaceConfig())
    }

    // Reuses an existing manager, so a later config's progressInterval does not reach it. If
    // initialize has not built okHttpClient, the !! throws, and initContinueWatchManager turns
    // that into a cleared field.
    private fun initContinueWatchManagerCallback(config: PlayerConfig): ContinueWatchManager {
        val continueWatchManager = this.continueWatchManager
        return continueWatchManager ?: ContinueWatchManager(
            internalBridge.services.continueWatchRepository,
            okHttpClient!!,
            config.progressInterval(),
            internalBridge.services.loggedIn
        )
    }

    private fun setContinueWatchManager(manager: ContinueWatchManager) {
        continueWatchManager = manager
    }

    // The manager is built on subscription and stored on success. Only then does the Completable
    // complete.
    private fun initContinueWatchManagerAsync(config: PlayerConfig): CompletableSource {
        val managerSource = Single.fromCallable { initContinueWatchManagerCallback(config) }
        val storedManager = managerSource.doOnSuccess { manager: ContinueWatchManager ->
            setContinueWatchManager(manager)
        }
        return io.reactivex.Completable.fromSingle(storedManager)
    }

    // Completes without a value, so createPlayerView moves to its fallback that binds without a
    // cache factory.
    @Suppress("UNCHECKED_CAST")
    private fun <T> getCacheDataSource(): Maybe<T> {
        return Maybe.defer<T> { Maybe.empty<T>() }
    }

    // Same rule as the companion's handleStatus. It is called on the main thread because of
    // observeOn in bindPlayerView.
    private fun applyKeepScreenOn(activity: Activity, status: PlayerStatus) {
        if (status.isAvailable && (status.state == 3 || status.state == 2)) {
            activity.window.addFlags(128)
        } else {
            activity.window.clearFlags(128)
        }
    }

    // The Android id is fetched on the io scheduler. Each emitted id rebuilds or clears the cue
    // points provider.
    private fun fetchDeviceId(): Completable {
        val deviceId = RtiLabSdk.fetchAndroidIdData(context).subscribeOn(Schedulers.io())
        return deviceId.flatMapCompletable { id: String ->
            updateDynamicCuePointsProvider(id)
        }
    }

    // The client is built when the returned Completable is subscribed, not when initialize is
    // called.
    override fun initialize(): Completable {
        return Completable.defer { initializeHttpClient() }
    }

    // Defers the copy, so calling setup without subscribing changes no field.
    override fun setup(config: PlayerConfig): Completable {
        return Completable.defer { applySetupConfig(config) }
    }

    // Uses position "standard" and no player action.
    fun validate(playbackRequest: PlaybackRequest): Single<PlaybackRequest> =
        validate(playbackRequest, "standard", null)

    fun validate(
        playbackRequest: PlaybackRequest,
        position: String?,
        action: PlayerCommand.PlayerAction?
    ): Single<PlaybackRequest> {
        // The first call builds the validator. The release flag is true when the app's package is
        // not in the SDK's internal list.
        if (this.playRequestValidator == null) {
            val nowNextHandler = internalBridge.services.nowNextProvider
            val feedHandler = internalBridge.services.feedRepository
            val storageHandler = internalBridge.services.playbackService
            val playbackInfoCache = PlaybackInfoCache(
                nowNextHandler,
                feedHandler,
                storageHandler,
                playbackCheckCacheMaxItems,
                playbackCheckCacheMaxAge
            )
            val isReleaseBuild = !SdkConstants.internalPackages.contains(context.packageName)
            this.playRequestValidator = SingleFactory(playbackInfoCache, isReleaseBuild)
        }
        val playRequestValidator = this.playRequestValidator!!
        RtiLabSdk.getInstance()
        // Takes the first user event, or fails if the stream ends without one.
        val sessionState = SdkStateHolder.observeUserEvents().firstOrError()
        val playbackInfoCache = playRequestValidator.source
        val checkedRequest: Single<*>
        // Program requests use the given ProgramInfo or fetch it by guid. Any other request is
        // cast to CallSignSession, so a request of another type throws ClassCastException here.
        if (playbackRequest is ProgramPlayRequest) {
            val guid = playbackRequest.programId
            val programInfo: ProgramInfo? = playbackRequest.programInfo
            val programInfoSource: Single<*>
            if (programInfo != null) {
                programInfoSource = Single.fromCallable { programInfo }
            } else {
                val feedHandler = playbackInfoCache.stationsProvider
                if (feedHandler == null) {
                    // Fails the branch when no feed repository exists; the onErrorResumeNext below
                    // then receives this error.
                    programInfoSource = Single.error<Any>(Exception("Unable to fetch programInfo: feed handler not available"))
                } else {
                    val programByGuid = feedHandler.getProgramByGuid(guid)
                    programInfoSource = programByGuid.map(MultiplexedHandler(2))
                }
            }
            val mapped = programInfoSource.map(ResultMapper(3, playbackRequest))
            val cached = mapped.doOnSuccess(MultiCallback(2, playbackInfoCache))
            checkedRequest = cached.onErrorResumeNext(IndexedFunction(3) as io.reactivex.functions.Function<Throwable, SingleSource<Any>>)
        } else {
            val liveRequest = playbackRequest as CallSignSession
            val callSign = liveRequest.feedId
            // Now/next data for the call sign becomes feed info, which goes into a rebuilt copy of
            // the request.
            val nowNext = playbackInfoCache.api.getNowNext<Any>(callSign, NowNextResult::class.java)
            val nowNextMapped = nowNext.map { result -> PlayerUtils.toLiveFeedInfo(result as NowNextResult) }
            val requestMapped = nowNextMapped.map { feedInfo -> liveRequest.toBuilder().also { it.feedInfo = feedInfo }.build2() }
            val cached = requestMapped.doOnSuccess(ActionConsumer(1, playbackInfoCache))
            checkedRequest = cached.onErrorResumeNext(ErrorMapper(2))
        }
        // Both sources must succeed. zip fails as soon as either fails.
        @Suppress("UNCHECKED_CAST")
        val zipped = Single.zip(sessionState as Single<SdkResult>, checkedRequest as Single<PlaybackRequest>, RequestZipper())
        // The four steps run strictly in order. Each receives the previous step's result, and the
        // first error skips the rest.
        val playRequestChecked = zipped.flatMap(PlayRequestCheck(playRequestValidator, position) as SingleStep)
        val actionApplied = playRequestChecked.flatMap(KitActionFunction(1, playRequestValidator, action) as SingleStep)
        val playbackChecked = actionApplied.flatMap(PlaybackCheckFunction(2, playRequestValidator) as SingleStep)
        val dispatched = playbackChecked.flatMap(OvpActionDispatcher(1, playRequestValidator) as SingleStep)
        // Other errors pass through unchanged. SDK and rating errors become PlayerException with
        // code 10, the original error as its second argument and a true flag.
        return dispatched.onErrorResumeNext { error: Throwable ->
            // SDK and rating errors are reported as player errors
            if (error !is SdkException && error !is RatingException) {
                Single.error<PlaybackRequest>(error)
            } else {
                Single.error<PlaybackRequest>(PlayerException(10, error, true, 0L))
            }
        }
    }

    // Single.create binds on subscription, so each subscription builds a new view.
    private fun initializePlayerView(
        activity: Activity,
        adjustKeepScreenOn: Boolean,
        position: String?,
        cacheFactory: androidx.media3.datasource.DataSource.Factory?,
        contentType: MediaType?
    ): Single<PlayerView> {
        return Single.create<PlayerView> { emitter ->
            bindPlayerView(contentType, activity, position, cacheFactory, adjustKeepScreenOn, emitter)
        }
    }

    // Defaults: keep-screen-on handling enabled, position "standard", no media type.
    fun createPlayerView(activity: Activity): Single<PlayerView> =
        createPlayerView(activity, true, "standard", null)

    fun createPlayerView(activity: Activity, h: MediaType?): Single<PlayerView> =
        createPlayerView(activity, true, "standard", h)

    fun createPlayerView(activity: Activity, s: String?): Single<PlayerView> =
        createPlayerView(activity, true, s, null)

    fun createPlayerView(activity: Activity, s: String?, h: MediaType?): Single<PlayerView> =
        createPlayerView(activity, true, s, h)

    fun createPlayerView(activity: Activity, adjustKeepScreenOn: Boolean, s: String?): Single<PlayerView> =
        createPlayerView(activity, adjustKeepScreenOn, s, null)

    // Tries a view with a cache factory first. If no factory comes, or building with one fails,
    // switchIfEmpty subscribes the plain builder. Because that builder is a Single.create, the
    // fallback view is built only when needed.
    fun createPlayerView(activity: Activity, adjustKeepScreenOn: Boolean, s: String?, h: MediaType?): Single<PlayerView> {
        val cacheDataSource: Maybe<Any> = getCacheDataSource()
        val cacheFactories = cacheDataSource.filter { source: Any ->
            source is androidx.media3.datasource.DataSource.Factory
        }
        val typedFactories = cacheFactories.map { source: Any ->
            source as androidx.media3.datasource.DataSource.Factory
        }
        val cachedPlayerView: Maybe<PlayerView> = typedFactories.flatMapSingle { factory: androidx.media3.datasource.DataSource.Factory ->
            initializePlayerView(activity, adjustKeepScreenOn, s, factory, h)
        }.toMaybe()
        return cachedPlayerView.onErrorResumeNext(Maybe.empty<PlayerView>())
            .switchIfEmpty(initializePlayerView(activity, adjustKeepScreenOn, s, null, h))
    }

    private fun bindPlayerView(
        contentType: MediaType?,
        activity: Activity,
        position: String?,
        cacheFactory: androidx.media3.datasource.DataSource.Factory?,
        adjustKeepScreenOn: Boolean,
        emitter: SingleEmitter<PlayerView>
    ) {
        // Fails the Single while the kit is not ready, before any view or manager is created.
        if (!isReady()) {
            val notReady = BaseKit.NotReadyException()
            emitter.onError(notReady)
            return
        }
        // Reads the SMIL cache limits at first bind. Later setups do not resize this manager.
        if (this.smilManager == null) {
            val client = this.okHttpClient
            val storageHandler = internalBridge.services.playbackService
            val agent = this.userAgent
            val cacheMaxItems = this.smilCacheMaxItems
            val cacheMaxAge = this.smilCacheMaxAge
            this.smilManager = ContentManager(client, storageHandler, agent, cacheMaxItems, cacheMaxAge)
        }
        try {
            // With a media type, LIVE picks the live buffer values and every other type picks the
            // VOD values. Without a type, all three are null.
            val bufferBehind: Int?
            val rebufferingGoal: Int?
            val bufferingGoal: Int?
            if (contentType != null) {
                val live = MediaType.LIVE
                rebufferingGoal = if (contentType == live) liveRebufferingGoal else vodRebufferingGoal
                bufferingGoal = if (contentType == live) liveBufferingGoal else vodBufferingGoal
                bufferBehind = if (contentType == live) liveBufferBehind else vodBufferBehind
            } else {
                rebufferingGoal = null
                bufferingGoal = null
                bufferBehind = null
            }
            val nowNextHandler = internalBridge.services.nowNextProvider
            val deviceHandler = internalBridge.services.languagePreferences
            val userListHandler = internalBridge.services.watchlistRepository
            val feedHandler = internalBridge.services.feedRepository
            // Null or empty position falls back to "standard".
            val profile = if (!TextUtils.isEmpty(position)) position else "standard"
            // Every setting is copied at this moment. A setup that finishes later does not change
            // views already created.
            val playerView = PlayerView(
                activity,
                okHttpClient,
                smilManager,
                endWithNextTimeout,
                freeWheelConfig,
                continueWatchManager,
                nowNextHandler,
                deviceHandler,
                userListHandler,
                feedHandler,
                nowNextRefreshInterval,
                skipAdsLive,
                skipAdsVod,
                skipAdsRestart,
                userAgent,
                bingeStartAt,
                bingeDuration,
                castEnabled,
                templateStringPlaying,
                channelPoolPlayingStream,
                channelPoolSelectStream,
                gracePeriod,
                freeWheelTestMode,
                profile,
                contentType,
                debugMode,
                dynamicCuePointsProvider,
                yospaceActivationPolicyHandler,
                yospacePlayerProfile,
                yospaceDebugActive,
                yospaceAc,
                preAdvTimeout.toLong(),
                filmstripUrl,
                networkMarkerUrl,
                skinFeatures,
                inactivityThreshold,
                liveSeekBackTime,
                cacheFactory,
                rebufferingGoal,
                bufferingGoal,
                bufferBehind,
                superRestartEnabled,
                restartCtaText,
                restartCtaLink,
                restartCtaMessageEnabled,
                restartGracePeriod
            )
            val mediaEventsHandled = playerView.mediaEvents
                .filter(TaskDispatcher(9, playerView))
                .map(FlowMapper(playerView, 0))
                .cast(String::class.java)
                .filter { _: String -> false }
                .flatMapCompletable { _: String -> throw NullPointerException() }
            // Errors from the filtered streams go to the kit's error handler.
            val errorConsumer = RxErrorHandler.INSTANCE
            mediaEventsHandled.subscribe({ }, errorConsumer)
            playerView.mediaInfoSubject
                .filter { _: MediaItem2 -> false }
                .map(IndexedFunction(5))
                .cast(String::class.java)
                .distinctUntilChanged()
                .flatMapCompletable { _: String -> throw NullPointerException() }
                .subscribe({ }, errorConsumer)
            // When disabled, the window flag is never touched by this kit for this view.
            if (adjustKeepScreenOn) {
                // Repeated equal screen states are dropped before combining.
                val screenStates = playerView.screenStates.distinctUntilChanged()
                // combineLatest emits only after both playWhenReady and screen state have produced
                // a value, and then on each change of either.
                val combiner = CompositeCallback(1)
                // keeps the screen on while the player is playing
                Observable.combineLatest(playerView.playWhenReadySubject, screenStates, combiner)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { status: Any -> applyKeepScreenOn(activity, status as PlayerStatus) }
            }
            // Reached only after all subscriptions are set up. Any exception while building goes
            // to onError below.
            emitter.onSuccess(playerView)
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    private fun applyFreewheelConfig(network: String): CompletableSource {
        // All eight values must be present. If any is missing, the method completes without
        // touching freeWheelConfig, so a config built earlier stays in use.
        return if (TextUtils.isEmpty(serverUrl) || TextUtils.isEmpty(playerProfile) || networkID == null || requestDurationValue == null || livePrerollMaxDuration == null || livePrerollMinDuration == null || freeWheelAdCallTimeout == null || freeWheelAdRendererTimeout == null) {
            Completable.complete()
        } else {
            // A null useCustomVpaidRenderer counts as false.
            freeWheelConfig = FreeWheelConfig(
                networkID!!,
                playerProfile,
                serverUrl,
                FreeWheelConfig.SlotConfiguration(livePrerollMaxDuration!!, livePrerollMinDuration!!, requestDurationValue!!),
                network,
                freeWheelAdCallTimeout!!,
                freeWheelAdRendererTimeout!!,
                useCustomVpaidRenderer == true,
                freewheelSfid,
                freewheelAfid,
                freewheelAfidClip
            )
            freeWheelConfig.toString()
            Completable.complete()
        }
    }

    // Failures are returned as errored Completables rather than thrown.
    fun addWatchlistEntry(mediaItem: MediaItem2?): Completable {
        if (mediaItem == null) {
            return Completable.error(NullPointerException("mediaInfo == null"))
        }
        val resolvedConfig = mediaItem.streamInfo
        // Only program requests have a programId. A live request, for example, yields
        // IllegalArgumentException.
        if (resolvedConfig !is ProgramPlayRequest) {
            return Completable.error(IllegalArgumentException())
        } else {
            if (internalBridge.services.watchlistRepository == null) {
                return Completable.error(
                    Exception("Unable to add watchList entry: userList handler not available")
                )
            }
            // Delegates with the program id; the repository's Completable carries the outcome.
            return internalBridge.services.watchlistRepository.addWatchlistEntry(resolvedConfig.programId)
        }
    }

    // Mirrors addWatchlistEntry: null item, non-program request or missing repository each give an
    // errored Completable.
    fun removeWatchlistEntry(mediaItem: MediaItem2?): Completable {
        if (mediaItem == null) {
            return Completable.error(NullPointerException("mediaInfo == null"))
        }
        val resolvedConfig = mediaItem.streamInfo
        if (resolvedConfig !is ProgramPlayRequest) {
            return Completable.error(IllegalArgumentException())
        } else {
            if (internalBridge.services.watchlistRepository == null) {
                return Completable.error(
                    Exception("Unable to remove watchList entry: userList handler not available")
                )
            }
            return internalBridge.services.watchlistRepository.removeWatchlistEntry(resolvedConfig.programId)
        }
    }

    fun trackAnalytics(analyticsEventType: AnalyticsEventType, string: String, map: Map<String, *>) {
    }

    override fun trackAnalytics(event: AnalyticsEvent) {
        // Only video events count, and only while Youbora is active.
        if (event !is AnalyticsVideoEvent || !youboraActive) return
        // No analytics instance exists when setup had no Youbora code, so nothing is tracked.
        val identifier = this.youboraAnalytics ?: return

        val adEvent = event
        val eventType = adEvent.type()
        // Apart from "initialize", events without content are dropped here.
        if (eventType != "initialize" && adEvent.content() == null) {
            return
        }
        // One tracker per play request UID.
        val trackerId = adEvent.playRequestUID()
        val trackers = identifier.trackers
        var tracker = trackers.get(trackerId)
        // A tracker is created only by an "initialize" event. Other events for an unknown UID are
        // dropped, so events before initialize are lost.
        if (tracker == null) {
            if (!eventType.equals("initialize", ignoreCase = true)) {
                return
            }
            tracker = identifier.YouboraAnalyticsHolder(identifier)
            trackers.put(trackerId, tracker)
        } else if ("stop" == eventType) {
            trackers.remove(trackerId)
        }
        // Options are refreshed from the event only after the player adapter has started.
        if (tracker.adapter.flags.isStarted) {
            val trackerOptions = tracker.youboraOptions
            // Options are copied only when the tracker has them.
            if (trackerOptions != null) {
                identifier.youboraOptions = trackerOptions
                if (adEvent.content() != null) {
                    identifier.youboraOptions.setContentResource(adEvent.content().url)
                    identifier.youboraOptions.setContentTitle(adEvent.content().title)
                    identifier.youboraOptions.contentId = adEvent.content().videoId
                    // Example: contentType "vod" shows analyticsTitle; "live" shows channelName.
                    identifier.youboraOptions.contentShowTitle = if ("vod".equals(adEvent.content().contentType, ignoreCase = true)) adEvent.content().analyticsTitle
                                           else adEvent.content().channelName
                    // EPG title is set only for non-VOD content and cleared for VOD.
                    identifier.youboraOptions.contentProgramTitle = if (!"vod".equals(adEvent.content().contentType, ignoreCase = true)) adEvent.content().epgTitle else null
                    identifier.youboraOptions.contentDuration = adEvent.content().duration
                    identifier.youboraOptions.contentProgram = adEvent.content().brandTitle
                    identifier.youboraOptions.contentDrm = adEvent.content().security
                    // Live is true only for "live", ignoring case. Other non-VOD types count as
                    // not live.
                    identifier.youboraOptions.setContentIsLive("live".equals(adEvent.content().contentType, ignoreCase = true))
                    identifier.youboraOptions.appName = SdkConstants.getAppLabel(identifier.context)
                    identifier.youboraOptions.appReleaseVersion = SdkConstants.getVersionName(identifier.context)
                    // Upper-cased with the device locale.
                    identifier.youboraOptions.contentType = adEvent.content().contentType.uppercase(Locale.getDefault())
                    identifier.youboraOptions.contentSeriesTitle = if ("vod".equals(adEvent.content().contentType, ignoreCase = true)) adEvent.content().seasonTitle else null
                    identifier.putParam("playRequestId", adEvent.playRequestUID(), "player")
                    identifier.customParams.putSerializable("trackingData", adEvent.content().trackingData as Serializable)
                    if (!TextUtils.isEmpty(adEvent.content().url)) {
                        // Runs only with a non-empty URL. The inferred type and the security value
                        // pick the protocol code.
                        val sourceType = PlayerUtil.inferContentType(Uri.parse(adEvent.content().url), adEvent.content().mimeType)
                        val TAG = adEvent.content().security
                        identifier.youboraOptions.contentStreamingProtocol =
                            when (sourceType) {
                                // Example: type 0 with "widevine" or "commonEncryption" gives
                                // "DWV"; any other or empty security gives "D". Type 1 gives "SPR"
                                // with any non-empty security. Type 2 gives "HFP" only for
                                // "fairplay". Type 4 gives "MP4". Any other type, including 3,
                                // gives "".
                                0 -> if (!TextUtils.isEmpty(TAG) && (TAG.equals("widevine", ignoreCase = true) || TAG.equals("commonEncryption", ignoreCase = true))) "DWV" else "D"
                                1 -> if (!TextUtils.isEmpty(TAG)) "SPR" else "S"
                                2 -> if (!TextUtils.isEmpty(TAG) && TAG.equals("fairplay", ignoreCase = true)) "HFP" else "H"
                                4 -> "MP4"
                                else -> ""
                            }
                    }
                    identifier.youboraOptions.contentCdn = adEvent.content().cdn
                    identifier.youboraOptions.deviceOsName = "android"
                    identifier.youboraOptions.playerName = adEvent.playerName
                    identifier.youboraOptions.experimentLabel = identifier.abLabel
                    identifier.youboraOptions.playerAppVersion = adEvent.appVersion
                    // The site section is added only when non-empty.
                    if (!TextUtils.isEmpty(adEvent.siteSection)) {
                        identifier.putParam("fwSiteSection", adEvent.siteSection, "adv")
                    }
                }
                // Ad fields are set only when the event carries an ad, so earlier ad values stay
                // otherwise.
                if (adEvent.ad() != null) {
                    identifier.youboraOptions.adTitle = adEvent.ad().adResource
                    identifier.youboraOptions.adId = adEvent.ad().instanceId
                }
                // Sends the custom params, which include playRequestId and trackingData.
                identifier.youboraOptions.setContentMetadata(identifier.customParams)
            }
        }
        // Stored before dispatch, including for events whose names map to no code.
        identifier.lastEvent = adEvent
        // Names match exactly and case-sensitively. "initialize" and unknown names give -1, which
        // the dispatch below ignores. For initialize, creating the tracker is the whole effect.
        val eventCode = when (eventType) {
            "adBufferStart" -> 0
            "adFirstQuartile" -> 1
            "adResume" -> 2
            "adImpressionStart" -> 3
            "adSlotEnd" -> 4
            "adClick" -> 5
            "adPause" -> 6
            "bufferStart" -> 7
            "playing" -> 8
            "loadedMetadata" -> 9
            "eof" -> 10
            "play" -> 11
            "seek" -> 12
            "stop" -> 13
            "bufferEnd" -> 14
            "pause" -> 15
            "ready" -> 16
            "adMidpoint" -> 17
            "resolvingAsset" -> 18
            "adImpressionEnd" -> 19
            "adThirdQuartile" -> 20
            "adCallEnd" -> 21
            "adBufferEnd" -> 22
            "adSlotStart" -> 23
            else -> -1
        }

        val plugin = tracker.youboraplugin
        val playerAdapter = tracker.adapter
        val adAdapter = tracker.adsAdapter
        when (eventCode) {
            0 -> adAdapter.fireBufferBegin()
            1 -> adAdapter.fireQuartile(1)
            2 -> adAdapter.fireResume()
            // An ad start is sent only once before the join.
            3 -> {
                if (!adAdapter.flags.isStarted) {
                    adAdapter.fireStart()
                }
                adAdapter.fireJoin()
            }
            4 -> adAdapter.fireBreakStop()
            // The click URL is included only when the ad has one; otherwise the click is sent with
            // empty params.
            5 -> {
                val params = HashMap<String, String>()
                if (adEvent.ad() != null && adEvent.ad().adClickUrl != null) {
                    params.put("adUrl", adEvent.ad().adClickUrl)
                }
                adAdapter.fireClick(params)
            }
            6 -> adAdapter.firePause()
            7 -> playerAdapter.fireBufferBegin()
            // After a seek, "playing" ends the seek instead of sending a join, and then resets the
            // seek flag.
            8 -> {
                if (identifier.seekStarted) {
                    playerAdapter.fireSeekEnd()
                    identifier.seekStarted = false
                } else {
                    playerAdapter.fireJoin()
                }
            }
            // Error reporting on stop depends on this flag being set.
            9 -> identifier.metadataLoaded = true
            // Both end-of-file and pause are reported as a pause.
            10, 15 -> playerAdapter.firePause()
            // "play" sends start and join only if not yet sent, then always sends resume.
            11 -> {
                if (!playerAdapter.flags.isStarted) {
                    playerAdapter.fireStart()
                }
                if (!playerAdapter.flags.isJoined) {
                    playerAdapter.fireJoin()
                }
                playerAdapter.fireResume()
            }
            12 -> {
                identifier.seekStarted = true
                playerAdapter.fireSeekBegin()
            }
            // Errors are reported only after metadata loaded. Teardown and the flag reset then
            // always run.
            13 -> {
                val error = adEvent.error
                if (error != null && identifier.metadataLoaded) {
                    val code = error.code
                    val empty = TextUtils.isEmpty(code)
                    val message = error.message
                    val details = error.metadata
                    // A code with "-" is judged by its last part. For example, "P-BR01" is not
                    // reported, while "P-E12" is reported as fatal plus stop before the adapter
                    // started, or as an error after.
                    if (!empty && code.contains("-")) {
                        // Trailing empty parts are removed. For example, "P-" splits to ["P"], so
                        // "P" is the part checked.
                        val parts = code.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                        if (!parts[parts.size - 1].startsWith("BR")) {
                            if (!playerAdapter.flags.isStarted) {
                                plugin.fireFatalError(message, code, details, null)
                                plugin.fireStop()
                            } else {
                                playerAdapter.fireError(message, code, details, null)
                            }
                        }
                    } else if (!TextUtils.isEmpty(message)) {
                        playerAdapter.fireError(message, if (TextUtils.isEmpty(code)) null else code, details, null)
                    }
                }
                // Resetting both flags lets the next play request start and report errors again.
                identifier.playInitiated = false
                identifier.metadataLoaded = false
                playerAdapter.fireStop()
                adAdapter.fireStop()
                plugin.removeAdapter(true)
                plugin.removeAdsAdapter(true)
                plugin.fireStop()
                // Ends the tracker's own subscription after the plugin stops.
                tracker.disposable.dispose()
            }
            14 -> playerAdapter.fireBufferEnd()
            // "ready" starts the player adapter only once per play, guarded by playInitiated.
            16 -> {
                if (!identifier.playInitiated) {
                    identifier.playInitiated = true
                    playerAdapter.fireStart()
                }
            }
            17 -> adAdapter.fireQuartile(2)
            // Init is sent only before the player adapter has started.
            18 -> {
                if (!playerAdapter.flags.isStarted) {
                    plugin.fireInit()
                }
            }
            19 -> adAdapter.fireStop()
            20 -> adAdapter.fireQuartile(3)
            // Ad call end initialises only before the ad adapter has started, then always sends
            // the manifest and any error the event carries.
            21 -> {
                if (!adAdapter.flags.isStarted) {
                    plugin.fireInit()
                }
                adAdapter.fireManifest()
                if (adEvent.error != null) {
                    val code = adEvent.error.code
                    val message = adEvent.error.message
                    adAdapter.fireError(message, code, null, null)
                }
            }
            22 -> adAdapter.fireBufferEnd()
            23 -> adAdapter.fireBreakStart()
            else -> {
            }
        }
    }
}
