/*
 * Only logs: the cohort list is written at debug level through the SDK logger, and no state is
 * kept.
 */
package app.sdk

/**
 * Takes the user's cohorts each time they change, once CohortIdsUpdater has stored them
 * (ConfigInitAction's segment updates): the SDK's log shows them in developer mode.
 */
internal class CohortChangeListener(private val sdk: Sdk) {
    fun onCohortsChanged(cohorts: List<String>) {
        sdk.loggerImpl.debug(null) { "Cohorts changed: $cohorts" }
    }
}
