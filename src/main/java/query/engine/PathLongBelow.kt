/*
 * Tests the long at propertyPath with < bound. A missing value acts as 0, so it passes only when
 * bound is positive; a bound of 0 gives false.
 */
package query.engine

class PathLongBelow(
    val contentAccessor: PropertyAccessor<Any?>,
    val propertyPath: List<String>,
    val bound: Number
) : (Any?) -> Boolean {
    override fun invoke(ev: Any?): Boolean {
        return contentAccessor.asLongAtPath(ev, propertyPath)?.toLong()?.let { it < bound.toLong() }
            ?: (bound.toLong() > 0L)
    }
}
