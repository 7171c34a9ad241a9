/*
 * A public predicate that compares an accessor's boolean reading of a value with a boolean JSON
 * primitive.
 */
package query.engine

import com.welredor.queryengine.interpreter.QJson

class JsonBooleanEquals(
    val propertyType: QJson.QJsonPrimitive,
    val contentAccessor: PropertyAccessor<Any?>
) : (Any?) -> Boolean {
    /**
     * A null input makes asBoolean return null, which never equals the expected Boolean.
     */
    override fun invoke(ev: Any?): Boolean {
        // Only the boolean variant is accepted; any other propertyType fails the cast.
        return contentAccessor.asBoolean(ev) == (propertyType as QJson.QJsonPrimitive.QBoolean).value
    }
}
