/*
 * Matches when the long read at the field path equals expected as Long; an unreadable path yields
 * null, which never matches.
 */
package query.engine

class LongEqualsMatcher(
    private val source: PropertyAccessor<Any?>,
    private val fields: List<String>,
    private val expected: Number
) : (Any) -> Boolean {
    override fun invoke(value: Any): Boolean =
        source.asLongAtPath(value, fields)?.toLong() == expected.toLong()

}
