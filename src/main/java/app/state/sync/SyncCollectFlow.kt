/*
 * Adapts the mapped response flow into a Flow of Unit. For each response paired with a sync time,
 * the collector records the time in the shared lastSyncTime, applies the response through
 * handleStateResponse, and then emits one Unit downstream. The per-sync context is fixed when the
 * flow is built and reused for every element.
 */
package app.state.sync

import app.session.EngineApi
import app.session.EngineScheduler
import arrow.core.Option
import com.welredor.android.state.PersistedState
import com.welredor.android.state.api.model.StateResponse
import query.engine.QueryStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref.LongRef

internal class SyncCollectFlow(
    private val upstream: Flow<Pair<Option<StateResponse>, Long>>,
    private val lastSyncTime: LongRef,
    private val synchroniser: StateSynchroniserImpl2,
    private val persistedState: PersistedState,
    private val userConfig: QueryStates,
    private val queryRequest: EngineApi,
    private val responseSource: EngineScheduler,
) : Flow<Unit> {

    /**
     * Each collection wraps the downstream collector with the same fixed context.
     */
    public override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(SyncCollector(collector, lastSyncTime, synchroniser, persistedState, userConfig, queryRequest, responseSource))
    }

    /**
     * Holds the context of one sync, so emit only needs the incoming pair.
     */
    private class SyncCollector(
        private val collector: FlowCollector<Unit>,
        private val lastSyncTime: LongRef,
        private val synchroniser: StateSynchroniserImpl2,
        private val persistedState: PersistedState,
        private val userConfig: QueryStates,
        private val queryRequest: EngineApi,
        private val responseSource: EngineScheduler,
    ) : FlowCollector<Pair<Option<StateResponse>, Long>> {
        public override suspend fun emit(value: Pair<Option<StateResponse>, Long>) {
            val cacheKey = value.first
            val lastSync = value.second
            // Set before the response is handled, so the next interval check in SyncResultMapper
            // measures from this time.
            lastSyncTime.element = lastSync
            handleStateResponse(synchroniser, persistedState, cacheKey, queryRequest, userConfig, responseSource)
            // Exactly one Unit is emitted per upstream element, after storage has been updated.
            collector.emit(Unit)
        }
    }
}
