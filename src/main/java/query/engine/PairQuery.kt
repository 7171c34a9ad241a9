/*
 * Runs two queries side by side over the same events and returns their results as a Pair. project
 * passes each event through both queries' reducers and joins the two states with
 * store.combinePair. aggregate reads the a and b entries of the stored map and reduces each with
 * its own aggregate. Projection uses leftQuery and rightQuery while reduction uses leftAggregate
 * and rightAggregate, so each side's pair must agree on the state shape.
 */
package query.engine

import app.expr.CRDTState
import query.model.Event

class PairQuery(
    private val store: WindowMonoid<Any?>,
    private val leftQuery: Aggregator<Any?, Any?>,
    private val rightQuery: Aggregator<Any?, Any?>,
    private val leftAggregate: Aggregator<Any?, Any?>,
    private val rightAggregate: Aggregator<Any?, Any?>
) : Aggregator2<Any?, Any?> {
    override fun aggregate(queryResult: CRDTState?, context: QueryContext): Any? {
        val map = queryResult?.let { ResultUtils.extractMap(it) }
        return if (map != null) {
            // Entries a and b must be CRDTState or absent; any other type makes the cast throw.
            Pair(
                leftAggregate.reducer().aggregate(
                    map["a"] as CRDTState?,
                    context
                ),
                rightAggregate.reducer().aggregate(
                    map["b"] as CRDTState?,
                    context
                )
            )
        } else {
            // With no state, or no map in it, each side falls back to its monoid identity.
            Pair(
                leftAggregate.monoid().identity(),
                rightAggregate.monoid().identity()
            )
        }
    }

    override fun project(event: Event<Any?>, context: QueryContext): CRDTState? {
        val leftResult = leftQuery.reducer().project(event, context)
        val rightResult = rightQuery.reducer().project(event, context)
        return store.combinePair(leftResult, rightResult)
    }
}
