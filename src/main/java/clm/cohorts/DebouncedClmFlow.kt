/*
 * Builds and runs a pipeline that turns query-state changes and user-id changes into segmentation
 * responses for the supplied collector. Segment ids taken from each query state are deduplicated
 * and debounced, then paired with the latest distinct user id. Each pair goes through
 * ClmResponseFlow, and the results pass through the sharing host's distinctStates and
 * emitOrDefault. invoke suspends until that collection ends.
 */
package clm.cohorts

import com.welredor.android.classificationmodels.api.model.ClmSegmentationResponse
import io.reactivex.Observable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx2.asFlow
import app.net.ReactiveRetryOps
import query.engine.QueryStates

internal class DebouncedClmFlow(
    private val sharingHost: ReactiveRetryOps,
    private val primarySource: Observable<QueryStates>,
    private val secondarySource: Observable<String>,
    private val apiHolder: SegmentationEngine,
) {

    /*
        Debounces the distinct segment ids by the given timeout, pairs them with the latest user id
        and requests the classification model segments for every pair
     */
    suspend operator fun invoke(
        flowCollector: FlowCollector<ClmSegmentationResponse?>,
        debounceTimeout: Long,
    ) {
        // Deduplicating before debouncing means a repeated, equal id list is dropped and does not
        // restart the debounce timer.
        val debounce = SegmentIdsFlow(primarySource.asFlow())
            .distinctUntilChanged()
            .debounce(debounceTimeout)
        // combine waits until both sources have emitted once, then emits on every change of
        // either, so a new user id re-requests with the last debounced ids.
        val input = combine(
            debounce,
            secondarySource.asFlow().distinctUntilChanged(),
        ) { segmentIds, userId -> Pair(segmentIds, userId) }

        val activationsFlows = with(sharingHost) {
            ClmResponseFlow(input, apiHolder)
                .distinctStates()
        }

        with(sharingHost) {
            activationsFlows
                .emitOrDefault(null, false) { "Error fetching classification model segments" }
                .collect(flowCollector)
        }
    }
}
