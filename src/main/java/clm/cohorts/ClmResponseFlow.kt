/*
 * Turns each upstream pair of cohort strings and user id into one segmentation request and emits
 * that response downstream. The flow is cold: collecting it collects the upstream, and the nested
 * collector makes one suspending API call per pair, in arrival order. A failing call throws out of
 * emit and ends the whole collection.
 */
package clm.cohorts

import com.welredor.android.classificationmodels.api.model.ClmSegmentationRequest
import com.welredor.android.classificationmodels.api.model.ClmSegmentationResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ClmResponseFlow(
    private val upstream: Flow<Pair<List<String>, String>>,
    private val apiHolder: SegmentationEngine,
) : Flow<ClmSegmentationResponse> {

    override suspend fun collect(collector: FlowCollector<ClmSegmentationResponse>) {
        upstream.collect(ClmResponseCollector(collector, apiHolder))
    }

    class ClmResponseCollector(
        private val downstream: FlowCollector<ClmSegmentationResponse>,
        private val apiHolder: SegmentationEngine,
    ) : FlowCollector<Pair<List<String>, String>> {

        override suspend fun emit(value: Pair<List<String>, String>) {
            downstream.emit(
                apiHolder.api.getClassificationModelSegments(
                    ClmSegmentationRequest(
                        userId = value.second,
                        userCohorts = value.first.mapNotNull { it.toIntOrNull() },
                    ),
                ),
            )
        }
    }
}
