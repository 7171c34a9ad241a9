/*
 * Passes the session service's state stream through, casting the second value of each pair to
 * QueryStates.
 */
package app.session

import app.rx.FunctionAdapter
import io.reactivex.Observable
import query.engine.QueryStates

class EngineStatesProvider(val engine: SessionService) : QueryStatesProvider {
    override fun observeQueryStates(): Observable<Pair<String, QueryStates>> {
        return engine.observeQueryStates().map { StatesPairMapper(it) }
    }

    object StatesPairMapper : Function1<Pair<String, Any?>, Pair<String, QueryStates>> {
        /**
         * A value that is not QueryStates, null included, throws ClassCastException on the stream.
         */
        override fun invoke(it: Pair<String, Any?>) = Pair(it.first, it.second as QueryStates)
    }
}
