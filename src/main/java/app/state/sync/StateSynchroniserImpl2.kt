/*
 * Keeps the engine's query state in sync with the remote state API for whichever user is current.
 * synchronise turns the session's query-state stream into triples of query states, a stored or
 * fresh persisted state, and a user-change flag. Each triple is then handed to FlatMapLatestSync.
 * A newer triple cancels the sync still running for an older one. The result is exposed as a
 * Completable that never reports errors.
 */
package app.state.sync

import app.net.ReactiveRetryOps
import app.rx.KeyedDataStore
import app.session.DeviceIdProvider
import app.session.SessionService
import config.ConfigProvider
import metrics.MetricTracker
import com.welredor.android.state.PersistedState
import com.welredor.android.state.api.QueryStateApi
import io.reactivex.Completable
import query.engine.QueryStateMap
import query.engine.QueryStates
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable
import kotlin.jvm.internal.Ref.LongRef

internal class StateSynchroniserImpl2(
    val persistedStateStore: KeyedDataStore<PersistedState>,
    val userStore: KeyedDataStore<Pair<String, String>>,
    val deviceIdProvider: DeviceIdProvider,
    val configProvider: ConfigProvider,
    val stateApi: QueryStateApi,
    val networkErrorHandler: ReactiveRetryOps,
    val metricTracker: MetricTracker,
    val currentTimeFunction: () -> Long,
) : StateSynchroniser {

    /**
     * Used both to run the Rx bridge and for the flowOn steps in the sync chain.
     */
    val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO

    override fun synchronise(engine: SessionService, queryStatesSource: SessionService, engineScheduler: SessionService): Completable {
        // Shared by every sync started from this call and starts at 0, so the first interval check
        // always treats the interval as elapsed.
        val lastSyncTime = LongRef()
        // Starts null, so the first non-null user id counts as a user change.
        var lastUserId: String? = null
        val userQueryStates = queryStatesSource.observeQueryStates().asFlow()
            .combine(configProvider.configuration.asFlow()) { userIdAndQueryStates, _ -> userIdAndQueryStates }
            .map { (userId, queryStates) ->
                // a different user than before forces a synchronisation
                val userChanged = lastUserId != userId
                lastUserId = userId
                Triple(userId, queryStates, userChanged)
            }
            .distinctUntilChangedBy { (userId, queryStates) -> userId to queryStates }
            .conflate()
            // A persisted state is reused only for the user it belongs to; otherwise the sync
            // starts again at offset 0 from an empty state.
            .map { (userId, queryStates, userChanged) ->
                val persistedState = persistedStateStore.get()?.takeIf { it.userId == userId }
                    ?: PersistedState(userId, 0L, QueryStateMap(emptyMap()))
                Triple(queryStates, persistedState, userChanged)
            }
        val flatMapLatestSync = FlatMapLatestSync(networkErrorHandler, engineScheduler, this, engine, lastSyncTime)
        // Element values are ignored and any error completes the Completable instead of failing
        // it.
        return userQueryStates
            .transformLatest<Triple<QueryStates, PersistedState, Boolean>, Unit> { flatMapLatestSync.collect(this, it) }
            .asObservable(coroutineDispatcher)
            .ignoreElements()
            .onErrorComplete()
    }
}
