/*
 * Holds a user's query states, external CRDT states, the query context, and a mutable record of
 * segment activations keyed first by query id and then by source. The factory seeds these
 * activations from each query state's own activations, stored as sets. Each later activation swaps
 * in a new map.
 */
package query.engine

import app.expr.CRDTState
import com.welredor.queryengine.queries.QueryState

data class UserState(
    val internalQueryStates: Map<String, QueryState>,
    val externalStateMap: Map<String, CRDTState>,
    val effects: QueryContext,
    var tpdActivations: Map<String, Map<String, Set<String>>>
) {
    /**
     * Records that the query [queryId] used the segment [segment] of the data source [source]
     * (the statement handler that FlagSetOperator calls while queries run).
     */
    fun setSegmentActivation(source: String, segment: String, queryId: String) {
        val activations = tpdActivations[queryId].orEmpty()
        // Builds new maps instead of mutating the old ones, so earlier references to
        // tpdActivations stay unchanged. Adding a segment that is already present leaves the set
        // as it was.
        tpdActivations = tpdActivations +
            (queryId to activations + (source to activations[source].orEmpty() + segment))
    }

    companion object UserStateFactory {
        fun create(
            queryState: QueryStates,
            extStates: Map<String, CRDTState>,
            effects: DefaultQueryContext
        ) = UserState(
            internalQueryStates = queryState.states,
            externalStateMap = extStates,
            effects = effects,
            tpdActivations = queryState.states.mapValues {
                it.value.activations.mapValues {
                    it.value.toSet()
                }.toMap()
            }.toMap()
        )
    }
}
