/*
 * Applies one Tuple5 from ThreeSourceCombiner to the engine. For a new user, the segment store is
 * set to Pending and third-party and lookalike data are sent through a sampled task, followed by a
 * metric flush and an online-state metric; otherwise the engine only switches its current user and
 * session.
 */
package app.session

import app.session.events.UserIdAndSessionId
import app.state.Pending
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.metrics.Metric
import arrow.core.Tuple5

internal class SyncStateHandler(
    private val owner: QueryEngine,
    private val engine: EngineApi,
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    val inputs = p1 as Tuple5<*, *, *, *, *>
    val userSession = inputs.first as UserIdAndSessionId
    val isNewUser = inputs.second as Boolean
    val thirdPartyData = inputs.third as Map<String, List<String>>
    val lookalikes = inputs.fourth as LookalikeData
    val isOnline = inputs.fifth as Boolean
    val engine = this.engine
    val owner = this.owner
    when {
      isNewUser -> {
        owner.logger.debug(null, UpdateUserLogMessage)
        val userId = userSession.userId
        // The store is marked Pending before the engine update task runs.
        owner.segmentStore.store(userId, Pending)
        val task = EngineUpdateSessionTask(engine, userSession, thirdPartyData, lookalikes)
        val metrics = owner.metricTracker
        metrics.trackSampled(task, MetricsLongTransformer)
        metrics.flush()
        metrics.persistMetric(Metric.fromOnlineState(isOnline))
      }
      else -> {
        owner.logger.debug(null, LogUpdateSessionMessage)
        // No metrics are recorded on this path.
        engine.setCurrentUser(userSession.userId, userSession.sessionId)
      }
    }
    return Unit
  }
}
