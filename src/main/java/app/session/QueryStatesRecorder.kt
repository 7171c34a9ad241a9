/*
 * Stores each key and states pair in the engine's cache, then records the cached size, so the
 * metric reflects the new value.
 */
package app.session

import query.engine.QueryStates

internal class QueryStatesRecorder(val engine: QueryEngine) : Function1<Pair<String, QueryStates>, Unit> {
    override fun invoke(pair: Pair<String, QueryStates>) {
        val q: QueryEngine = engine
        q.queryStatesCache.set(pair)
        QueryEngine.recordStatesSize(q)
    }
}
