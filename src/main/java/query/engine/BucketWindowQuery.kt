/*
 * A time-window aggregation that wraps an inner aggregator. project tags the inner projection with
 * its time bucket, and aggregate turns the stored bucket map into a TimeWindowMonoidState of
 * per-bucket inner results. monoid merges those states, and evaluate folds the buckets still in
 * range before handing them to the inner evaluate, so evaluate expects the monoid's state type.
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
 * [inner] over the events of the last [count] time buckets of [length] (the bucket of the current
 * time included): each event's projection is kept under its bucket, at most [count] buckets, and
 * [monoid] merges the bucket maps. The "tw" (one bucket, the current window) and "sw" (sliding
 * window of [count] buckets) commands.
 */
class BucketWindowQuery(
    private val source: WindowMonoid<Any?>,
    private val inner: Aggregator<Any?, Any?>,
    private val length: Long,
    private val count: Int,
    private val monoid: Combiner<WindowMonoid.TimeWindowMonoidState<Any?>>,
) : Aggregator<Any?, Any?> {

    private val reducer = object : Aggregator2<Any?, Any?> {
        override fun aggregate(state: CRDTState?, context: QueryContext): Any? {
            // A missing state or one of another shape reads as the monoid's identity.
            val group = (state?.state?.value()?.payload as? Payload.NumberGroup)?.value
                as? SelectorFactories.IndexedSelector<*> ?: return monoid.identity()
            // Each bucket key becomes a Long and each bucket state is reduced by the inner
            // reducer, so the map holds inner aggregates, not raw states.
            val windows = group.group.entries.associate { (key, value) ->
                (key as NumericValue).value.toLong() to inner.reducer().aggregate(value, context)
            }
            // The highest bucket is stored as the newest marker, and an empty group gives a null
            // marker.
            return WindowMonoid.TimeWindowMonoidState(windows.keys.maxOrNull(), windows)
        }

        override fun project(event: Event<Any?>, context: QueryContext): CRDTState? {
            val state = inner.reducer().project(event, context) ?: return null
            // floor, not truncation, so a negative time falls in the lower bucket: with length 10,
            // time -5 gives bucket -1 and time 25 gives bucket 2.
            val bucket = floor(source.asDouble(event.valueAt(source.timeKeys)) / length).toLong()
            val bucketKey: NumericValue = NumericValue.LongValue(bucket)
            // The inner commands move to the outer node and the bucket entry drops them, and the
            // selector is built with count as its cap.
            return CRDTState(
                StateNode(
                    state.state.value()?.commands,
                    Payload.NumberGroup(SelectorFactories.IndexedSelector(count, null, mapOf(bucketKey to state.withOps(null)))),
                )
            )
        }
    }

    override fun reducer(): Aggregator2<Any?, Any?> = reducer

    @Suppress("UNCHECKED_CAST")
    override fun monoid(): Combiner<Any?> = monoid as Combiner<Any?>

    /** Buckets older than the last [count] ones at the current time count for nothing. */
    @Suppress("UNCHECKED_CAST")
    override fun evaluate(queryResult: QueryContext, state: Any?): EvalResult {
        val windows = (state as WindowMonoid.TimeWindowMonoidState<Any?>).m
        // floorDiv matches the floor in project, so negative times get the same bucket numbers
        // here as they did there.
        val current = Math.floorDiv(queryResult.currentTime(), length)
        // With count 3 and current bucket 10, buckets 8, 9 and 10 are folded, while bucket 7 and
        // any bucket above 10 are left out.
        val combined = windows.filterKeys { it > current - count && it <= current }.values
            .fold(inner.monoid().identity()) { acc, window -> inner.monoid().combine(acc, window) }
        return inner.evaluate(queryResult, combined)
    }
}
