package app.sdk

import android.content.Context
import app.identify.AliasProvider
import platform.PlatformProvider
import app.rx.SharedPreferencesRepository
import app.config.ConfigRefresher
import config.ConfigProvider
import app.debug.DebugAction
import app.debug.DebugActionRecorder
import app.debug.DebugActionSource
import app.lifecycle.ResourceHolder
import app.errors.ErrorReporter
import app.logging.Logger2
import app.logging.LoggerImpl
import app.net.HeaderInterceptor
import app.net.NetworkErrorHandlerImpl
import app.network.EndpointType
import app.net.ConnectivityStatusSource
import app.rx.UserAgentSource
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import app.tracking.WelredorSdk
import app.workspace.WorkspaceConfig
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.metrics.SdkMetrics
import com.welredor.android.metrics.SdkState
import com.squareup.moshi.Moshi
import com.uber.rxdogtag.RxDogTag
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import metrics.ApiCallType
import metrics.MetricTracker
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.Closeable

/**
 * Construction starts the startup work on an io thread and does not wait for it. close() cancels
 * the scope and runs shutdown the same way.
 */
@Suppress("TooManyFunctions")
public class Sdk(
    internal val timeoutMs: Long,
    internal val context: Context,
    internal val workspaceId: String,
    internal val apiKey: String,
    internal val baseUrl: String,
    internal val cdnBaseUrl: String,
    internal val aliasProviders: List<AliasProvider>,
    internal val jitterDistributor: (Long) -> Long,
    internal val seedState: Flow<List<DebugAction>>?,
    internal val debugMode: Boolean,
) : WelredorSdk, Closeable {
    /**
     * These two are assigned outside the constructor. If clearPersistentData runs before that, the
     * uninitialised-property exception becomes its failure result.
     */
    internal lateinit var database: WelredorDb

    internal lateinit var repository: SharedPreferencesRepository

    /**
     * SupervisorJob keeps one failed child from cancelling the others. close() cancels the whole
     * scope, which ends seed collection and pending targeting records.
     */
    internal val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // The cohort updates that startup launches in scope (ConfigInitAction); shutdown cancels them.
    internal var cohortJob: Job = Job()

    @Suppress("MagicNumber")
    internal var metrics =
        SdkMetrics(0L, 0L, 0, 0, SdkState.Starting)

    internal val metricsUpdater = SdkMetricsUpdater(this)

    internal val disposables = CompositeDisposable()

    internal val platformProvider: PlatformProvider by lazy(PlatformProviderFactory(this))

    internal val userAgentProvider: UserAgentSource by lazy(SdkStorageFactory(this))

    internal val networkConnectivityProvider: ConnectivityStatusSource by lazy(PageStateFactory(this))

    internal val configSource by lazy(ConfigSourceFactory(this))

    // The config source (ConfigProviderFactory) under the name startup and the jitter read.
    internal val configProvider: ConfigProvider
        get() = configSource

    // Retries a request that failed for a network reason once, and logs failures when asked.
    internal val networkErrorHandler: NetworkErrorHandlerImpl by lazy { NetworkErrorHandlerImpl(loggerImpl) }

    // The CDN's Retrofit (EndpointType.CDN), with the Moshi converter.
    internal val cdnRetrofit: Retrofit by lazy(RetrofitFactory(this))

    // the running SDK's components, present once startup has produced them
    internal var components: Option<SdkComponents> = None

    // Hands the components to the callbacks waiting for them (whenReady) once startup publishes them.
    internal val sdkProvider = SdkProvider()

    /** The [sdkProvider] (the components once started) under the name the stop step (ConfigCallable kind 0) uses. */
    internal val dependencies: SdkProvider
        get() = sdkProvider

    internal val systemErrorHandler = ActionConsumer(0, this)

    internal val metricTracker: MetricTracker by lazy(TrackerFactory(this))

    // The facades' API-call tracker: the metric tracker, which TrackerFactory builds as a TrackerDelegate.
    internal fun trackerDelegate(): TrackerDelegate = metricTracker as TrackerDelegate

    internal val errorReporter: ErrorReporter by lazy(SdkLoggerFactory(this))

    /** The [errorReporter] under the name the RxJava error handler ([ActionConsumer] kind 0) reads. */
    internal fun getErrorLogger(): ErrorReporter = errorReporter

    /** The [errorReporter] (built by SdkLoggerFactory) under the name the jitter scheduler's factory calls. */
    internal fun sdkLogger(): ErrorReporter = errorReporter

    /** The [configProvider] under the name the jitter scheduler's factory calls. */
    internal fun configProvider(): ConfigProvider = configProvider

    /** Reports an error of the SDK's own (as [InitErrorHandler] does when initialisation fails). */
    internal fun logError(message: String, error: Throwable?) = errorReporter.report(message, error)

    /** The [debugActionSource] under the name the targeting recorders call. */
    internal fun debugActionRecorder(): DebugActionRecorder = debugActionSource

    // The client context (page, referrer, view) that the trackers record and the events read: the
    // source of each event's client info, under the name the trackers and startup use.
    internal val segmentStore
        get() = clientInfoSource

    // The events tracked through the SDK: sent to the components' event tracker, or queued until
    // startup has published them.
    internal val eventQueueSource by lazy(EventQueueSourceFactory(this))

    internal val localSettings by lazy(LocalSettingsFactory(this))

    internal val loggerImpl: LoggerImpl by lazy(LoggerImplFactory)

    internal val moshi: Moshi by lazy(MoshiFactory)

    internal val tableInfoProvider by lazy(TableInfoProviderFactory(this))

    internal val sessionSource by lazy(SessionSourceFactory(this))

    internal val triggersSource by lazy(TriggersSourceFactory(this))

    internal val jitterProvider = lazy(JitterSchedulerFactory(this))

    internal val workspaceConfig: WorkspaceConfig by lazy(WorkspaceConfigFactory(this))

    internal val clientInfoSource by lazy(ClientInfoSourceFactory(this))

    internal val clock by lazy(ClockFactory)

    // When the jitter window closes; requests wait for it (AddConnectivityListener).
    internal val jitterTimeEnd: Lazy<Long> = lazy(JitterEndTimeProvider(this))

    // The on-disk HTTP cache of the cached API endpoint (EndpointType.CACHED_API).
    internal val httpCache: Lazy<Cache> = lazy(CacheProvider(this))

    internal val debugActionSource: DebugActionRecorder by lazy(OverlayFlagProvider(this))

    internal val metricsEmitter by lazy(MetricsEmitterFactory(this))

    internal val stateSynchronizer by lazy(StateSynchronizerFactory(this))

    /**
     * Reading workspaceConfig here forces that lazy value during construction instead of on first
     * use.
     */
    internal val configRefresher = ConfigRefresher(workspaceConfig, ConfigRefreshCallback(this))

    // Opened on resume, released on memory pressure: the engine's sync work while the app is in use.
    internal val resourceHolder = ResourceHolder(configProvider, EngineRunFactory(this))

    // The holder that each facade call signals as activity (the alias and identity registrations).
    internal val settings: ResourceHolder
        get() = resourceHolder

    // The platform the SDK runs on (OS, device, app), as the tracker facades hold it.
    internal fun platformInfo(): PlatformProvider = platformProvider

    // The tracker of the SDK's own API calls and network requests (AddMetricsListener).
    internal fun getApiTracker(): MetricTracker = metricTracker

    internal val activityTracker: ActivityTracker = ActivityTracker()

    internal val eventTrackerApi = EventTrackerApi(this)

    internal val identityApi = IdentityApi(this)

    internal val aliasApi = AliasApi(this)

    internal val pageTrackerApi = PageTrackerImpl(this)

    internal val videoTrackerApi = CreateTrackerDependencies(this)

    internal val triggersApi = TriggersApi(this)

    internal val segmentsApi = SegmentsApi(this)

    internal val consentApi = ConsentApi(this)

    internal val activationSource = SegmentStateHolder(this)

    /** The [activationSource] under the name the cohort update step (CohortIdsUpdater) uses. */
    internal val activationsManager: SegmentStateHolder
        get() = activationSource

    // Takes the user's cohorts each time the segment updates change them (CohortChangesCollector).
    internal val cohortChangeListener = CohortChangeListener(this)

    /**
     * Kotlin runs initialisers and init blocks in declaration order, so this block must stay after
     * every property it uses.
     */
    init {
        loggerImpl.info(null, StartupMessageProvider)
        // setup rxerror handler
        if (RxJavaPlugins.getErrorHandler() == null) RxJavaPlugins.setErrorHandler(systemErrorHandler)

        RxDogTag.install()

        // The subscription is kept in disposables. Startup failures go to InitErrorHandler, not
        // to the global Rx handler.
        disposables.add(
            Completable.fromCallable(StartupTaskCallable(0, this))
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = InitErrorHandler(this)),
        )

        if (null != seedState) {
            // This runs on the main-thread scope, so close() stops the collection.
            scope.launch {
                seedState.collect(DebugActionsCollector(this@Sdk))
            }
        }
    }

    internal fun registerAliasProviders(aliasStore: AliasProvider.Listener?) {
        for (aliasProvider in aliasProviders) {
            aliasProvider.register(aliasStore)
        }
    }

    // Hands the alias providers the listener that stores their identities; null detaches them.
    internal fun setAliasListener(listener: AliasProvider.Listener?) = registerAliasProviders(listener)

    // The components startup has built (ConfigInitAction sets them before any of their work runs),
    // which the builders of the local settings, sessions, triggers, metrics and state sync read.
    internal fun startedComponents(): SdkComponents = (components as Some).value

    // Runs func with the components now, or once startup has published them.
    internal fun whenReady(func: (SdkComponents) -> Unit) = sdkProvider.whenReady(func)

    internal fun stop(message: String, throwable: Throwable) {
        // Alias providers and the activity tracker get null before the error is reported and the
        // state becomes Stopped with the throwable.
        registerAliasProviders(null)
        activityTracker.track(null)
        errorReporter.report(message, throwable)
        metricsUpdater.updateMetrics { it.copy(state = SdkState.Stopped(throwable)) }
    }

    /**
     * Runs on Dispatchers.IO. The steps run in order, and a throw skips the later ones. Any
     * Exception is reported and returned as a failure instead of being thrown.
     */
    public suspend fun clearPersistentData(): Result<Unit> = withContext(Dispatchers.IO) {
        return@withContext try {
            val workspace = workspaceConfig
            workspace.configRepository.storage.set(null, workspace.workspaceId)
            // apply() writes asynchronously, so the cleared preferences may not be on disk when
            // success is returned.
            repository.sharedPreferences.edit().clear().apply()
            database.clearAllTables()
            Result.success(Unit)
        } catch (error: Exception) {
            errorReporter.report("Error clearing persistent data", error)
            Result.failure(error)
        }
    }

    override fun close() {
        pageTrackerApi.close()
        videoTrackerApi.close()
        triggersApi.close()
        // The trackers are closed first, outside the tracked call. Scope cancellation and shutdown
        // run inside it.
        metricTracker.trackApiCall(ApiCallType.CLOSE) {
            scope.cancel()
            val disposable = Completable.fromCallable(SdkTaskCallable(0, this))
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = ErrorHandler(this))

            disposables.add(disposable)
        }
        // This is an identity check, so a handler the host installed later is not removed.
        if (RxJavaPlugins.getErrorHandler() === systemErrorHandler) {
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    override fun currentUserId(): String {
        val str: String? = when (val option = activationSource.sdk.components) {
            is None -> null
            is Some -> option.value.userIdStorage.getUserId()
        }
        // Returns an empty string, not null, before session components exist or when no user id is
        // stored.
        return str ?: ""
    }

    override val currentActivations: Map<String, List<String>>
        get() {
            val source = this.activationSource
            // load the activations once and keep them for later calls
            if (source.reactionIdsByKey == null) {
                // A null result is not stored, so the next read tries the load again.
                source.reactionIdsByKey = source.currentActivations.get() as Map<String, List<String>>?
            }
            return (source.reactionIdsByKey ?: emptyMap())
        }

    // the builder of an endpoint by its key (EndpointType.key)
    internal fun retrofitBuilder(key: Int): Retrofit.Builder = EndpointType.of(key).retrofitBuilder()

    // builds a Retrofit builder whose client carries the interceptors this endpoint type needs
    public fun EndpointType.retrofitBuilder(): Retrofit.Builder {
        var builder = OkHttpClient.Builder()
        builder = AddMetricsListener(this@Sdk).invoke(builder)
        builder = DefaultInterceptorRegistrar.invoke(builder)
        // backend requests wait for the jitter window; the CDN's config is what sets it
        if (isBackend) builder = AddConnectivityListener(this@Sdk).invoke(builder)
        // OkHttp calls application interceptors in the order they were added. This one comes after
        // the other interceptors.
        builder.addInterceptor(
            HeaderInterceptor(userAgentProvider, platformProvider, apiKey, context.packageName ?: ""),
        )
        if (usesCache) builder = ConfigBuilderInitializer(this@Sdk).invoke(builder)
        return Retrofit.Builder()
            .client(builder.build())
            .baseUrl(if (isBackend) baseUrl else cdnBaseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    }

    override fun logger(): Logger2 = loggerImpl

    override fun recordGamTargeting(cohortIdsAttached: List<String>) {
        // Launched on the SDK scope. Once close() has cancelled the scope, nothing is recorded.
        scope.launch {
            debugActionSource.recordTargeting("GAM", cohortIdsAttached)
        }
    }

    override fun sessionId(): String? {
        val str: String? = when (val option = components) {
            is None -> null
            is Some -> {
                // blockingMostRecent returns None until the observable has emitted, so this never
                // waits for a session id.
                val sessionId = option.value.sessionIdProvider.getSessionSubject()
                    .map<Option<String>> { userIdAndSessionId -> Some(userIdAndSessionId.sessionId) }
                    .blockingMostRecent(None)
                    .iterator()
                    .next()
                when (sessionId) {
                    is None -> null
                    is Some -> sessionId.value
                }
            }
        }
        return str
    }

    override fun <T> trackApiCall(
        name: ApiCallType,
        func: () -> T,
    ): T = metricTracker.trackApiCall(name, func)

    override fun viewId(): String? {
        return when (val option = components) {
            is None -> null
            is Some -> option.value.clientContextProvider.viewId()
        }
    }

    override fun workspaceId(): String = this.workspaceId
}

/** [ErrorReporter.report] under the name the RxJava error handler ([ActionConsumer] kind 0) calls. */
internal fun ErrorReporter.log(message: String, exception: Throwable?) = report(message, exception)
