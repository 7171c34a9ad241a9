/*
 * Builds a pair state from two sides. Projection runs the leftKey and rightKey reducers on an
 * event and has the window combine both results. Aggregation reads a stored map back through the
 * leftValue and rightValue reducers.
 */
package query.engine

import app.expr.CRDTState
import query.model.Event

internal class PairAggregator(
    private val resolver: WindowMonoid<*>,
    private val leftKey: Aggregator<Any?, Any?>,
    private val rightKey: Aggregator<Any?, Any?>,
    private val leftValue: Aggregator<Any?, Any?>,
    private val rightValue: Aggregator<Any?, Any?>
) : Aggregator2<Pair<Any?, Any?>, Any?> {

    // The stored state keeps the two sides under the keys "a" and "b"
    override fun aggregate(state: CRDTState?, context: QueryContext): Pair<Any?, Any?> {
        // Without a state or an extracted map, each side falls back to its own monoid identity, so
        // a full pair is returned in every case.
        return (state?.let { ResultUtils.extractMap(it) })?.let {
            Pair(
                leftValue.reducer().aggregate(it["a"], context),
                rightValue.reducer().aggregate(it["b"], context)
            )
        } ?:  Pair(
            leftValue.monoid().identity(),
            rightValue.monoid().identity()
        )
    }

    override fun project(event: Event<Any?>, context: QueryContext): CRDTState? {
        val d1 = leftKey.reducer().project(event, context)
        val d2 = rightKey.reducer().project(event, context)

        // Either projection may be null; both are passed to combinePair as they are.
        return resolver.combinePair(d1, d2)
    }
}
