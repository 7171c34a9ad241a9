/*
 * Adapts a Kotlin function to an RxJava Function; kind 0 requires a Boolean result, so any other
 * type throws ClassCastException, while every other kind returns the result unchecked.
 */
package app.tracking

import io.reactivex.functions.Function

internal class BooleanFunction(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        return when (kind) {
            0 -> function(t) as Boolean
            1 -> function(t)
            2 -> function(t)
            else -> function(t)
        }
    }
}
