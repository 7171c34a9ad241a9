package app.session

import app.entities.StoredEvent
import query.engine.QueryStates

/**
 * Pairs the captured query states with the loaded events; the third slot (timestamps) is always an
 * empty list.
 */
class StatesListMapper(val queryStates: QueryStates) :
    Function1<List<StoredEvent>, Triple<QueryStates, List<StoredEvent>, List<Long>>> {
    override fun invoke(it: List<StoredEvent>): Triple<QueryStates, List<StoredEvent>, List<Long>> {
        return Triple(queryStates, it, emptyList())
    }
}
