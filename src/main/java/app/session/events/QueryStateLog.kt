/*
 * Builds, only when called, a debug message showing the given query state.
 */
package app.session.events

import query.engine.QueryStates

internal class QueryStateLog(private val queryState: QueryStates) : () -> Any {

    override fun invoke(): Any {
        return "SegmentEventProcessor::queryState $queryState"
    }
}
