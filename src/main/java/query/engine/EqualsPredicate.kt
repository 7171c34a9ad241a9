/*
 * Predicate that reads a message's string value through the accessor and compares it with the
 * condition's string.
 */
package query.engine

import com.welredor.queryengine.interpreter.QJson

/**
 * Equality check on string property.
 */
class EqualsPredicate(
    private val condition: QJson.QJsonPrimitive,
    private val accessor: PropertyAccessor<Any?>
) : Function1<Any?, Boolean> {
    override fun invoke(message: Any?): Boolean {
        // Only a QString condition works here; any other primitive makes the cast throw.
        return accessor.asString(message) == (condition as QJson.QJsonPrimitive.QString).value
    }
}
