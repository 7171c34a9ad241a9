/*
 * filter maps an event under a context to a CRDT state or null, and evaluate turns a state into a
 * QueryResult.
 */
package query.engine

import app.expr.CRDTState
import com.welredor.queryengine.queries.QueryResult
import query.model.Event

interface QueryEvaluator<P> {
    fun filter(event: Event<P>, context: QueryContext): CRDTState?
    fun evaluate(state: CRDTState, context: QueryContext): QueryResult
}
