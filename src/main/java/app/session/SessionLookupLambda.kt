/*
 * Looks up a user's stored events in the engine's segment repository, then maps them through
 * EventMapper and PairWithUserLambda. The result pairs the incoming ids with the events.
 */
package app.session

import app.rx.FunctionAdapter2
import app.session.events.UserIdAndSessionId

internal class SessionLookupLambda(
    val engine: QueryEngine
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        val userIdAndSessionId = p1 as UserIdAndSessionId
        val userId = userIdAndSessionId.userId
        // Only userId selects the events; sessionId is carried unchanged into the pair.
        val single = engine.segmentRepository.getEventsForUser(userId)

        // map the stored events to events
        val map1 = MappingFunction3(0, EventMapper)
        val mapped = single.map(map1)

        // then pair userIdAndSessionId with the events
        val compose: Function1<Any, Any> = PairWithUserLambda(userIdAndSessionId)
        return mapped.map(FunctionAdapter2(1, compose))
    }
}
