/*
 * True when the accessor's Boolean reading of the event equals bound; bound may be of any type.
 */
package query.engine

class EqualsPathValue(val contentAccessor: PropertyAccessor<Any?>, val bound: Any?) : (Any?) -> Boolean {
    override fun invoke(ev: Any?): Boolean {
        return contentAccessor.asBoolean(ev) == bound
    }
}
