package app.sdk

import android.content.Context
import app.alias.AliasProviderListener
import app.alias.AliasStorageDependencies
import app.alias.AliasStorageImpl
import app.alias.UserIdStorage
import app.alias.AliasWriter
import java.util.function.Supplier
import app.identify.AliasProvider
import config.ConfigProvider
import platform.PlatformProvider
import app.context.SegmentStore
import app.debug.DebugActionRecorder
import app.rx.Repository
import app.rx.StoreContext
import clm.cohorts.NoOpClmProvider
import app.rx.UserAgentSource
import app.errors.ErrorReporter
import app.errorreporting.ErrorRecorder
import app.errorreporting.ErrorRecorderImpl
import errorstore.RoomErrorStore
import app.net.ConnectivityStatusSource
import app.net.NetworkErrorHandlerImpl
import io.reactivex.Scheduler
import metrics.MetricsUpdater
import app.session.WorkspaceSessionRepository
import app.session.events.EventPropertiesEnricher
import app.session.events.EventProcessorContext
import app.session.events.EventPublisher
import query.engine.StateMap
import app.logging.Logger2
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.config.api.ConfigApi
import com.welredor.android.identify.api.IdentifyApi
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import retrofit2.Retrofit

/**
 * Holds the SDK's shared dependencies. Most members are built on first access by a factory given
 * this instance, so factories can read each other in any order, but a cycle between them would
 * recurse on first access.
 */
class SdkComponents internal constructor(
    val workspaceId: String,
    val context: Context,
    val apiRetrofit: Retrofit,
    val cachedApiRetrofit: Retrofit,
    val cdnRetrofit: Retrofit,
    val retrofitBuilder: Retrofit.Builder,
    val moshi: Moshi,
    val configProvider: ConfigProvider,
    userAgentProvider: UserAgentSource,
    val networkConnectivityProvider: ConnectivityStatusSource,
    val platformProvider: PlatformProvider,
    internal val repository: Repository,
    val database: WelredorDb,
    internal val metricsUpdater: MetricsUpdater,
    val aliasProviders: List<AliasProvider>,
    val logger: Logger2,
    val networkErrorHandler: NetworkErrorHandlerImpl,
    internal val clientContextProvider: SegmentStore,
    internal val clientContextRecorder: SegmentStore,
    val debugMode: Boolean,
    internal val debugActionRecorder: DebugActionRecorder,
    // The SDK these components run for: it holds their local settings, sessions, triggers, metrics
    // and state sync.
    internal val sdk: Sdk,
    val sdkScope: CoroutineScope
) {
    // Child scope of the SDK scope, cancelled together with it
    val coroutineScope: CoroutineScope =
        CoroutineScope(Dispatchers.Main + SupervisorJob(sdkScope.coroutineContext.job))

    internal val eventApi by lazy(EventApiProvider(this))

    val identifyApi: IdentifyApi by lazy { apiRetrofit.create(IdentifyApi::class.java) }

    internal val metricsApi by lazy(MetricTrackerFactory(this))

    // The configuration is served by the CDN.
    val configApi: ConfigApi by lazy { cdnRetrofit.create(ConfigApi::class.java) }

    val userIdStorage: UserIdStorage by lazy(SegmentStorageFactory(this))

    // The current user's identity (id and its changes), as the error reports read it.
    internal fun identity(): UserIdStorage = userIdStorage

    val eventTracker by lazy(EventTrackerFactory(this))

    internal val eventProcessor by lazy(EventProcessorFactory(this))

    // Writes the processed events back and publishes the stored ones to the event API.
    internal val eventPublisher by lazy {
        EventPublisher(eventProcessor, EventProcessorContext(eventApi.geoApi, database.eventDao(), networkErrorHandler,
            metrics, logger, configProvider, debugActionRecorder, coroutineScope))
    }

    /**
     * Built on first use by ErrorReporterProvider, which reads the members it needs from this
     * instance.
     */
    val errorReporter: ErrorReporter by lazy(ErrorReporterProvider(this))

    /** The [errorReporter] under the name ErrorLoggerAction calls. */
    fun errorReporter(): ErrorReporter = errorReporter

    /** The [coroutineScope] under the name the shutdown step (CleanupRunnable) cancels. */
    val scope: CoroutineScope
        get() = coroutineScope

    /** What typed stores are built from: the SDK's preferences repository, Moshi and the reporter. */
    internal val storeContext: Lazy<StoreContext> = lazy { sdk.localSettings }

    /**
     * Keeps the SDK's errors in the database's errors table until they are sent. Handed over as a
     * Lazy, so ErrorReporterProvider opens the table only when the reporter is built.
     */
    val errorRecorder: Lazy<ErrorRecorder> =
        lazy { ErrorRecorderImpl(RoomErrorStore(database), configProvider, CurrentTimeProvider) }

    internal val metrics: com.welredor.android.metrics.MetricsRepository
        get() = sdk.metricsEmitter

    // Publishes the user's aliases to the identify API and keeps the user id it answers.
    internal val identifyManager by lazy(IdentifyManagerFactory(this))

    internal val segmentsRepository by lazy(IntListAdapterProvider(this))

    internal val reactionsRepository by lazy(MapListAdapterProvider(this))

    internal val activationsRepository by lazy(MapAdapterProvider(this))

    val activationsSource: Lazy<ClmProvider> = lazy(ClmImplementationChooser(this))

    val configRepository by lazy(ConfigRepositoryFactory(this))

    val clock by lazy(ClockFactory)

    internal val lookalikeRepository by lazy(LookalikeDataProvider(this))

    // The engine's script, fetched per workspace; SubjectProvider hands its subject on.
    internal val queryStatesStore: Lazy<WorkspaceSessionRepository> = lazy(QueryStatesRepositoryFactory(this))

    // The query engine, on the single-thread scheduler below.
    internal val engine by lazy(EngineFactoryFactory(this))

    /**
     * Built eagerly at construction, so it already exists before any lazy factory reads it.
     */
    val stateSubject = io.reactivex.subjects.BehaviorSubject.create<Pair<String, StateMap>>()

    // The activations by key of the query states the engine publishes on stateSubject.
    internal val stateProvider: ActivationsStateProvider by lazy { ActivationsStateProvider(stateSubject) }

    // Metrics are sent while the current configuration samples any (a sample rate above zero).
    internal val metricsEnabled: Boolean
        get() = (configProvider.currentConfiguration()?.metricsSampleRate ?: 0.0) > 0.0

    internal val stateSynchronizer
        get() = sdk.stateSynchronizer

    internal val sessionIdProvider
        get() = sdk.sessionSource

    val userIdProvider by lazy(UserIdProviderFactory(this))

    internal val watsonRepository by lazy(WatsonApiFactory(this))

    internal val cohortsRepository by lazy(ListAdapterProvider(this))

    val cohortsSource: Lazy<ClmProvider> = lazy(ClmImplementationSelector(this))

    val clmApiHolder: Lazy<ClmProvider> = lazy(SegmentationEngineProvider(this))

    val noOpClmProvider: Lazy<ClmProvider> = lazy { NoOpClmProvider() }

    // Fetches the third-party segments of the user's aliases, keeping the last answer.
    internal val thirdPartyDataStore by lazy(ThirdPartyDataProvider(this))

    // Stores the third-party segments as events.
    internal val thirdPartyCache by lazy(ThirdPartyDataTrackerProvider(this))

    val thirdPartyDataProcessor by lazy(DataSyncerFactory(this))

    val thirdPartyUsageRecorder by lazy(EventQueueFactory(this))

    val triggersProvider
        get() = sdk.triggersSource

    // Hands stored and edge-only events to the event processor in batches.
    internal val eventSyncer by lazy(ScopedFlowFactory(this))

    // Replaces the placeholders of tracked events' properties with geo, ISP and Watson data.
    internal val eventEnricher by lazy {
        EventPropertiesEnricher(eventApi, watsonRepository, configProvider, networkErrorHandler, logger)
    }

    /**
     * Built eagerly during construction. Initializers run top to bottom, so this may read only
     * constructor properties or members declared above it.
     */
    internal val aliasStorage: AliasStorageDependencies =
        AliasStorageDependencies(database.aliasDao(), logger, CurrentTimeSupplier)

    /**
     * Takes the identities the alias providers give and stores them in the aliases table; handed
     * to the providers once the SDK has started (TaskCallable kind 0).
     */
    internal val aliasListener: Lazy<AliasProvider.Listener> = lazy {
        AliasProviderListener(aliasStore.value, errorReporter)
    }

    // The aliases table's writer, shared by the alias providers' listener and the identities the
    // host sets through the facade (AliasRegistrationTask, IdentityRegistration).
    private val aliasStore: Lazy<AliasStorageImpl> = lazy {
        AliasStorageImpl(database.aliasDao(), errorReporter, logger, debugActionRecorder, coroutineScope, CurrentTimeMillisSource)
    }

    internal val aliasWriter: Supplier<AliasWriter> = Supplier { aliasStore.value }

    /**
     * Lazy, so members declared above it, such as errorReporter, can still use it.
     */
    val scheduler: Scheduler by lazy(SchedulerFactory(this))

    companion object {
        @JvmStatic
        fun logErrors(
            completable: Completable,
            components: SdkComponents,
            message: String
        ): Completable {
            // Wraps the completable with an ErrorLoggerAction that carries this message.
            val logAction = ErrorLoggerAction(components, message)
            return completable.doOnError { logAction(it) }.onErrorComplete()
        }
    }
}
