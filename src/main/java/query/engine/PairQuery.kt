package query.engine

import app.expr.QueryResult2
import event.EvaluationContext

/**
 * Runs two queries on the same event and keeps their states side by side. aggregate reads the left
 * state under "a" and the right state under "b".
 */
class PairQuery(
    private val store: WindowMonoid,
    private val leftQuery: Aggregator,
    private val rightQuery: Aggregator,
    private val leftAggregate: Aggregator,
    private val rightAggregate: Aggregator
) : Aggregator2 {
    override fun aggregate(queryResult: QueryResult2?, context: QueryContext): Any? {
        val map = queryResult?.let { ResultUtils.extractMap(it) }
        // With no stored map, each side reports its monoid identity, so the result is a Pair even
        // before any event.
        return if (map != null) {
            Pair(
                leftAggregate.reducer().aggregate(
                    map["a"] as QueryResult2?,
                    context
                ),
                rightAggregate.reducer().aggregate(
                    map["b"] as QueryResult2?,
                    context
                )
            )
        } else {
            Pair(
                leftAggregate.monoid().identity,
                rightAggregate.monoid().identity
            )
        }
    }

    /**
     * Both sides project every event, and either projection may be null before the two are
     * combined.
     */
    override fun project(event: EvaluationContext, context: QueryContext): QueryResult2? {
        val leftResult = leftQuery.reducer().project(event, context)
        val rightResult = rightQuery.reducer().project(event, context)
        return WindowMonoid.combinePair(store, leftResult, rightResult)
    }
}
