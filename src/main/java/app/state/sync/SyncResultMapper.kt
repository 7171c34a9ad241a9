/*
 * Turns a merged state string and a sync interval into a flow of optional API responses, each
 * paired with the sync time to record. The delta is sent to the state API unless it is an empty
 * object and no refresh is forced. Otherwise a single None is emitted. The time is decided once
 * per call from lastSyncTime, the interval and the current time.
 */
package app.state.sync

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import com.welredor.android.state.PersistedState
import com.welredor.android.state.api.model.StateResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlin.jvm.internal.Ref.LongRef

internal class SyncResultMapper(
    private val synchroniser: StateSynchroniserImpl2,
    private val persistedState: PersistedState,
    private val lastSyncTime: LongRef,
    private val forceRefresh: Boolean,
) {

    public suspend fun map(syncPair: Pair<String, Int>): Flow<Pair<Option<StateResponse>, Long>> {
        val syncResponse = syncPair.first
        // Interval in seconds is converted to milliseconds and added to the last sync time, e.g.
        // 60 s after 1000 gives 61000.
        val timeoutMillis = (syncPair.second * 1000L) + lastSyncTime.element

        val currentTime = synchroniser.currentTimeFunction()
        // inside the sync interval the previous sync time is kept
        val previousTime = if (timeoutMillis <= currentTime) currentTime else lastSyncTime.element
        // Only the exact text "{}" counts as empty.
        val isEmptyResponse = syncResponse == "{}"
        // an empty delta is only sent when a refresh is forced
        val source = if (forceRefresh || !isEmptyResponse) {
            (sendStateDeltaToApi(synchroniser, persistedState, syncResponse, forceRefresh) as Flow<StateResponse>)
                .map<StateResponse, Option<StateResponse>> { Some(it) }
        } else {
            // None makes handleStateResponse store the query states without a call.
            flowOf<Option<StateResponse>>(None)
        }
        // Every emitted response carries the same time, which SyncCollector then writes to
        // lastSyncTime.
        return source.map { it to previousTime }.flowOn(synchroniser.coroutineDispatcher)
    }
}
