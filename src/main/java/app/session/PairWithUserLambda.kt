/*
 * Pairs the captured UserIdAndSessionId with an incoming list and passes the list through
 * unchanged.
 */
package app.session

import app.session.events.UserIdAndSessionId

class PairWithUserLambda(
    val userIdAndSessionId: UserIdAndSessionId
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        val events = p1 as List<*>
        return Pair(userIdAndSessionId, events)
    }
}
