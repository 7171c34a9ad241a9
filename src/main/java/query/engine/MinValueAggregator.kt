/*
 * Turns a matching event into a CRDTState that holds one double under a max operation, and reads
 * such a state back as a double.
 */
package query.engine

import app.expr.NumericValue
import app.expr.PathStep
import app.expr.Payload
import app.expr.CRDTState
import app.expr.Result
import query.model.Event

internal class MinValueAggregator(
    private val resolver: WindowMonoid<Any?>,
    private val expectedValue: String,
    private val predicate: Function1<Any?, Any?>,
    private val fieldPath: List<String>
) : Aggregator2<Number, Any?> {

    override fun aggregate(state: CRDTState?, context: QueryContext): Double {
        // A null state, or one with no single item or value, reads as negative infinity, which
        // leaves any max unchanged.
        return state?.let { ResultUtils.extractSingleItem(it) }?.value?.toDouble() ?: Double.NEGATIVE_INFINITY
    }

    // Only events whose type matches and which pass the predicate yield the number at fieldPath
    override fun project(event: Event<Any?>, context: QueryContext): CRDTState? {
        val window = resolver

        // The event's value at the window's name keys must map to expectedValue, and predicate
        // must return a Boolean for the cast to succeed.
        if (window.keyOf(event.valueAt(window.nameKeys)) == expectedValue && predicate(event) as Boolean) {
            // A missing value at fieldPath, or one the value mapper can't read as a double, yields
            // null just like a non-matching event.
            return event.valueAt(fieldPath)?.let {
                window.valueMapper.asDouble(it)?.let { d ->
                    CRDTState(
                        listOf(PathStep.MaxOperation(1)),
                        Payload.Tuple(listOf(Result.Value(NumericValue.DoubleValue(d.toDouble()))))
                    )
                }
            }
        }

        return null
    }
}
