/*
 * Builds a new ThirdPartyUsageManager on each call from the container's config provider,
 * third-party data store, cache, alias DAO and logger.
 */
package app.sdk

import thirdparty.ThirdPartyUsageManager

class DataSyncerFactory(private val container: SdkComponents) : () -> ThirdPartyUsageManager {

    override fun invoke(): ThirdPartyUsageManager = ThirdPartyUsageManager(
        container.configProvider,
        container.thirdPartyDataStore,
        container.thirdPartyCache,
        container.database.aliasDao(),
        container.logger,
    )
}
