/*
 * Checks that the long read at path is strictly above threshold, with the threshold truncated to a
 * long.
 */
package query.engine

class NumberGreaterThanMatcher(
    private val evaluator: PropertyAccessor<Any?>,
    private val path: List<String>,
    private val threshold: Number
) : Function1<Any?, Boolean> {
    override fun invoke(payload: Any?): Boolean {
        val value = evaluator.asLongAtPath(payload, path)
        // A missing value acts as zero, so only a negative threshold matches; threshold 0 gives
        // false.
        return if (value == null) {
            threshold.toLong() < 0L
        } else {
            value.toLong() > threshold.toLong()
        }
    }
}
