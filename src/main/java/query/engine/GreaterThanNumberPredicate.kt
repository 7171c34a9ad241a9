/*
 * Predicate true when the accessor's double value of a message is above the threshold; a null read
 * yields false.
 */
package query.engine

class GreaterThanNumberPredicate(
    private val accessor: PropertyAccessor<Any?>,
    private val threshold: Double
) : Function1<Any?, Boolean> {
    override fun invoke(message: Any?): Boolean =
        accessor.asDouble(message)?.let { it > threshold } ?: false
}
