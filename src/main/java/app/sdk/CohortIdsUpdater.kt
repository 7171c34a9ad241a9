/*
 * Publishes new cohort values to the activations manager both as raw strings and as integer
 * segment ids.
 */
package app.sdk

internal class CohortIdsUpdater(private val sdk: Sdk) {
    suspend fun update(cohortValues: List<String>) {
        // Values that don't parse as Int are dropped, so ["12","x"] gives segments [12] while
        // cohorts keep both.
        val segmentIds = cohortValues.mapNotNull { it.toIntOrNull() }
        sdk.activationsManager.segmentIds = segmentIds
        sdk.activationsManager.currentSegments.publish(segmentIds)

        sdk.activationsManager.reactionIds = cohortValues
        sdk.activationsManager.currentCohorts.publish(cohortValues)
    }
}
