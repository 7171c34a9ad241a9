/*
 * Same stream contract as QueryStatesObservable; EngineStatesProvider implements this one.
 */
package app.session

import io.reactivex.Observable
import query.engine.QueryStates

interface QueryStatesProvider {
    fun observeQueryStates(): Observable<Pair<String, QueryStates>>
}
