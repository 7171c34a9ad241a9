/*
 * Turns an aggregated state into a QueryResult by evaluating it with the aggregator and taking the
 * result's boolean.
 */
package query.engine

import com.welredor.queryengine.queries.QueryResult

/**
 * Wraps aggregator output into QueryResult.
 */
class ResultWrapper(
    private val aggregator: Aggregator<Any?, Any?>
) : Function2<QueryContext, Any?, QueryResult> {
    override fun invoke(queryContext: QueryContext, state: Any?): QueryResult {
        return QueryResult(aggregator.evaluate(queryContext, state).asBoolean())
    }
}
