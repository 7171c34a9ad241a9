/*
 * Base class for maps of named query states. Its equality and hash depend only on the runtime
 * class and the states map.
 */
package query.engine

import com.welredor.queryengine.queries.QueryState

import java.util.LinkedHashMap

abstract class StateMap {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Subclasses with equal states are still unequal to each other, and keys and linkedStates
        // take no part in equality.
        if (other?.javaClass != javaClass) return false

        return states == (other as StateMap).states
    }

    override fun hashCode(): Int {
        return states.hashCode()
    }

    abstract val keys: Set<String>

    abstract val states: Map<String, QueryState>

    abstract fun linkedStates(): LinkedHashMap<String, QueryState>
}
