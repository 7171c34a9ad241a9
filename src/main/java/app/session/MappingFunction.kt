/*
 * Adapts a Kotlin function to an RxJava Function, with behaviour picked by kind.
 */
package app.session

import query.engine.QueryStates

// Each kind wraps a mapper for a different stream type.
internal class MappingFunction(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : io.reactivex.functions.Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        return when (kind) {
            0 -> {
                function(t)
            }
            // Kind 1 requires QueryStates: a null or other result throws here rather than
            // downstream. Every other kind returns the result as is.
            1 -> {
                function(t) as QueryStates
            }
            2 -> {
                function(t)
            }
            else -> {
                function(t)
            }
        }
    }
}
