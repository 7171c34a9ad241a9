/*
 * Reads the geoIsp timeout, in seconds, from an SDK configuration.
 */
package app.session.events

import com.welredor.android.config.api.model.SdkConfiguration

object ConfigUMapper : (SdkConfiguration) -> Int {
    override fun invoke(config: SdkConfiguration): Int {
        return config.geoIspTimeoutSeconds
    }
}
