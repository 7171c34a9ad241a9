/*
 * Wraps a Kotlin function as an Rx Function and casts its result by type: 0 to Int, 1 to
 * QueryStates, and any other type to SingleSource. A mismatch throws ClassCastException.
 */
package app.session.events

import query.engine.QueryStates
import io.reactivex.SingleSource

class SwitchingFunction(@JvmField val type: Int, @JvmField val function: (Any) -> Any) : io.reactivex.functions.Function<Any, Any> {
    override fun apply(t: Any): Any {
        return when(type) {
            0 -> { function(t) as Int }
            1 -> { function(t) as QueryStates }
            else -> { function(t) as SingleSource<*> }
        }
    }
}
