/*
 * An internal predicate that compares an accessor's boolean reading of a value with a boolean JSON
 * primitive.
 */
package query.engine

import com.welredor.queryengine.interpreter.QJson

internal class BooleanEqualsPredicate(
    private val expected: QJson.QJsonPrimitive,
    val accessor: PropertyAccessor<Any?>
) : Function1<Any?, Boolean> {
    /**
     * Compares the boolean view of the property; the expected value must be an a_2, or the cast
     * fails.
     */
    override fun invoke(p1: Any?): Boolean {
        // A value that reads as null never equals the expected Boolean, so it gives false.
        return accessor.asBoolean(p1) == (expected as QJson.QJsonPrimitive.QBoolean).value
    }
}
