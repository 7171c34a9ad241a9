/*
 * Reads the value at propertyPath from the event and compares it with a parsed JSON primitive,
 * using the accessor conversion that fits the primitive's kind.
 */
package query.engine

import com.welredor.queryengine.interpreter.QJson

class JsonPropertyMatch(
    val property: QJson.QJsonPrimitive,
    val contentAccessor: PropertyAccessor<Any?>,
    val propertyPath: List<String>
) : (Any?) -> Boolean {

    override fun invoke(ev: Any?): Boolean {
        val propertyValue = contentAccessor.getProperty(ev, propertyPath)
        // Long constants are widened to double before the equality test. QNull matches only when
        // the path yields null, and any other primitive kind throws IllegalArgumentException.
        return when (property) {
            is QJson.QJsonPrimitive.QString ->
                contentAccessor.asString(propertyValue) == property.value
            is QJson.QJsonPrimitive.QDouble ->
                contentAccessor.asDouble(propertyValue) == property.value
            is QJson.QJsonPrimitive.QLong ->
                contentAccessor.asDouble(propertyValue) == property.value.toDouble()
            is QJson.QJsonPrimitive.QBoolean ->
                contentAccessor.asBoolean(propertyValue) == property.value
            is QJson.QJsonPrimitive.QNull ->
                propertyValue == null
            else ->
                throw IllegalArgumentException("invalid property type when comparing properties [$property]")
        }
    }
}
