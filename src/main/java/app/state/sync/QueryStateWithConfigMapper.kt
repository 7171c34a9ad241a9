/*
 * Pairs the user state with the configured sync delay in seconds, converted to Int.
 */
package app.state.sync

import com.welredor.android.config.api.model.SdkConfiguration

internal class QueryStateWithConfigMapper(
  private val userState: Pair<Any?, Any?>,
  private val sdkConfiguration: SdkConfiguration
) {

  fun map(): Pair<Any?, Int> {
    return userState to sdkConfiguration.stateSyncDelaySeconds.toInt()
  }
}
