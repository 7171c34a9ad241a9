/*
 * Wraps a map of query states. keys holds the entries whose result flag is true, and getStateData
 * maps each key with non-empty activations to those activations.
 */
package query.engine

import com.welredor.queryengine.queries.QueryState

class QueryStateMap(val map: Map<String, QueryState>) : QueryStates() {
    object ActiveStateValueSelector : (Map.Entry<String, QueryState>) -> Boolean {
        override fun invoke(entry: Map.Entry<String, QueryState>): Boolean = entry.value.result.result
    }

    object StateKeySelector : (Map.Entry<String, QueryState>) -> String {
        override fun invoke(entry: Map.Entry<String, QueryState>): String = entry.key
    }

    override val states: Map<String, QueryState> get() = map

    /**
     * Each call copies the map into a new LinkedHashMap, so changing the copy leaves the wrapped
     * map alone; iteration order follows the wrapped map.
     */
    override fun linkedStates(): LinkedHashMap<String, QueryState> = LinkedHashMap(map)

    override val keys: Set<String> get() =
        map.entries.asSequence()
            .filter(ActiveStateValueSelector)
            .map(StateKeySelector)
            .toSet()

    fun getStateData(): Map<String, Any> =
        map.entries.asSequence()
            .filter(NonEmptyStateFilter)
            .associate { entry -> StateKeySelector(entry) to entry.value.activations }
}
