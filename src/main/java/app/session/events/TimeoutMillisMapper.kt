/*
 * Converts the configured session timeout from seconds to milliseconds, e.g. 30 to 30000.
 */
package app.session.events

import com.welredor.android.config.api.model.SdkConfiguration

internal val TimeoutMillisMapper = { sdkConfig: SdkConfiguration ->
    sdkConfig.sessionTimeoutSeconds * 1000L
}
