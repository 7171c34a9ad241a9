package predicates

import query.engine.PropertyAccessor

/**
 * True when the array at [path] holds an element that reads as a number equal to [value]
 * (compared as Double); a missing array gives false.
 */
class NumberListMatcher(
    private val accessor: PropertyAccessor<Any?>,
    private val path: List<String>,
    private val value: Number,
) : (Any?) -> Boolean {
    override fun invoke(v: Any?): Boolean {
        val list = accessor.getProperty(v, path) ?: return false
        return accessor.anyMatch(list) { accessor.asDouble(it) == value.toDouble() }
    }
}
