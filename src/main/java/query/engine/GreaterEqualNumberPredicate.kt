/*
 * Predicate true when the accessor's double value of a message is at least the threshold; a null
 * read yields false.
 */
package query.engine

class GreaterEqualNumberPredicate(
    private val accessor: PropertyAccessor<Any?>,
    private val threshold: Double
) : Function1<Any?, Boolean> {
    override fun invoke(message: Any?): Boolean =
        accessor.asDouble(message)?.let { it >= threshold } ?: false
}
