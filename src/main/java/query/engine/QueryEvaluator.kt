package query.engine

import app.expr.QueryResult2
import com.welredor.queryengine.queries.QueryResult
import events.Event

/**
 * Filter may return null to skip an event; evaluate turns accumulated state into a result.
 */
interface QueryEvaluator<P> {
    fun filter(event: Event<P>, context: QueryContext): QueryResult2?
    fun evaluate(state: QueryResult2, context: QueryContext): QueryResult
}
