/*
 * Checks that the long read at path is at least threshold, with the threshold truncated to a long.
 */
package query.engine

class NumberAtLeastMatcher(
    private val evaluator: PropertyAccessor<Any?>,
    private val path: List<String>,
    private val threshold: Number
) : Function1<Any?, Boolean> {
    override fun invoke(payload: Any?): Boolean {
        val value = evaluator.asLongAtPath(payload, path)
        // A missing value acts as zero: threshold 0 or below matches, and threshold 1 does not.
        return if (value == null) {
            threshold.toLong() <= 0L
        } else {
            value.toLong() >= threshold.toLong()
        }
    }
}
