package query.engine

import com.welredor.queryengine.interpreter.QJson

/**
 * Matches a value against a JSON primitive condition.
 */
class JsonConditionMatcher(
    private val condition: QJson.d_2,
    private val accessor: PropertyAccessor<Any?>
) : Function1<Any?, Boolean> {
    override fun invoke(message: Any?): Boolean {
        // The when must cover every condition subtype; numeric kinds compare via asDouble, so an
        // integer literal matches an equal double.
        return when (condition) {
            is QJson.d_2.e_2 -> accessor.asString(message) == condition.a
            is QJson.d_2.b_2 -> accessor.asDouble(message) == condition.a
            is QJson.d_2.c_2 -> accessor.asDouble(message) == condition.a
            is QJson.d_2.a_2 -> accessor.asBoolean(message) == condition.a
            is QJson.d_2.d_3 -> message == null
        }
    }
}
