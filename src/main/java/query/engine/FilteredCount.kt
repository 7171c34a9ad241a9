/*
 * For each event whose key under source.nameKeys equals expectedKey and that passes predicate,
 * emits a one-item CRDT state that carries value. It also reads a stored state back as a Long.
 */
package query.engine

import query.model.Event
import app.expr.NumericValue
import app.expr.CRDTState
import app.expr.PathStep
import app.expr.Payload
import app.expr.Result

class FilteredCount(
    val source: WindowMonoid<Any?>,
    val expectedKey: String,
    val predicate: Function1<Event<Any?>, Any?>,
    val value: Long,
) : Aggregator2<Long, Any?> {
    override fun aggregate(state: CRDTState?, context: QueryContext): Long {
        // A null state, or one with no single item, reads as 0.
        val current = state?.let { ResultUtils.extractSingleItem(it) }
        val numeric =  current?.value?.toLong() ?: 0L
        return numeric
    }

    override fun project(event: Event<Any?>, context: QueryContext): CRDTState? {
        // The && short-circuits, so predicate runs only for events that have the expected key. Its
        // result must be a Boolean or the cast throws.
        if (source.keyOf(event.valueAt(source.nameKeys)) == expectedKey && predicate(event) as Boolean) {
            // Each match records an add operation of 1, with a payload holding value.
            return CRDTState(listOf(PathStep.AddOperation(1)), Payload.Tuple(listOf(Result.Value(NumericValue.LongValue(value)))))
        }
        return null
    }

}
