/*
 * Holds the collaborators of the query engine and starts its background sync. run waits one second
 * and then subscribes a SegmentSyncPipeline built on this engine, which reads the fields below;
 * query states reach callers through a hidden BehaviorSubject, and the companion helpers read the
 * keyed stores for a size metric and the last stored state JSON.
 */
package app.session

import app.alias.AliasPublisher
import config.ConfigProvider
import app.cache.query.EventDao
import app.engine.QueryEngineWrapper
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import app.logging.Logger2
import dj.LookalikeProvider
import metrics.MetricTracker
import app.net.ConnectivityStatusSource
import app.rx.KeyedStore
import app.rx.KeyedStoreImpl
import app.session.events.SegmentEventProcessor
import app.session.events.EventProcessor
import app.session.events.SessionIdProvider
import app.state.sync.StateRepository
import app.state.sync.StateSynchroniser
import app.state.sync.StateSynchroniserImpl
import app.state.sync.StateSynchroniserImpl2
import thirdparty.Processor
import thirdparty.UsageRelay
import thirdparty.ThirdPartyDataTracker
import thirdparty.ThirdPartyUsageManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import query.engine.QueryStates
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Implements QueryEngineSource; all constructor arguments are copied into the read-only fields
 * below.
 */
internal class QueryEngine(
    queryStatesSubject: io.reactivex.subjects.BehaviorSubject<Pair<String, QueryStates>>,
    sessionIdProvider: SessionIdProvider,
    scriptProvider: WorkspaceSessionRepository,
    configProvider: ConfigProvider,
    userIdProvider: StateSynchroniserImpl2,
    apiKeyProvider: StateSynchroniserImpl,
    statesRepository: EventProcessor,
    segmentStore: SegmentEventProcessor,
    lookalikeProvider: LookalikeProvider,
    thirdPartyDataProcessor: ThirdPartyUsageManager,
    thirdPartyDataEventProcessor: ThirdPartyDataTracker,
    segmentRepository: EventDao,
    queryExecutor: AliasPublisher,
    queryStatesCache: KeyedStoreImpl<Pair<String, QueryStates>>,
    lastQuery: KeyedStoreImpl<Pair<String, String>>,
    networkConnectivityProvider: ConnectivityStatusSource,
    metricTracker: metrics.MetricTracker,
    logger: Logger2,
    scheduler: Scheduler,
    queryEngine: QueryEngineWrapper
) : QueryEngineSource {

    /**
     * Several arguments are kept under a supertype of their parameter type, such as the
     * WorkspaceSessionRepository as a StatesSubjectHolder, so code reading these fields sees only
     * that narrower surface.
     */
    val queryStatesSubject: io.reactivex.subjects.BehaviorSubject<Pair<String, QueryStates>> = queryStatesSubject
    val sessionIdProvider: SessionIdProvider = sessionIdProvider
    val scriptProvider: StatesSubjectHolder = scriptProvider
    val configProvider: ConfigProvider = configProvider
    val userIdProvider: StateSynchroniser = userIdProvider
    val apiKeyProvider: StateRepository = apiKeyProvider
    val statesRepository: EventProcessor = statesRepository
    val segmentStore: SegmentEventProcessor = segmentStore
    val lookalikeProvider: LookalikeProvider = lookalikeProvider
    val thirdPartyDataProcessor: UsageRelay = thirdPartyDataProcessor
    val thirdPartyDataEventProcessor: Processor = thirdPartyDataEventProcessor
    val segmentRepository: EventDao = segmentRepository
    val queryExecutor: AliasPublisher = queryExecutor
    val queryStatesCache: KeyedStore<Pair<String, QueryStates>> = queryStatesCache
    val lastQuery: KeyedStore<Pair<String, String>> = lastQuery
    val networkConnectivityProvider: ConnectivityStatusSource = networkConnectivityProvider
    val metricTracker: MetricTracker = metricTracker
    val logger: Logger2 = logger
    val scheduler: Scheduler = scheduler
    val queryEngine: SessionService = queryEngine
    /**
     * hide stops callers from casting back to the subject and pushing values; as a BehaviorSubject
     * it hands each new subscriber the latest pair first.
     */
    val queryStatesObservable: Observable<Pair<String, QueryStates>> = queryStatesSubject.hide()

    /**
     * The job of the work started for the engine; cancelled when the engine is closed.
     */
    val engineLifecycle: CompletableJob = SupervisorJob()

    /** The coroutine context that the engine's helpers run their work in. */
    fun context(): CoroutineContext = engineLifecycle

    /**
     * Every call returns the same hidden stream.
     */
    override fun observeQueryStates(): Observable<Pair<String, QueryStates>> {
        return this.queryStatesObservable
    }

    /**
     * The timer emits 0L once after one second and completes, so the pipeline is built once; the
     * returned Completable ends or fails with it.
     */
    override fun run(): Completable {
        return Observable.timer(1L, TimeUnit.SECONDS)
            .flatMapCompletable { SegmentSyncPipeline(this).invoke(it) as io.reactivex.CompletableSource }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    companion object {
        // Reports the byte size of the cached query states.
        @JvmStatic
        fun recordStatesSize(engine: QueryEngine) {
            // size is the character count of the raw cached string, or 0 when nothing is cached; a
            // cached "{}" records 2.
            val cached: String? = engine.queryStatesCache.getRaw()
            val size = cached?.length ?: 0
            engine.metricTracker.persistMetric(
                com.welredor.android.metrics.Metric("sdk_query_states_byte_total", size, emptyMap())
            )
        }

        // Returns the stored state JSON when its key matches, otherwise "{}".
        @JvmStatic
        fun getStateJson(engine: QueryEngine, apiKey: String): String {
            // lastQuery holds a pair of key and JSON, and the JSON comes back only when the key
            // equals apiKey: with ("k1", json) stored, "k1" returns json, while "k2" or an empty
            // store returns "{}".
            var option: Option<Any?> = arrow.core.Option.fromNullable(engine.lastQuery.get())
            option = when (option) {
                is None -> option
                is Some -> {
                    val value = option.value
                    // The stored value must be a Pair or a ClassCastException is thrown; the key
                    // is compared with equals.
                    if ((value as Pair<*, *>).first == apiKey) Some(value) else None
                }
            }
            option = when (option) {
                is None -> option
                is Some -> Some((option.value as Pair<*, *>).second as String)
            }
            val json: Any? = when (option) {
                is None -> "{}"
                is Some -> option.value
            }
            return json as String
        }
    }
}
