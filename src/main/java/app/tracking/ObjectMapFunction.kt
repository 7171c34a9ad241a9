/*
 * Adapts a Kotlin function to an RxJava Function; kind 0 returns the result unchecked, kind 1
 * requires a String, and any other kind requires a Boolean.
 */
package app.tracking

import io.reactivex.functions.Function

internal class ObjectMapFunction(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        return when (kind) {
            0 -> function(t)
            1 -> function(t) as String
            else -> function(t) as Boolean
        }
    }
}
