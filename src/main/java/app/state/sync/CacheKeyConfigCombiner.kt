/*
 * Pairs the merged state string with the configured sync interval in seconds, keeping both
 * unchanged.
 */
package app.state.sync

import com.welredor.android.config.api.model.SdkConfiguration

internal class CacheKeyConfigCombiner {

    fun combine(cacheKey: String, sdkConfiguration: SdkConfiguration): Pair<String, Int> {
        val interval = sdkConfiguration.stateSyncIntervalInSeconds
        return cacheKey to interval
    }
}
