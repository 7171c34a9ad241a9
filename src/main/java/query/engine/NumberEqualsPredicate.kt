package query.engine

import com.welredor.queryengine.interpreter.QJson

/**
 * Numeric equals filter.
 */
class NumberEqualsPredicate(
    private val condition: QJson.d_2,
    private val accessor: PropertyAccessor<Any?>
) : Function1<Any?, Boolean> {
    override fun invoke(message: Any?): Boolean {
        // Throws ClassCastException unless the condition is the b_2 numeric kind.
        return accessor.asDouble(message) == (condition as QJson.d_2.b_2).a
    }
}
