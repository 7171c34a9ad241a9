/*
 * Tests whether a value, converted to Long, passes a RangeFilter built from min and max, both
 * truncated to Long.
 */
package query.engine

class LongRangePredicate(
    val converter: PropertyAccessor<Any?>,
    val min: Number,
    val max: Number,
) : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        // Input that does not convert fails before any RangeFilter is built.
        val numeric = converter.asLong(value) ?: return false
        return RangeFilter(min.toLong(), max.toLong()).invoke(numeric.toLong())
    }
}
