package app.session

import app.cache.event.EventEntity
import app.session.events.UserIdAndSessionId
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.metrics.Metric
import functional.CombinedInputs
import query.engine.QueryStates

internal class ScriptRefreshHandler(
    private val engine: SessionService,
    private val owner: QueryEngine,
) : Function1<Any?, Any?> {
  /**
   * Each cast assumes the combiner filled the field with that type; a null field throws here.
   */
  override fun invoke(p1: Any?): Any? {
    val p1 = p1 as CombinedInputs<*, *, *, *, *, *, *, *, *, *>
    val script = p1.scriptText as String
    val sessionSnapshot = p1.session as UserIdAndSessionId
    val currentStates = p1.states as QueryStates
    val scriptEvents = p1.events as List<EventEntity>
    // Extra events and states size are read but not passed on.
    p1.extraEvents
    val thirdPartyData = p1.thirdPartyData as Map<String, List<String>>
    val lookalikes = p1.lookalikes as LookalikeData
    val segments = p1.segments as Pair<String, Set<String>>
    val isOnline = p1.isOnline as Boolean
    val statesSize = p1.statesSize
    val owner = this.owner
    // The engine update runs inside sampled metric tracking, then metrics are flushed and the
    // online state is recorded.
    owner.metrics.trackSampled(
        EngineUpdateTask(this.engine, script, scriptEvents, currentStates, sessionSnapshot, thirdPartyData, segments, lookalikes, owner),
        MetricsLongMapper,
    )
    owner.metrics.flush()
    owner.metrics.persistMetric(Metric.fromOnlineState(isOnline))
    // Records the states size after the engine has been updated.
    QueryEngine.recordStatesSize(owner)
    return Unit
  }
}
