/*
 * Runs one of two setup tasks chosen by kind. Kind 0 registers the components' alias listener
 * value as the SDK's alias providers and returns Unit. Any other kind applies a player
 * configuration to the player kit and returns that call's result.
 */
package app.sdk

import it.mediaset.lab.player.kit.PlayerConfig
import it.mediaset.lab.player.kit.RTILabPlayerKit
import java.util.concurrent.Callable

internal class TaskCallable(
    private val kind: Int,
    private val owner: Any,
    private val dependency: Any
) : Callable<Any?> {
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                val sdk = owner as Sdk
                val components = dependency as SdkComponents
                sdk.registerAliasProviders(components.aliasListener.value)
                Unit
            }

            else -> {
                val config = owner as RTILabPlayerKit
                val playerConfig = dependency as PlayerConfig
                RTILabPlayerKit.applySetupConfig(config, playerConfig)
            }
        }
    }
}
