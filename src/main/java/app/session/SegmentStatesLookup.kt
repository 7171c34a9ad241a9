/*
 * Loads the key's events from the segment repository and maps each result to a triple of the given
 * states, the events and empty timestamps.
 */
package app.session

import query.engine.QueryStates

internal class SegmentStatesLookup(val engine: QueryEngine, val key: String) : Function1<QueryStates, Any> {
    override fun invoke(queryStates: QueryStates): Any {
        val events = engine.segmentRepository.getEventsForUser(key)
        val adapter = SwitchAdapter(1, StatesListMapper(queryStates))
        return events.map(adapter)
    }
}
