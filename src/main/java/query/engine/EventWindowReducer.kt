/*
 * A reducer that turns events of one name into a per-bucket map of inner states and gives them
 * back as a list of inner aggregates. project builds a one-bucket state for each event. aggregate
 * sorts the stored buckets by key and reduces each one with the inner reducer.
 */
package query.engine

import app.expr.CRDTState
import app.expr.NumericValue
import app.expr.Payload
import app.expr.SelectorFactories
import app.expr.StateNode
import kotlin.math.floor
import query.model.Event

/**
 * Keeps [inner]'s projection of each event named [key] that [inner] takes in under its time bucket (time / [bucketSize]),
 * at most [count] buckets: the newest ones, or with [oldest] the first ones (stored under the
 * negated bucket, since the register keeps the highest keys). aggregate gives [inner]'s monoid
 * state of each kept bucket, oldest first.
 */
class EventWindowReducer(
    private val source: WindowMonoid<Any?>,
    private val key: String,
    private val inner: Aggregator<Any?, Any?>,
    private val count: Int,
    private val bucketSize: Long,
    private val oldest: Boolean,
) : Aggregator2<Any?, Any?> {

    override fun aggregate(state: CRDTState?, context: QueryContext): Any? {
        val group = (state?.state?.value()?.payload as? Payload.NumberGroup)?.value
            // A missing state or one of another shape gives an empty list.
            as? SelectorFactories.IndexedSelector<*> ?: return emptyList<Any?>()
        // Keys sort ascending, so without oldest the list runs from the oldest bucket to the
        // newest.
        val ordered = group.group.entries.sortedBy { it.key as NumericValue }.map { it.value }
        // With oldest the keys are negated buckets, so reversing restores time order: buckets 1
        // and 2, stored as -1 and -2, sort to -2, -1 and reverse to 1, 2.
        val chronological = if (oldest) ordered.reversed() else ordered
        // takeLast keeps at most count buckets even when the group holds more.
        return chronological.takeLast(count).map { inner.reducer().aggregate(it, context) }
    }

    override fun project(event: Event<Any?>, context: QueryContext): CRDTState? {
        // Events of any other name project nothing.
        if (source.keyOf(event.valueAt(source.nameKeys)) != key) return null
        // Only events the inner query takes in enter the window: the merge needs the same commands
        // on every bucket.
        val state = inner.reducer().project(event, context) ?: return null
        // The bucket stays a Double and is stored as a DoubleValue, so bucket 3 is keyed as 3.0,
        // or as -3.0 with oldest.
        val bucket = floor(source.asDouble(event.valueAt(source.timeKeys)) / bucketSize)
        val bucketKey: NumericValue = NumericValue.DoubleValue(if (oldest) -bucket else bucket)
        // As in GroupAggregate, the commands move to the outer state.
        return CRDTState(
            StateNode(
                state.state.value()?.commands,
                Payload.NumberGroup(SelectorFactories.IndexedSelector(count, null, mapOf(bucketKey to state.withOps(null)))),
            )
        )
    }
}
