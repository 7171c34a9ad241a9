package query.engine

internal class LessThanPredicate(val accessor: PropertyAccessor<Any?>, private val threshold: Double) : Function1<Any?, Any?> {
    /**
     * A property that has no double value yields false instead of failing.
     */
    override fun invoke(p1: Any?): Any? {
        return accessor.asDouble(p1)?.let { it < threshold } ?: false
    }
}
