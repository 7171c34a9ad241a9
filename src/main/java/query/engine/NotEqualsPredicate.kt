/*
 * Tests whether a value differs from a JSON primitive filter, reading the value through the
 * accessor as the filter's own type.
 */
package query.engine

import com.welredor.queryengine.interpreter.QJson

internal class NotEqualsPredicate(val filter: QJson.QJsonPrimitive, private val accessor: PropertyAccessor<Any?>) : Function1<Any?, Boolean> {

    override fun invoke(p1: Any?): Boolean {
        // Long filters compare as doubles, so filter 3 against a value read as 3.0 gives false. An
        // unreadable value reads as null and so differs from any non-null filter. A null filter
        // tests the raw value instead.
        return when (filter) {
            is QJson.QJsonPrimitive.QString -> accessor.asString(p1) != filter.value
            is QJson.QJsonPrimitive.QDouble -> accessor.asDouble(p1) != filter.value
            is QJson.QJsonPrimitive.QLong -> accessor.asDouble(p1) != filter.value.toDouble()
            is QJson.QJsonPrimitive.QBoolean -> accessor.asBoolean(p1) != filter.value
            is QJson.QJsonPrimitive.QNull -> p1 != null
            else -> throw NoWhenBranchMatchedException()
        }
    }

}
