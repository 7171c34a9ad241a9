package query.engine

import app.event.PropertyBag
import app.expr.Cell
import app.expr.NumericValue
import app.expr.PathStep
import app.expr.Payload
import app.expr.CRDTState
import app.util.Lists

internal class MinValueAggregator(
    private val resolver: WindowMonoid<Any?>,
    private val expectedValue: String,
    private val predicate: Function1<Any?, Any?>,
    private val fieldPath: List<String>
) : Aggregator2<Number, Any?> {

    /**
     * Missing state, or state that is not a number, reads as negative infinity, which is the
     * identity for a max.
     */
    override fun readState(state: CRDTState?, context: QueryContext): Double {
        return state?.let { ResultUtils.asNumber(it) }?.numberValue()?.toDouble() ?: Double.NEGATIVE_INFINITY
    }

    // Only events whose type matches and which pass the predicate yield the number at fieldPath
    override fun extract(event: PropertyBag<Any?>, context: QueryContext): CRDTState? {
        val window = resolver

        // The type check runs before the predicate, so the predicate only sees events of the
        // expected type; it must return a Boolean.
        if (window.stringOf(event.get(window.typePath)) == expectedValue && predicate(event) as Boolean) {
            // A missing field or a value that is not a number gives null, so the event adds
            // nothing to the state.
            return event.get(fieldPath)?.let {
                window.valueReader.toNumber(it)?.let { d ->
                    CRDTState(
                        Lists.of(PathStep.Index(1)),
                        Payload.Tuple(Lists.of(Cell.Value(NumericValue.DoubleValue(d.toDouble()))))
                    )
                }
            }
        }

        return null
    }
}
