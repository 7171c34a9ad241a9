/*
 * Reads the payload's property as a Double through evaluator and compares it with the stored
 * number.
 */
package query.engine

import com.welredor.queryengine.interpreter.QJson

class JsonNumberEquals(
    private val value: QJson.QJsonPrimitive,
    private val evaluator: PropertyAccessor<Any?>
) : Function1<Any?, Boolean> {

    override fun invoke(payload: Any?): Boolean {
        val property = evaluator.asDouble(payload)
        // value must be a QLong or the cast throws, and a null property never equals.
        return property == (value as QJson.QJsonPrimitive.QLong).value.toDouble()
    }
}
