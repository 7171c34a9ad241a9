/*
 * True when the accessor's string reading equals bound; a null reading gives false even when bound
 * is null.
 */
package query.engine

class StringEquals(val contentAccessor: PropertyAccessor<Any?>, val bound: String?) : (Any?) -> Boolean {
    override fun invoke(ev: Any?): Boolean {
        return contentAccessor.asString(ev)?.let { it == bound } ?: false
    }
}
