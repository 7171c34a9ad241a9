/*
 * Reads the payload's property as a string through evaluator and compares it with the stored text.
 */
package query.engine

import com.welredor.queryengine.interpreter.QJson

class JsonStringEquals(
    private val value: QJson.QJsonPrimitive,
    private val evaluator: PropertyAccessor<Any?>
) : Function1<Any?, Boolean> {

    override fun invoke(payload: Any?): Boolean {
        val property = evaluator.asString(payload)
        // Any primitive other than QString makes the cast throw, and a null property never
        // matches.
        return property == (value as QJson.QJsonPrimitive.QString).value
    }
}
