/*
 * True when the value reads as a double below threshold; otherwise false.
 */
package query.engine

internal class LessThanPredicate(val accessor: PropertyAccessor<Any?>, private val threshold: Double) : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return accessor.asDouble(p1)?.let { it < threshold } ?: false
    }
}
