/*
 * Builds a new EventPipeline on each invoke. It takes the components' config provider, activations
 * and cohorts sources (reading their lazies creates them), and the second component of each
 * metrics-settings state.
 */
package app.sdk

import app.rx.EventPipeline
import clm.cohorts.ClmActivationsSource
import clm.cohorts.ClmCohortsSource

internal class EventPipelineProvider(
    private val components: SdkComponents,
) : () -> EventPipeline {
    override fun invoke(): EventPipeline {
        val configProvider = components.configProvider
        val cohortsLazy = components.cohortsSource
        val cohorts = (((cohortsLazy.value)) as ClmCohortsSource)
        val metricsSettings = components.metricsSettings()
        // Only the second component of each state is passed on; the rest is dropped.
        val secondValues = metricsSettings.states().map { v ->
            v.second
        }
        val activationsLazy = components.activationsSource
        val activations = (((activationsLazy.value)) as ClmActivationsSource)
        return EventPipeline(configProvider, activations, cohorts, secondValues)
    }
}
