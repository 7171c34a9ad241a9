/*
 * Predicate that compares a message's double value with the condition's double.
 */
package query.engine

import com.welredor.queryengine.interpreter.QJson

/**
 * Numeric equals filter.
 */
class NumberEqualsPredicate(
    private val condition: QJson.QJsonPrimitive,
    private val accessor: PropertyAccessor<Any?>
) : Function1<Any?, Boolean> {
    override fun invoke(message: Any?): Boolean {
        // Only a QDouble condition works here; other types throw on the cast, and a null read
        // never matches.
        return accessor.asDouble(message) == (condition as QJson.QJsonPrimitive.QDouble).value
    }
}
