package query.engine

class NonNullMatch(
    val contentAccessor: PropertyAccessor<Any?>,
    val eventFilter: (Any?) -> Boolean
) : (Any?) -> Any? {
    override fun invoke(ev: Any?): Any? {
        // A null event yields false without consulting the accessor.
        return ev?.let { contentAccessor.anyMatch(it, eventFilter) } ?: false
    }
}
