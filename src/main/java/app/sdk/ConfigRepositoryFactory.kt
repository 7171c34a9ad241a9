/*
 * Each invoke builds a new repository; a caller that needs one shared instance has to keep the
 * first one.
 */
package app.sdk

import app.workspace.ConfigRepository

// The stored configurations, over the components' context, Moshi and error reporter.
class ConfigRepositoryFactory(private val components: SdkComponents) : () -> ConfigRepository {
    override fun invoke(): ConfigRepository =
        ConfigRepository(components.context, components.moshi, components.errorReporter)
}
