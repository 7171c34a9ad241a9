/*
 * Predicate that compares a message's value with a JSON primitive condition, choosing how the
 * accessor reads the value from the condition's type.
 */
package query.engine

import com.welredor.queryengine.interpreter.QJson

/**
 * Matches a value against a JSON primitive condition.
 */
class JsonConditionMatcher(
    private val condition: QJson.QJsonPrimitive,
    private val accessor: PropertyAccessor<Any?>
) : Function1<Any?, Boolean> {
    override fun invoke(message: Any?): Boolean {
        // Long conditions compare as doubles, so a value of 3.0 matches QLong 3; QNull checks the
        // message itself for null without reading it.
        return when (condition) {
            is QJson.QJsonPrimitive.QString -> accessor.asString(message) == condition.value
            is QJson.QJsonPrimitive.QDouble -> accessor.asDouble(message) == condition.value
            is QJson.QJsonPrimitive.QLong -> accessor.asDouble(message) == condition.value.toDouble()
            is QJson.QJsonPrimitive.QBoolean -> accessor.asBoolean(message) == condition.value
            is QJson.QJsonPrimitive.QNull -> message == null
        }
    }
}
