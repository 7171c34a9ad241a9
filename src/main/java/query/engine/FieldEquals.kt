/*
 * True when the accessor's string reading of the event equals fieldValue; a null reading matches a
 * null fieldValue.
 */
package query.engine

class FieldEquals(
    val contentAccessor: PropertyAccessor<Any?>,
    val fieldValue: Any?
) : (Any?) -> Boolean {
    override fun invoke(ev: Any?): Boolean {
        return contentAccessor.asString(ev) == fieldValue
    }
}
