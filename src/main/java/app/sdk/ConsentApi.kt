/*
 * Launches the clearing as a coroutine in the SDK's scope and returns at once. The work and both
 * callbacks live in ClearPersistentDataCoroutine, which receives this coroutine's scope.
 */
package app.sdk

import kotlinx.coroutines.launch

/**
 * The SDK's consent facade (Sdk.consentApi): the user's data that the SDK keeps on the device (its
 * stored configuration, preferences and database) is cleared on the host app's request, in the
 * background; then onSuccess or onFailure runs on the main thread.
 */
internal class ConsentApi(private val sdk: Sdk) {
    fun clearPersistentData(onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) {
        sdk.scope.launch { ClearPersistentDataCoroutine(sdk, onSuccess, onFailure).run(this) }
    }
}
