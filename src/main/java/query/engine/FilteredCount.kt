package query.engine

import query.event.EvaluationContext
import app.expr.NumericValue
import app.expr.CRDTState
import query.state.StateTree

class FilteredCount(
    val source: LabeledAggregator,
    val expectedKey: String,
    val predicate: Function1<EvaluationContext<Any?>, Any?>,
    val value: Long,
) : Aggregator2<Long, Any?> {
    override fun aggregate(state: CRDTState?, context: QueryContext?): Long {
        val current = state?.let { ResultUtils.extractSingleItem(it) }
        // No state, or a state without a single item, counts as zero.
        val numeric =  current?.value?.toLong() ?: 0L
        return numeric
    }

    override fun project(event: EvaluationContext<Any?>, context: QueryContext?): CRDTState? {
        // Contributes a node holding `value` only when the key equals expectedKey and the
        // predicate returns true.
        if (source.keyOf(event.resolve(source.keyPath)) == expectedKey && predicate(event) as Boolean) {
            return CRDTState.create(StateTree.StateNode(1, NumericValue.LongValue(value)))
        }
        return null
    }

}
