package query.engine

import com.welredor.queryengine.queries.QueryState

class QueryStateMap(val map: Map<String, QueryState>) : QueryStates() {
    /**
     * Only entries whose state flag is set are reported as active keys.
     */
    object ActiveStateValueSelector : (Map.Entry<String, QueryState>) -> Boolean {
        override fun invoke(entry: Map.Entry<String, QueryState>): Boolean = entry.value.c.a
    }

    object StateKeySelector : (Map.Entry<String, QueryState>) -> String {
        override fun invoke(entry: Map.Entry<String, QueryState>): String = entry.key
    }

    override fun getStates(): Map<String, QueryState> = map

    /**
     * Keys come from active entries only, and duplicates collapse in the set.
     */
    override fun getStateKeys(): Set<String> =
        map.entries.asSequence()
            .filter(ActiveStateValueSelector)
            .map(StateKeySelector)
            .toSet()

    /**
     * Entries with empty data are dropped, so every key here maps to non-empty data.
     */
    override fun getStateData(): Map<String, Any> =
        map.entries.asSequence()
            .filter(NonEmptyStateFilter)
            .associate { entry -> StateKeySelector(entry) to entry.value.d }
}
