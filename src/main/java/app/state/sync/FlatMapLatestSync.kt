/*
 * Runs one synchronisation for a single triple of query states, persisted state and user-change
 * flag. The merged state string is computed on the engine scheduler. It is paired with the
 * configured sync interval, turned into an optional API response by SyncResultMapper, and then
 * applied by SyncCollectFlow. All of these share the caller's lastSyncTime, which SyncCollectFlow
 * writes and SyncResultMapper reads.
 */
package app.state.sync

import app.net.ReactiveRetryOps
import app.session.EngineApi
import app.session.EngineScheduler
import com.welredor.android.state.PersistedState
import query.engine.QueryStates
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import kotlinx.coroutines.rx2.asFlow
import kotlin.jvm.internal.Ref.LongRef

internal class FlatMapLatestSync(
    private val networkErrorHandler: ReactiveRetryOps,
    private val responseSource: EngineScheduler,
    private val synchroniser: StateSynchroniserImpl2,
    private val queryRequest: EngineApi,
    private val lastSyncTime: LongRef,
) {

    public suspend fun collect(collector: FlowCollector<Unit>, pair: Triple<QueryStates, PersistedState, Boolean>) {
        val queryStates = pair.first
        val persistedState = pair.second
        val forceRefresh = pair.third

        // The merge emits exactly one string, computed on the engine scheduler's dispatcher rather
        // than the collector's.
        val syncFlow = flow<String> {
            syncFetchCoroutine(synchroniser, queryRequest, queryStates, persistedState)
        }.flowOn(responseSource.engineScheduler().asCoroutineDispatcher())
        val combiner = CacheKeyConfigCombiner()
        // Because the merge emits only once, each later configuration emission pairs that same
        // string with the new interval and so triggers another mapping.
        val combined = syncFlow.combine(synchroniser.configProvider.configuration.asFlow()) { delta, configuration ->
            combiner.combine(delta, configuration)
        }
        // The third element of the triple, the user-change flag, acts here as forceRefresh.
        val resultMapper = SyncResultMapper(synchroniser, persistedState, lastSyncTime, forceRefresh)
        // flatMapLatest cancels the mapping of an earlier combined value when a new one arrives, so
        // only one sync runs at a time.
        val mapped = combined.flatMapLatest { resultMapper.map(it) }
        // The collector that stores responses and updates lastSyncTime runs on the synchroniser's
        // IO dispatcher.
        val synced = SyncCollectFlow(mapped, lastSyncTime, synchroniser, persistedState, queryStates, queryRequest, responseSource)
            .flowOn(synchroniser.coroutineDispatcher)
        // Errors from the chain are handed to the retry ops together with Unit, true and the fixed
        // error message supplier.
        collector.emitAll(with(networkErrorHandler) { synced.emitOrDefault(Unit, true, SyncErrorMessage) })
    }
}
