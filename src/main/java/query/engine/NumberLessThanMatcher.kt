/*
 * Matches when the payload read as a long is below threshold. Unlike the path-based matchers, a
 * missing value never matches.
 */
package query.engine

class NumberLessThanMatcher(
    private val evaluator: PropertyAccessor<Any?>,
    private val threshold: Number
) : Function1<Any?, Boolean> {
    override fun invoke(payload: Any?): Boolean {
        val value = evaluator.asLong(payload)
        return value != null && value.toLong() < threshold.toLong()
    }
}
