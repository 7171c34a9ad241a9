/*
 * Produces one add-one CRDT operation per event that has the matching key and passes the
 * predicate, and reads the accumulated value back as a Long.
 */
package query.engine

import app.expr.CRDTState
import app.expr.PathStep
import query.model.Event

class StringKeyEventFilter(
    private val accessor: WindowMonoid<Any>,
    private val key: String,
    private val predicate: (Event<Any?>) -> Boolean
) : Aggregator2<Long, Any?> {
    override fun aggregate(value: CRDTState?, context: QueryContext): Long {
        val item = value?.let { ResultUtils.extractSingleItem(it) }
        // A null state, or a null item or item value, reads as 0.
        return item?.value?.toLong() ?: 0L
    }

    override fun project(value: Event<Any?>, context: QueryContext): CRDTState? {
        val keyValue = accessor.keyOf(value.valueAt(accessor.nameKeys))
        // The key check runs first, so the predicate only sees events whose key under the
        // accessor's name keys equals key.
        return if (keyValue == key && predicate(value)) {
            CRDTState.create(PathStep.AddOperation(1))
        } else {
            null
        }
    }
}
