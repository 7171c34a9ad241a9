/*
 * An Aggregator2 that ignores both events and stored state.
 */
package query.engine

import app.expr.CRDTState
import query.model.Event

/**
 * Reducer of the queries that read no events, such as flag lookups: no event projects a state
 * and the stored state reads as Unit.
 */
class UnitReducer : Aggregator2<Unit, Any?> {
    /**
     * Unit is returned for a null or a filled state alike, so the state is never read.
     */
    override fun aggregate(state: CRDTState?, context: QueryContext) = Unit

    /**
     * Because every event projects null, this reducer adds nothing to the stored state.
     */
    override fun project(event: Event<Any?>, context: QueryContext): CRDTState? = null
}
