/*
 * Maps each upstream query state to the list returned by its segmentIds extension, emitting one
 * list per state, in upstream order. The flow is cold and does its work through the wrapping
 * collector.
 */
package clm.cohorts

import com.welredor.android.engine.model.segmentIds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import query.engine.QueryStates

internal class SegmentIdsFlow(
    private val upstream: Flow<QueryStates>,
) : Flow<List<String>> {

    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect(SegmentIdsCollector(collector))
    }

    class SegmentIdsCollector(
        private val downstream: FlowCollector<List<String>>,
    ) : FlowCollector<QueryStates> {

        override suspend fun emit(value: QueryStates) {
            downstream.emit(value.segmentIds())
        }
    }
}
