/*
 * Returns the overlay cohort listener when qn.u_2.e0 returns true for the two constant strings or
 * debugConfig is set, and the default listener otherwise.
 */
package app.sdk

internal class ProcessingEngineSelector(
    private val sdk: Sdk,
) : () -> Any {

  override fun invoke(): Any {
    return if (qn.u_2.e0("productionNormal", "overlay", true) || sdk.debugConfig != null) {
      sdk.overlayCohortListener
    } else {
      sdk.defaultCohortListener
    }
  }
}
