/*
 * Adapts a Kotlin function to an RxJava Function; PageViewSession uses kind 0, which requires a
 * Long, so a non-Long value throws ClassCastException inside map.
 */
package app.tracking

import io.reactivex.functions.Function

internal class ProjectionFunction(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        return when (kind) {
            0 -> function(t) as Long
            1 -> function(t)
            2 -> function(t)
            3 -> function(t)
            else -> function(t)
        }
    }
}
