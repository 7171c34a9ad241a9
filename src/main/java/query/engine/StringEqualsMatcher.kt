/*
 * Matches a value whose accessor string form equals expected exactly; a null reading never
 * matches.
 */
package query.engine

class StringEqualsMatcher(
    private val source: PropertyAccessor<Any?>,
    private val expected: String
) : (Any) -> Boolean {
    override fun invoke(value: Any): Boolean =
        source.asString(value) == expected
}
