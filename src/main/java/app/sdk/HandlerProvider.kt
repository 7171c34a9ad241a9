/*
 * Creates a new CohortHandler on each call, reading sdk.cohortSource at that moment.
 */
package app.sdk

import app.debug.CohortHandler

internal class HandlerProvider(private val sdk: Sdk) : Function0<CohortHandler> {

  override fun invoke(): CohortHandler {
    return CohortHandler(sdk.cohortSource)
  }
}
