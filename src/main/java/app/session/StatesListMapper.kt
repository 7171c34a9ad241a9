/*
 * Pairs the fixed query states with each event list, leaving the timestamp slot as an empty list.
 */
package app.session

import app.cache.event.EventEntity
import query.engine.QueryStates

class StatesListMapper(val queryStates: QueryStates) :
    Function1<List<EventEntity>, Triple<QueryStates, List<EventEntity>, List<Long>>> {
    override fun invoke(it: List<EventEntity>): Triple<QueryStates, List<EventEntity>, List<Long>> {
        return Triple(queryStates, it, emptyList())
    }
}
