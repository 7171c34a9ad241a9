/*
 * Applies predicate to the double at propertyPath, then bound, in that order. A missing value, or
 * one the accessor cannot read as a double, gives false. The predicate must return a Boolean, or
 * the cast throws.
 */
package query.engine

class PathNumberCompare(
    val contentAccessor: PropertyAccessor<Any?>,
    val bound: Number,
    val propertyPath: List<String>,
    val predicate: (Double, Double) -> Any?
) : (Any?) -> Boolean {
    override fun invoke(ev: Any?): Boolean {
        return contentAccessor.getProperty(ev, propertyPath)?.let {
            contentAccessor.asDouble(it)?.let {
                predicate(it.toDouble(), bound.toDouble()) as Boolean
            } ?: false
        } ?: false
    }
}
