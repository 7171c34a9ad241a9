/*
 * Non-null values the accessor can't read as a string count as unequal; a null value is unequal
 * only when expected is non-null.
 */
package query.engine

internal class NullSafeStringNotEquals(
    private val accessor: PropertyAccessor<Any?>,
    private val expected: String?
) : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return if (p1 != null) {
            accessor.asString(p1)?.let { it != expected } ?: true
        } else {
            p1 != expected
        }
    }
}
