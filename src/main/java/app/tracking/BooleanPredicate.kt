/*
 * Adapts a Kotlin function to an RxJava Predicate; for every kind, a non-Boolean result throws
 * ClassCastException.
 */
package app.tracking

import io.reactivex.functions.Predicate

internal class BooleanPredicate(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : Predicate<Any?> {
    override fun test(t: Any): Boolean {
        return when (kind) {
            0 -> function(t) as Boolean
            else -> function(t) as Boolean
        }
    }
}
