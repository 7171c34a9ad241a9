package query.engine

class DoubleEquals(
    val contentAccessor: PropertyAccessor<Any?>,
    val bound: Any
) : (Any?) -> Any? {

    /**
     * A missing double compares as null and so never equals the bound.
     */
    override fun invoke(ev: Any?): Any? =
        contentAccessor.asDouble(ev)?.toDouble() == (bound as Number).toDouble()
}
