/*
 * Tests the long at propertyPath with <= bound. A missing value counts as 0, so it passes whenever
 * bound is non-negative.
 */
package query.engine

class PathLongAtMost(
    val contentAccessor: PropertyAccessor<Any?>,
    val propertyPath: List<String>,
    val bound: Number
) : (Any?) -> Boolean {
    override fun invoke(ev: Any?): Boolean {
        return contentAccessor.asLongAtPath(ev, propertyPath)?.toLong()?.let { it <= bound.toLong() }
            ?: (bound.toLong() >= 0L)
    }
}
