/*
 * Task that ScriptRefreshHandler runs under the sampling metric tracker to push one sync round
 * into the engine. It sets the engine's values, converts cached event entities to engine events
 * and adds them, then sends lookalike data together with the user's state JSON, third-party data
 * and owned segment set.
 */
package app.session

import app.cache.event.EventEntity
import app.session.events.UserIdAndSessionId
import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import query.engine.QueryStates

internal class EngineUpdateTask(
    private val engine: SessionService,
    private val script: String,
    private val events: List<EventEntity>,
    private val sessionState: QueryStates,
    private val userSession: UserIdAndSessionId,
    private val thirdPartyData: Map<String, List<String>>,
    private val segments: Pair<String, Set<String>>,
    private val lookalikes: LookalikeData,
    private val owner: QueryEngine,
) : Function0<Unit> {
  override fun invoke() {
    val engine = this.engine
    engine.setUserId(this.script)
    // Each cached entity becomes an engine Event with its time rendered as a date string by
    // DateAdapter, keeping list order.
    val events = this.events.map<EventEntity, Event>(
        transform = { it -> Event(it.name, it.properties, DateAdapter.toDateString(it.time), it.userId, it.sessionId) },
    )
    engine.addEvents(events)
    engine.setScript(this.sessionState)
    val userSession = this.userSession
    val userId = userSession.userId
    val sessionId = userSession.sessionId
    val thirdPartyData = this.thirdPartyData
    val owned = this.segments.second
    val lookalikes = this.lookalikes
    // The state JSON is read from the owner at run time for the same user id the lookalike call is
    // sent for.
    val stateJson = QueryEngine.getStateJson(owner, userId)
    engine.sendLookalike(lookalikes, userId, sessionId, stateJson, thirdPartyData, owned)
  }
}
