/*
 * Example: with a value of 5, a reading of 4.0 gives true and 5.0 gives false. A null asDouble
 * reading gives false through the elvis fallback.
 */
package predicates

import query.engine.PropertyAccessor

/**
 * True when the value reads as a number other than [value], compared as Double; a value that is
 * not a number gives false rather than "not equal".
 */
class NumberNegationPredicate(
    private val accessor: PropertyAccessor<Any?>,
    private val value: Number,
) : (Any?) -> Boolean {
    override fun invoke(v: Any?): Boolean = accessor.asDouble(v)?.let { it != value.toDouble() } ?: false
}
