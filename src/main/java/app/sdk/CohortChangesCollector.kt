/*
 * Forwards each emitted cohort list unchanged to the SDK's cohort change listener.
 */
package app.sdk

internal class CohortChangesCollector(private val sdk: Sdk) : suspend (List<String>) -> Unit {

  override suspend fun invoke(value: List<String>) {
    sdk.cohortChangeListener.onCohortsChanged(value)
  }
}
