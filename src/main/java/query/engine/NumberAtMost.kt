/*
 * True when the accessor's long reading is at most bound. Both sides are truncated to Long, so a
 * bound of 2.7 acts as 2, and a null reading gives false.
 */
package query.engine

class NumberAtMost(
    val contentAccessor: PropertyAccessor<Any?>,
    val bound: Number
) : (Any?) -> Boolean {
    override fun invoke(ev: Any?): Boolean =
        (contentAccessor.asLong(ev)?.toLong()?.let {
            it <= bound.toLong()
        } ?: false)
}
