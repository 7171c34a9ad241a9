/*
 * True when the accessor's double reading of the event equals bound as a double; a null reading
 * never matches.
 */
package query.engine

class DoubleEquals(
    val contentAccessor: PropertyAccessor<Any?>,
    val bound: Any
) : (Any?) -> Boolean {

    override fun invoke(ev: Any?): Boolean =
        contentAccessor.asDouble(ev)?.toDouble() == (bound as Number).toDouble()
}
