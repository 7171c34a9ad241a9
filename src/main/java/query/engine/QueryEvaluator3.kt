package query.engine

import app.expr.CRDTState
import com.welredor.queryengine.queries.QueryResult
import query.model.Event

/**
 * Evaluator built from:
 * - an aggregator whose reducer projects events
 * - an aggregator whose reducer rebuilds the state
 * - a mapper that turns that state into the final QueryResult
 */
class QueryEvaluator3(
    private val source: Aggregator<Any?, Any?>,
    private val resultMapper: ResultWrapper,
    private val target: Aggregator<Any?, Any?>
) : QueryEvaluator<Any?> {
    override fun evaluate(previous: CRDTState, queryContext: QueryContext): QueryResult {
        // The target aggregator rebuilds the state from previous, then resultMapper evaluates it.
        val result = target.reducer().aggregate(previous, queryContext)
        return resultMapper(queryContext, result)
    }

    override fun filter(event: Event<Any?>, queryContext: QueryContext): CRDTState? {
        // Only the source aggregator projects events; its output must be a shape the target can
        // rebuild.
        return source.reducer().project(event, queryContext)
    }
}
