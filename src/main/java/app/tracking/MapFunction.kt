/*
 * Adapts a Kotlin function to an RxJava Function; kinds 0 to 3 return the result unchecked, and
 * any other kind requires a Map.
 */
package app.tracking

import io.reactivex.functions.Function

internal class MapFunction(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        return when (kind) {
            0 -> function(t)
            1 -> function(t)
            2 -> function(t)
            3 -> function(t)
            else -> function(t) as Map<*, *>
        }
    }
}
