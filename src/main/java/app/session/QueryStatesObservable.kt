/*
 * Contract for a stream of pairs, each a string key with its QueryStates.
 */
package app.session

import io.reactivex.Observable
import query.engine.QueryStates

interface QueryStatesObservable {
    fun observeQueryStates(): Observable<Pair<String, QueryStates>>
}
