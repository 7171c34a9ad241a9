/*
 * Maps each upstream SDK configuration to the debounceMs value of its classification-model
 * settings, emitting one Long per configuration through a wrapping collector. No filtering or
 * deduplication happens here, so repeated configurations repeat the value.
 */
package clm.cohorts

import com.welredor.android.config.api.model.SdkConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TimeoutFlow(
    private val upstream: Flow<SdkConfiguration>,
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(TimeoutCollector(collector))
    }

    class TimeoutCollector(
        private val collector: FlowCollector<Long>,
    ) : FlowCollector<SdkConfiguration> {

        override suspend fun emit(value: SdkConfiguration) {
            collector.emit(value.classificationModels.debounceMs)
        }
    }
}
