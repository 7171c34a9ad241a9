/*
 * Combines the captured query states, lookalike segments and timestamps with each incoming
 * user-segments pair into one Tuple4, keeping that order for later steps.
 */
package app.session

import app.cache.event.EventEntity
import arrow.core.Tuple4
import query.engine.QueryStates

class LookalikeDataCombiner(val queryStates: QueryStates, val lookalikeSegments: List<EventEntity>, val timestamps: List<Long>) :
    Function1<Pair<String, Set<String>>, Tuple4<QueryStates, List<EventEntity>, List<Long>, Pair<String, Set<String>>>> {
    override fun invoke(pair: Pair<String, Set<String>>): Tuple4<QueryStates, List<EventEntity>, List<Long>, Pair<String, Set<String>>> {
        return Tuple4(queryStates, lookalikeSegments, timestamps, pair)
    }
}
