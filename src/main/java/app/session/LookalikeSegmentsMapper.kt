/*
 * Takes the first emission of the engine's segment store and combines it with the incoming triple;
 * if that stream completes empty, the Single fails with NoSuchElementException.
 */
package app.session

import app.cache.event.EventEntity
import query.engine.QueryStates

internal class LookalikeSegmentsMapper(val engine: QueryEngine) :
    Function1<Triple<QueryStates, List<EventEntity>, List<Long>>, Any> {
    override fun invoke(it: Triple<QueryStates, List<EventEntity>, List<Long>>): Any {
        val (queryStates, lookalikeSegments, timestamps) = it
        val first = engine.segmentStore.observeSegments().firstOrError()
        val combiner = LookalikeDataCombiner(queryStates, lookalikeSegments, timestamps)
        return first.map(combiner)
    }
}
