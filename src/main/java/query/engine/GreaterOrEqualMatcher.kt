/*
 * Matches a value whose long reading from the accessor is at least threshold; an unreadable value
 * fails.
 */
package query.engine

class GreaterOrEqualMatcher(
    private val source: PropertyAccessor<Any?>,
    private val threshold: Number
) : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        val actual = source.asLong(value)
        return actual != null && actual.toLong() >= threshold.toLong()
    }
}
