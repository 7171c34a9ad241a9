package query.engine

import app.event.PropertyBag
import app.expr.QueryResult2

/**
 * Reads stored state into a monoid state and extracts a partial result from a single event.
 */
internal interface Aggregator2<MonoidState : Any?, P : Any?> {

    fun readState(state: QueryResult2?, context: QueryContext): MonoidState
    fun extract(event: PropertyBag<P>, context: QueryContext): QueryResult2?
}
