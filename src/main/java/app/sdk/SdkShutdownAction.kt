package app.sdk

import io.reactivex.functions.Action

internal class SdkShutdownAction(
    private val sdk: Sdk,
) : Action {

  override fun run() {
    // State is reset first, then cohort work is cancelled, then components are released.
    sdk.sdkState.update(StoppedMetricsReset)
    sdk.cohortJob.cancel(null)
    sdk.updateComponents(null)
  }
}
