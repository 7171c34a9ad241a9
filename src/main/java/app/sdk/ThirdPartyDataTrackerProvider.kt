package app.sdk

import thirdparty.ThirdPartyDataTracker

internal class ThirdPartyDataTrackerProvider(
    private val components: SdkComponents,
) : () -> ThirdPartyDataTracker {
    /**
     * A new tracker is built on each invoke, over the shared event DAO and session id provider.
     */
    override fun invoke(): ThirdPartyDataTracker = ThirdPartyDataTracker(
        components.database.eventDao(),
        components.sessionIdProvider,
        components.clientContextProvider,
        components.configProvider,
        components.errorReporter,
    )
}
