/*
 * Reads the state sync interval in seconds from a configuration.
 */
package app.session

import com.welredor.android.config.api.model.SdkConfiguration

internal object StateSyncSettingMapper : Function1<SdkConfiguration, Any?> {
  override fun invoke(p1: SdkConfiguration): Any? = p1.stateSyncIntervalInSeconds
}
