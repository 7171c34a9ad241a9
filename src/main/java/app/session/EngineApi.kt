package app.session

import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import query.engine.QueryStates

/**
 * Calls into the query engine; EngineRunnable drives setUserId, addEvents, setScript and
 * sendLookalike in that order.
 */
interface EngineApi {
    fun setScript(states: QueryStates)
    fun setUserId(userId: String)
    fun addEvents(events: List<Event>)
    fun setCurrentUser(userId: String, sessionId: String)
    fun updateLookalike(
        resultHash: String,
        segments: Map<String, List<String>>,
        integrations: LookalikeData,
        queries: Set<String>
    )

    /**
     * Empty hash and version defaults let callers fetch a script without prior state; saveContext
     * defaults to true.
     */
    fun getEngineScript(
        sdkId: String,
        queryHash: String = "",
        version: String = "",
        saveContext: Boolean = true
    ): String

    fun sendLookalike(
        lookalikes: LookalikeData,
        integrations: String,
        userId: String,
        version: String,
        queryHash: Map<String, List<String>>,
        segments: Set<String>
    )

    fun sendThirdParty(
        lookalikes: LookalikeData,
        integrations: String,
        userId: String,
        queryHash: Map<String, List<String>>
    )

    fun mergeStates(states: QueryStates, other: QueryStates): String
}
