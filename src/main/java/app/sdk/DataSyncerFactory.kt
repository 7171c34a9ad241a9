package app.sdk

import thirdparty.ThirdPartyDataManager

class DataSyncerFactory(private val container: SdkComponents) : () -> ThirdPartyDataManager {

    /**
     * Builds a new manager on every call, reading the same container stores.
     */
    override fun invoke(): ThirdPartyDataManager = ThirdPartyDataManager(
        container.configProvider,
        container.thirdPartyDataStore,
        container.thirdPartyCache,
        container.database.t(),
        container.logger,
    )
}
