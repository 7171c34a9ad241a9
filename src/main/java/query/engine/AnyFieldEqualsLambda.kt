/*
 * A predicate over a property value that leaves the array walk to PropertyAccessor.anyMatch and
 * the string reading to asString.
 */
package query.engine

/**
 * True when the value is an array and one of its elements reads as the string [expected]; a null
 * [expected] never matches.
 */
class AnyFieldEqualsLambda(
    private val accessor: PropertyAccessor<Any?>,
    private val expected: String?,
) : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        val expected = expected ?: return false
        // A null value is rejected before anyMatch, which takes a non-null argument, and anyMatch
        // skips null elements.
        return value != null && accessor.anyMatch(value) { accessor.asString(it) == expected }
    }
}
