/*
 * True when the accessor yields a long that differs from bound; a null reading gives false, not
 * true.
 */
package query.engine

class LongNotEquals(
    val contentAccessor: PropertyAccessor<Any?>,
    val bound: Number
) : (Any?) -> Boolean {
    override fun invoke(ev: Any?): Boolean =
        (contentAccessor.asLong(ev)?.toLong()?.let {
            it != bound.toLong()
        } ?: false)
}
