/*
 * Every view is empty: no keys and no states. linkedStates returns a new empty map on each call,
 * so a caller that fills it leaves this shared object unchanged.
 */
package app.state

import com.welredor.queryengine.queries.QueryState
import query.engine.StateMap
import java.util.LinkedHashMap

/**
 * The query states of a user whose segments the engine is recomputing: none, so that no stale
 * segment is served until the new data arrives (SyncStateHandler stores it for a new user).
 */
object Pending : StateMap() {
    override val keys: Set<String> get() = emptySet()

    override val states: Map<String, QueryState> get() = emptyMap()

    override fun linkedStates(): LinkedHashMap<String, QueryState> = LinkedHashMap()
}
