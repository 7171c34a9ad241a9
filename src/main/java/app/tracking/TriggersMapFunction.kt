/*
 * Wraps a Kotlin function as an RxJava Function so it can be passed to operators such as map; its
 * result is returned without any cast, so a value of any type flows on.
 */
package app.tracking

import io.reactivex.functions.Function

/**
 * kind picks the behaviour: every value calls function directly.
 */
internal class TriggersMapFunction(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        return when (kind) {
            0 -> function(t)
            1 -> function(t)
            2 -> function(t)
            3 -> function(t)
            else -> function(t)
        }
    }
}
