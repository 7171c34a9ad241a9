/*
 * Consumes the ten-field tuple from SixSourceCombiner once the sync pipeline succeeds. It runs
 * EngineUpdateTask through the sampling metric tracker, then flushes metrics, persists the online
 * state and records the states size.
 */
package app.session

import app.cache.event.EventEntity
import app.session.events.UserIdAndSessionId
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.metrics.Metric
import arrow.core.Tuple10
import query.engine.QueryStates

internal class ScriptRefreshHandler(
    private val engine: SessionService,
    private val owner: QueryEngine,
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    // Fields are read by position, so this order must match SixSourceCombiner; a null in a
    // non-null cast throws.
    val p1 = p1 as Tuple10<*, *, *, *, *, *, *, *, *, *>
    val script = p1.first as String
    val sessionSnapshot = p1.second as UserIdAndSessionId
    val currentStates = p1.third as QueryStates
    val scriptEvents = p1.fourth as List<EventEntity>
    p1.fifth
    val thirdPartyData = p1.sixth as Map<String, List<String>>
    val lookalikes = p1.seventh as LookalikeData
    val segments = p1.eighth as Pair<String, Set<String>>
    val isOnline = p1.ninth as Boolean
    val statesSize = p1.tenth
    val owner = this.owner
    // trackSampled receives the task itself and MetricsLongMapper to turn the measured value into
    // a metric.
    owner.metricTracker.trackSampled(
        EngineUpdateTask(this.engine, script, scriptEvents, currentStates, sessionSnapshot, thirdPartyData, segments, lookalikes, owner),
        MetricsLongMapper,
    )
    // Flushing, the online-state metric and the states-size record happen only after the task has
    // been handed to the tracker.
    owner.metricTracker.flush()
    owner.metricTracker.persistMetric(Metric.fromOnlineState(isOnline))
    QueryEngine.recordStatesSize(owner)
    return Unit
  }
}
