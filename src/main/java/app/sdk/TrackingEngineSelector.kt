/*
 * Same selection as ProcessingEngineSelector: the overlay listener when the e0 check passes or
 * debugConfig is non-null, the default listener otherwise.
 */
package app.sdk

internal class TrackingEngineSelector(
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
