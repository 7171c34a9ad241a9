package query.engine

import app.expr.QueryResult2
import com.welredor.queryengine.queries.QueryState

data class UserState(
    val internalQueryStates: Map<String, QueryState>,
    val externalStateMap: Map<String, QueryResult2>,
    val effects: QueryContext,
    val tpdActivations: Map<String, Map<String, Set<String>>>
) {
    object UserStateFactory {
        fun create(
            queryState: QueryStates,
            extStates: Map<String, QueryResult2>,
            effects: DefaultQueryContext
        ) = UserState(
            internalQueryStates = queryState.internalQueryStates,
            externalStateMap = extStates,
            effects = effects,
            tpdActivations = queryState.internalQueryStates.mapValues {
                // Each activation collection is converted to a Set, so duplicates are dropped.
                // Both map levels are then made immutable, so the snapshot cannot be changed
                // through this state.
                it.value.tpdActivations.mapValues {
                    it.value.toSet()
                }.toImmutableMap()
            }.toImmutableMap()
        )
    }
}
