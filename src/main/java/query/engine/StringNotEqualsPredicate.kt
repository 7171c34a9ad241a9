/*
 * True when the accessor's string reading differs from expected; two nulls count as equal.
 */
package query.engine

internal class StringNotEqualsPredicate(private val accessor: PropertyAccessor<Any?>, private val expected: String?) : Function1<Any?, Boolean> {

    override fun invoke(p1: Any?): Boolean {
        return accessor.asString(p1) != expected
    }
}
