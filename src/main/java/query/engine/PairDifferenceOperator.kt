package query.engine

import app.expr.NumericValue
import app.expr.PathStep
import app.expr.Payload
import app.expr.CRDTState
import app.expr.Result
import query.model.Event

/**
 * Aggregator2 that turns a matching event's number into a tuple result and
 * evaluates a tuple as the difference of its first and second elements.
 *
 * Negative numbers are stored as an empty first element and the negated
 * number as the second; missing elements count as 0.
 */
class PairDifferenceOperator(
    private val resolver: WindowMonoid<Any?>,
    private val name: String,
    private val predicate: (Event<Any?>) -> Boolean,
    private val args: List<String>
) : Aggregator2<Any?, Any?> {

    override fun project(event: Event<Any?>, ctx: QueryContext): CRDTState? {
        // Events whose resolved name differs from this operator's name are skipped before the
        // predicate runs.
        if (resolver.keyOf(event.valueAt(resolver.nameKeys)) != name) return null
        if (!predicate(event)) return null
        val raw = event.valueAt(args) ?: return null
        val value = resolver.valueMapper.asDouble(raw) ?: return null
        val double = value.toDouble()
        // A negative number is stored as (empty, magnitude) so that evaluate returns 0 -
        // magnitude, for example -3.0 becomes (empty, 3.0) and evaluates to -3.0.
        return if (double < 0) {
            CRDTState(
                listOf(PathStep.AddOperation(2, null)),
                Payload.Tuple(listOf(Result.Empty, Result.Value(NumericValue.DoubleValue(-double))))
            )
        } else {
            // A non-negative number is a one-element tuple; evaluate treats the missing second
            // element as 0.
            CRDTState(
                listOf(PathStep.AddOperation(2, null)),
                Payload.Tuple(listOf(Result.Value(NumericValue.DoubleValue(double))))
            )
        }
    }

    override fun aggregate(d: CRDTState?, ctx: QueryContext): Double {
        if (d == null) return 0.0
        // A null result or a non-tuple payload evaluates to 0.0.
        val elements = (d.state.value()?.payload as? Payload.Tuple)?.value ?: return 0.0

        // Only tuples of one or two elements are read; any other size yields 0.0. Empty elements
        // count as 0, so (empty, 3.0) gives -3.0.
        val pair = when (elements.size) {
            2 -> Pair(
                elements[0].value() ?: NumericValue.DoubleValue(0.0),
                elements[1].value() ?: NumericValue.DoubleValue(0.0)
            )
            1 -> Pair(elements[0].value() ?: NumericValue.DoubleValue(0.0), NumericValue.DoubleValue(0.0))
            else -> null
        }
            ?: return 0.0
        return pair.first.value.toDouble() - pair.second.value.toDouble()
    }
}
