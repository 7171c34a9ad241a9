/*
 * Builds a ThirdPartyContext from the components' state subject, config, error reporter, database
 * x() result, logger and a Date factory; SdkComponents invokes it lazily on first use.
 */
package app.sdk

import thirdparty.ThirdPartyContext

class EventQueueFactory(private val components: SdkComponents) : Function0<ThirdPartyContext> {
    override fun invoke(): ThirdPartyContext {
        return ThirdPartyContext(
            components.stateSubject,
            components.configProvider,
            components.errorReporter,
            components.database.x(),
            components.logger,
            DateFactory
        )
    }
}
