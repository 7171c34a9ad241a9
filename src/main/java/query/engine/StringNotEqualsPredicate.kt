package query.engine

internal class StringNotEqualsPredicate(private val accessor: PropertyAccessor<Any?>, private val expected: String?) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // A missing string equals a null expected value, so that case yields false.
        return accessor.asString(p1) != expected
    }
}
