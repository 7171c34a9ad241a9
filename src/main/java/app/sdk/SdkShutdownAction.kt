/*
 * Runs when the startup stream ends: it resets metrics, cancels the cohort job and clears
 * components, so later component lookups see None.
 */
package app.sdk

import arrow.core.None
import io.reactivex.functions.Action

internal class SdkShutdownAction(
    private val sdk: Sdk,
) : Action {

  override fun run() {
    sdk.metricsUpdater.updateMetrics(StoppedMetricsReset)
    sdk.cohortJob.cancel(null)
    sdk.components = None
  }
}
