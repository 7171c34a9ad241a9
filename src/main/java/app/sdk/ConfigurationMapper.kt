/*
 * The mapper tags each configuration with a start flag. The comparator is shaped as a (previous,
 * current) test that reports whether two tagged configurations count as the same, so a step that
 * skips repeats would not restart the SDK for them.
 */
package app.sdk

import com.welredor.android.config.api.model.SdkConfiguration

/**
 * Pairs each configuration with whether the SDK starts for it: only a configuration served for the
 * SDK's own workspace starts it (ConfigInitAction); any other leaves it not starting.
 */
internal class ConfigurationMapper(private val sdk: Sdk) : (SdkConfiguration) -> Pair<Boolean, SdkConfiguration> {
    override fun invoke(config: SdkConfiguration): Pair<Boolean, SdkConfiguration> {
        // Plain string equality of workspace ids: a configuration for "ws1" under an SDK for "ws1"
        // gives (true, config), while one for "ws2" gives (false, config) and an info log.
        val enabled = config.workspaceId == sdk.workspaceId
        if (!enabled) {
            sdk.loggerImpl.info(null) { "Configuration is for workspace ${config.workspaceId}, not ${sdk.workspaceId}: not starting" }
        }
        return Pair(enabled, config)
    }
}

/**
 * Two mapped configurations need no restart of the SDK when both start it or both do not, for the
 * same workspace: the components read every other value from the config provider as it changes.
 */
internal object ConfigurationComparator : (Pair<Boolean, SdkConfiguration>, Pair<Boolean, SdkConfiguration>) -> Boolean {
    override fun invoke(
        previous: Pair<Boolean, SdkConfiguration>,
        current: Pair<Boolean, SdkConfiguration>,
    ): Boolean = previous.first == current.first && previous.second.workspaceId == current.second.workspaceId
}
