package app.session

import com.welredor.android.config.api.model.SdkConfiguration

/**
 * Exposes the state sync delay of a configuration for Rx mapping.
 */
internal object SettingValueMapper : Function1<SdkConfiguration, Any?> {
  override fun invoke(p1: SdkConfiguration): Any? = p1.stateSyncDelaySeconds
}
