/*
 * A predicate that checks whether a value reads as a Double equal to a double JSON primitive.
 */
package query.engine

import com.welredor.queryengine.interpreter.QJson

class JsonDoubleEquals(
    private val value: QJson.QJsonPrimitive,
    private val evaluator: PropertyAccessor<Any?>
) : Function1<Any?, Boolean> {

    /**
     * value must be the b_2 variant, or the cast throws. The comparison uses the payload's Double
     * form.
     */
    override fun invoke(payload: Any?): Boolean {
        // This is null when the payload is null or reads as no number, and null never equals the
        // expected Double, so the result is false.
        val property = evaluator.asDouble(payload)
        return property == (value as QJson.QJsonPrimitive.QDouble).value
    }
}
