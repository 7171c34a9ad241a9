/*
 * Produces the merged state for one sync. A lambda merges the current query states with the
 * persisted ones through the engine. trackSampled runs it together with a metric builder, and its
 * result is emitted as the only value.
 */
package app.state.sync

import app.session.EngineApi
import com.welredor.android.metrics.Metric
import com.welredor.android.state.PersistedState
import query.engine.QueryStates
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<String>.syncFetchCoroutine(
    synchroniser: StateSynchroniserImpl2,
    engineApi: EngineApi,
    queryStates: QueryStates,
    persistedState: PersistedState,
) {
    val metricTracker = synchroniser.metricTracker

    // Merges the new query states with the persisted state's stored states.
    val fetchSource = FetchStateLambda(engineApi, queryStates, persistedState)

    // Builds the calculate-delta metric, dividing the Long by 1000, so 2500 becomes 2.5.
    val calculateDelta = CalculateDeltaReference(Metric.Companion)

    val result = metricTracker.trackSampled(fetchSource, calculateDelta)

    emit(result)
}

private class FetchStateLambda(
    private val engineApi: EngineApi,
    private val queryStates: QueryStates,
    private val persistedState: PersistedState,
) : Function0<String> {
    /**
     * Reads the persisted states at call time, not when the lambda is built.
     */
    override fun invoke(): String {
        val states = persistedState.state
        return engineApi.mergeStates(queryStates, states)
    }
}

private class CalculateDeltaReference(
    private val receiver: Metric.Companion,
) : Function1<Long, Metric> {
    override fun invoke(value: Long): Metric {
        return Metric("sdk_calculate_delta_querylanguage_seconds", value / 1000.0, emptyMap())
    }
}
