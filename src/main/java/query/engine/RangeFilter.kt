/*
 * Predicate true when the value lies within the inclusive bounds; a null bound leaves that side
 * open.
 */
package query.engine

/**
 * Range predicate.
 */
class RangeFilter(
    private val lower: Long?,
    private val upper: Long?
) : Function1<Any?, Boolean> {
    override fun invoke(value: Any?): Boolean {
        val n = value as Comparable<Any?>
        return (lower == null || n >= lower) && (upper == null || n <= upper)
    }
}
