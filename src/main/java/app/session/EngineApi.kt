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
        data: LookalikeData?,
        userId: String,
        sessionId: String,
        externalStateMap: String,
        thirdPartyData: Map<String, List<String>>?,
        segments: Set<String>
    )

    fun sendThirdParty(
        data: LookalikeData?,
        userId: String,
        sessionId: String,
        thirdPartyData: Map<String, List<String>>?
    )

    fun mergeStates(states: QueryStates, other: QueryStates): String

    /**
     * Joins the external state of a state sync response into the user's query states and returns
     * the joined states as JSON; the environment is then updated against them when asked.
     */
    fun updateExternalState(
        externalState: String,
        userId: String = "",
        deviceId: String = "",
        updateEnvironment: Boolean = true
    ): String
}
