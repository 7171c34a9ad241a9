/*
 * A predicate that compares a value's Double reading with a fixed number.
 */
package query.engine

/**
 * True when the value reads as a number equal to [value], compared as Double; a value that is not
 * a number never matches.
 */
class SingleNumberPredicate(
    private val accessor: PropertyAccessor<Any?>,
    private val value: Number,
) : (Any?) -> Boolean {
    override fun invoke(v: Any?): Boolean = accessor.asDouble(v)?.let { it == value.toDouble() } ?: false
}
