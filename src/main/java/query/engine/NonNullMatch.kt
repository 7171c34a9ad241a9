/*
 * A null event gives false; otherwise the accessor's anyMatch decides whether eventFilter holds
 * for the event.
 */
package query.engine

class NonNullMatch(
    val contentAccessor: PropertyAccessor<Any?>,
    val eventFilter: (Any?) -> Boolean
) : (Any?) -> Boolean {
    override fun invoke(ev: Any?): Boolean {
        return ev?.let { contentAccessor.anyMatch(it, eventFilter) } ?: false
    }
}
