package app.sdk

import thirdparty.ThirdPartyDataTracker

internal class ThirdPartyDataTrackerProvider(
    private val components: SdkComponents,
) : () -> ThirdPartyDataTracker {
    /**
     * A new tracker is built on each invoke, with a session id provider taken from the session
     * provider at that moment.
     */
    override fun invoke(): ThirdPartyDataTracker = ThirdPartyDataTracker(
        components.sessionProvider.sessionIdProvider(),
        components.eventStore,
        components.clientContextProvider,
        components.configProvider,
        components.clientContext,
    )
}
