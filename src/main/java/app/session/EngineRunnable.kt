/*
 * Pushes one session's events, the user's cached query states and the lookalike payload into the
 * engine API, in that order. It waits on the segment stream, so invoking it blocks the calling
 * thread until segments are emitted.
 */
package app.session

import app.session.events.UserIdAndSessionId
import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import query.engine.QueryStateMap

internal class EngineRunnable(
    private val api: EngineApi,
    private val script: String,
    private val events: List<Event>,
    private val engine: QueryEngine,
    private val userId: UserIdAndSessionId,
    private val thirdPartyData: Map<String, List<String>>,
    private val lookalikeData: LookalikeData
) : () -> Unit {
    override fun invoke() {
        api.setUserId(script)
        api.addEvents(events)
        // Cached states are used only if they belong to this user; a cache for "u1" with user "u2"
        // sends an empty QueryStateMap.
        api.setScript(
            engine.queryStatesCache.get().toOption()
                .filter { userId.userId == it.first }
                .map { it.second }
                .getOrElse { QueryStateMap(emptyMap()) }
        )
        // Same user check for segments; a mismatch yields an empty set.
        val segments =
            engine.segmentStore.observeSegments().blockingFirst().toOption()
                .filter { userId.userId == it.first }
                .map { it.second }
                .getOrElse { emptySet() }
        api.sendLookalike(
            lookalikeData,
            userId.userId,
            userId.sessionId,
            QueryEngine.getStateJson(engine, userId.userId),
            thirdPartyData,
            segments
        )
    }
}
