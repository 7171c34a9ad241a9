package query.engine

import com.welredor.queryengine.interpreter.QJson

class JsonPropertyMatch(
    val property: QJson.d_2,
    val contentAccessor: PropertyAccessor<Any?>,
    val propertyPath: List<String>
) : (Any?) -> Any? {

    override fun invoke(ev: Any?): Any? {
        val propertyValue = contentAccessor.getProperty(ev, propertyPath)
        // Each literal variant reads the property with the matching accessor; an integer literal
        // is widened to Double before comparing.
        return when (property) {
            is QJson.d_2.e_2 ->
                contentAccessor.asString(propertyValue) == property.a
            is QJson.d_2.b_2 ->
                contentAccessor.asDouble(propertyValue) == property.a
            is QJson.d_2.c_2 ->
                contentAccessor.asDouble(propertyValue) == property.a.toDouble()
            is QJson.d_2.a_2 ->
                contentAccessor.asBoolean(propertyValue) == property.a
            is QJson.d_2.d_3 ->
                propertyValue == null
            else ->
                throw IllegalArgumentException("invalid property type when comparing properties [$property]")
        }
    }
}
