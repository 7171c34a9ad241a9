/*
 * Callable that yields the cached query states only when they belong to the given user.
 */
package app.session

import arrow.core.getOrElse
import arrow.core.toOption
import query.engine.QueryStateMap
import query.engine.QueryStates
import java.util.concurrent.Callable

internal class CurrentEngineCallable(private val engine: QueryEngine, private val currentUserId: String) :
    Callable<QueryStates> {
    /**
     * A null cache or a different user id both give an empty QueryStateMap.
     */
    override fun call(): QueryStates =
        engine.queryStatesCache.get().toOption()
            .filter { currentUserId == it.first }
            .map { it.second }
            .getOrElse { QueryStateMap(emptyMap()) }
}
