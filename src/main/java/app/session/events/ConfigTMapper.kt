/*
 * Reads the Watson timeout, in seconds, from an SDK configuration.
 */
package app.session.events

import com.welredor.android.config.api.model.SdkConfiguration

object ConfigTMapper : (SdkConfiguration) -> Long {
    override fun invoke(config: SdkConfiguration): Long {
        return config.watsonTimeoutSeconds
    }
}
