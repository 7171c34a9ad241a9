/*
 * Unpacks a triple of states map, lookalike data and user-to-segments pair and hands them to
 * updateLookalike as user id, states, lookalike data and segments. The casts are unchecked, so
 * element types are not verified here.
 */
package app.session

import com.welredor.android.engine.model.LookalikeData

class StatesPersister(statesWriter: SessionService) :
    Function1<Triple<Map<*, *>, LookalikeData, Pair<String, Set<*>>>, Unit> {
    val statesWriter: EngineApi = statesWriter

    override fun invoke(
        params: Triple<Map<*, *>, LookalikeData, Pair<String, Set<*>>>
    ) {
        val (queryStates, lookalikeData, userIdToSegments) = params
        statesWriter.updateLookalike(
            userIdToSegments.first,
            queryStates as Map<String, List<String>>,
            lookalikeData,
            userIdToSegments.second as Set<String>
        )
    }
}
