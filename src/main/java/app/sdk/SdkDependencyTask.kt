/*
 * Publishes the given components to the SDK's provider, which then runs any waiting callbacks, and
 * returns Unit.
 */
package app.sdk

import java.util.concurrent.Callable

internal class SdkDependencyTask(
    private val owner: Sdk,
    private val dependency: SdkComponents
) : Callable<Any?> {
    override fun call(): Any? {
        owner.sdkProvider.setSdk(dependency)
        return Unit
    }
}
