/*
 * Suspending action that passes the stored targets to the SDK's debug action recorder. Its scope
 * argument is unused.
 */
package app.sdk

import kotlinx.coroutines.CoroutineScope

class AppNexusTargetingRecorder(
    private val sdk: Sdk,
    private val targets: List<String>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sdk.debugActionRecorder().recordTargeting("Xandr", targets)
    }
}
