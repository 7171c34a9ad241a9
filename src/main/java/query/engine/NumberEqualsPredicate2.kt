/*
 * Compares the value read as a double with expected, which must be a QLong; any other primitive
 * kind fails the cast.
 */
package query.engine

import com.welredor.queryengine.interpreter.QJson

internal class NumberEqualsPredicate2(
    private val expected: QJson.QJsonPrimitive,
    private val accessor: PropertyAccessor<Any?>
) : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return accessor.asDouble(p1) == (expected as QJson.QJsonPrimitive.QLong).value.toDouble()
    }
}
