package metrics

import query.engine.QueryStates

internal object QueryStateCountMapper : Function1<QueryStates, Int> {
    /**
     * The count is the number of entries in states.
     */
    override fun invoke(queryStates: QueryStates) = queryStates.states.size
}
