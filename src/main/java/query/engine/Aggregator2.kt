/*
 * Contract pairing project, which turns one event into an optional CRDTState, with aggregate,
 * which reads such a state back.
 */
package query.engine

import app.expr.CRDTState
import query.model.Event

interface Aggregator2<MonoidState : Any?, P : Any?> {

    fun aggregate(state: CRDTState?, context: QueryContext): MonoidState
    fun project(event: Event<P>, context: QueryContext): CRDTState?
}
