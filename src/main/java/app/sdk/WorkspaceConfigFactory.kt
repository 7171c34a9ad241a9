/*
 * Every invoke builds a new ConfigRepository from the SDK's context, Moshi and error reporter, and
 * pairs it with the API key as the workspace id; nothing is cached.
 */
package app.sdk

import app.workspace.ConfigRepository
import app.workspace.WorkspaceConfig

/**
 * The SDK's workspace configuration. The configuration is stored under the key it is fetched with,
 * the API key (ConfigProviderFactory), which the components also take as their workspace id.
 */
internal class WorkspaceConfigFactory(private val sdk: Sdk) : () -> WorkspaceConfig {
    override fun invoke(): WorkspaceConfig =
        WorkspaceConfig(ConfigRepository(sdk.context, sdk.moshi, sdk.errorReporter), sdk.apiKey)
}
